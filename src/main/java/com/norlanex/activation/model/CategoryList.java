/*
 * Response model for a category lookup on a number, mapping uppercase JSON keys such as
 * "SUCCESS_FLAG" onto fields. The flag stays a raw string and is not interpreted here.
 */
package com.norlanex.activation.model;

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
     * Typed as Object so Gson accepts any JSON shape: a string becomes a String, a number a
     * Double, an object a map and an array a list. Callers must check the type before casting.
     */
    @SerializedName("MESSAGE")
    @Expose
    private Object mESSAGE;
    @SerializedName("MSISDN_CATEGORY")
    @Expose
    private String mSISDNCATEGORY;
    @SerializedName("SUCCESS_FLAG")
    @Expose
    private String sUCCESSFLAG;

    public String getEXTSYSTEMREFNUMBER() {
        return eXTSYSTEMREFNUMBER;
    }

    public Object getMESSAGE() {
        return mESSAGE;
    }

    public String getMSISDNCATEGORY() {
        return mSISDNCATEGORY;
    }

    public String getSUCCESSFLAG() {
        return sUCCESSFLAG;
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
