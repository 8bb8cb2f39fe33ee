/*
 * Gson model for an MSISDN reservation response that adds an external reference number and a
 * success flag to BaseResponseModel. Both values are strings taken from upper-case JSON keys.
 */
package com.norlanex.activation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class ReserveMSISDN extends BaseResponseModel {

    @SerializedName("EXT_SYSTEM_REF_NUMBER")
    @Expose
    private String eXTSYSTEMREFNUMBER;
    /**
     * The success flag is kept as raw text, so callers have to compare the string value
     * themselves; the class never turns it into a boolean.
     */
    @SerializedName("SUCCESS_FLAG")
    @Expose
    private String sUCCESSFLAG;

    public String getEXTSYSTEMREFNUMBER() {
        return eXTSYSTEMREFNUMBER;
    }

    public void setEXTSYSTEMREFNUMBER(String eXTSYSTEMREFNUMBER) {
        this.eXTSYSTEMREFNUMBER = eXTSYSTEMREFNUMBER;
    }

    public String getSUCCESSFLAG() {
        return sUCCESSFLAG;
    }

    public void setSUCCESSFLAG(String sUCCESSFLAG) {
        this.sUCCESSFLAG = sUCCESSFLAG;
    }
}
