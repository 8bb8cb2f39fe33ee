/*
 * Gson-mapped response that adds an external reference number, a category string for an MSISDN, a
 * success flag and a message to the base response fields.
 */
package com.norlanex.activation.common.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class CategoryList extends BaseResponseModel {

    @SerializedName("EXT_SYSTEM_REF_NUMBER")
    @Expose
    private String eXTSYSTEMREFNUMBER;
    /**
     * Typed as Object so MESSAGE may hold any JSON shape; Gson then yields a String, Double,
     * Boolean, List or Map, so callers must check the type before casting.
     */
    @SerializedName("MESSAGE")
    @Expose
    private Object mESSAGE;
    @SerializedName("MSISDN_CATEGORY")
    @Expose
    private String mSISDNCATEGORY;
    /**
     * Kept as raw text and never turned into a boolean here, so checks compare against whatever
     * string the server sends.
     */
    @SerializedName("SUCCESS_FLAG")
    @Expose
    private String sUCCESSFLAG;

    public String getEXTSYSTEMREFNUMBER() {
        return this.eXTSYSTEMREFNUMBER;
    }

    public Object getMESSAGE() {
        return this.mESSAGE;
    }

    public String getMSISDNCATEGORY() {
        return this.mSISDNCATEGORY;
    }

    public String getSUCCESSFLAG() {
        return this.sUCCESSFLAG;
    }

    public void setEXTSYSTEMREFNUMBER(String eXTSYSTEMREFNUMBER) {
        this.eXTSYSTEMREFNUMBER = eXTSYSTEMREFNUMBER;
    }

    public void setMESSAGE(Object mESSAGE) {
        this.mESSAGE = mESSAGE;
    }

    public void setMSISDNCATEGORY(String mSISDNCATEGORY) {
        this.mSISDNCATEGORY = mSISDNCATEGORY;
    }

    public void setSUCCESSFLAG(String sUCCESSFLAG) {
        this.sUCCESSFLAG = sUCCESSFLAG;
    }

}
