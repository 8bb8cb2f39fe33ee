/*
 * Gson response model that adds two string fields, read from the JSON keys EXT_SYSTEM_REF_NUMBER
 * and SUCCESS_FLAG, to what BaseResponseModel carries; @Keep holds the class and its members
 * through code shrinking.
 */
package com.norlanex.activation.common.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class ReserveMSISDN extends BaseResponseModel {

    @Expose
    @SerializedName("EXT_SYSTEM_REF_NUMBER")
    private String eXTSYSTEMREFNUMBER;
    /**
     * Kept as raw text, so callers compare strings; when the key is absent from the JSON, the
     * field stays null.
     */
    @Expose
    @SerializedName("SUCCESS_FLAG")
    private String sUCCESSFLAG;

    public String getEXTSYSTEMREFNUMBER() {
        return eXTSYSTEMREFNUMBER;
    }

    public String getSUCCESSFLAG() {
        return sUCCESSFLAG;
    }

    public void setEXTSYSTEMREFNUMBER(String eXTSYSTEMREFNUMBER) {
        this.eXTSYSTEMREFNUMBER = eXTSYSTEMREFNUMBER;
    }

    public void setSUCCESSFLAG(String sUCCESSFLAG) {
        this.sUCCESSFLAG = sUCCESSFLAG;
    }

}
