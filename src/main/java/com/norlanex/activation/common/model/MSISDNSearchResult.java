/*
 * Gson-mapped search result made of a success flag, an error message, an external reference number
 * and a location code, plus a list of MSISDNDETAIL rows, each pairing a number with its category
 * and price. The result and its rows both implement Serializable.
 */
package com.norlanex.activation.common.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

@Keep
public class MSISDNSearchResult extends BaseResponseModel implements Serializable
{

    /**
     * Object rather than String, so any JSON shape is accepted: a string comes back as String, a
     * number as Double, an object as a Map, so check the type before casting.
     */
    @SerializedName("ERROR_MESSAGE")
    @Expose
    private Object eRRORMESSAGE;
    @SerializedName("EXT_SYSTEM_REF_NUMBER")
    @Expose
    private String eXTSYSTEMREFNUMBER;
    @SerializedName("LOCATION_CODE")
    @Expose
    private String lOCATIONCODE;
    /**
     * Null when MSISDN_DETAILS is missing, but an empty list for an empty JSON array, so callers
     * should handle both.
     */
    @SerializedName("MSISDN_DETAILS")
    @Expose
    private List<MSISDNDETAIL> mSISDNDETAILS = null;
    @SerializedName("SUCCESS_FLAG")
    @Expose
    private String sUCCESSFLAG;

    public Object getERRORMESSAGE() {
        return eRRORMESSAGE;
    }

    public String getEXTSYSTEMREFNUMBER() {
        return eXTSYSTEMREFNUMBER;
    }

    public String getLOCATIONCODE() {
        return lOCATIONCODE;
    }

    public List<MSISDNDETAIL> getMSISDNDETAILS() {
        return mSISDNDETAILS;
    }

    /**
     * Raw flag text; no conversion to boolean happens here.
     */
    public String getSUCCESSFLAG() {
        return sUCCESSFLAG;
    }

    public void setERRORMESSAGE(Object eRRORMESSAGE) {
        this.eRRORMESSAGE = eRRORMESSAGE;
    }

    public void setEXTSYSTEMREFNUMBER(String eXTSYSTEMREFNUMBER) {
        this.eXTSYSTEMREFNUMBER = eXTSYSTEMREFNUMBER;
    }

    public void setLOCATIONCODE(String lOCATIONCODE) {
        this.lOCATIONCODE = lOCATIONCODE;
    }

    public void setMSISDNDETAILS(List<MSISDNDETAIL> mSISDNDETAILS) {
        this.mSISDNDETAILS = mSISDNDETAILS;
    }

    public void setSUCCESSFLAG(String sUCCESSFLAG) {
        this.sUCCESSFLAG = sUCCESSFLAG;
    }


    @Keep
    public class MSISDNDETAIL  implements Serializable {

        @SerializedName("CATEGORY")
        @Expose
        private String cATEGORY;
        @SerializedName("MSISDN")
        @Expose
        private String mSISDN;
        @SerializedName("PRICE")
        @Expose
        private String pRICE;

        public String getCATEGORY() {
            return cATEGORY;
        }

        public String getMSISDN() {
            return mSISDN;
        }

        /**
         * Price stays a string, so "49" must be parsed to 49 before comparing or summing prices.
         */
        public String getPRICE() {
            return pRICE;
        }

        public void setCATEGORY(String cATEGORY) {
            this.cATEGORY = cATEGORY;
        }

        public void setMSISDN(String mSISDN) {
            this.mSISDN = mSISDN;
        }

        public void setPRICE(String pRICE) {
            this.pRICE = pRICE;
        }

    }

}
