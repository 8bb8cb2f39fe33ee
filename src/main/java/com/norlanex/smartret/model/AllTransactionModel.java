/*
 * Response model that Gson fills from a transactions reply, extending BaseResponseModel with
 * status, timing and two transaction lists. "allTrans" entries become AllTran objects, and
 * "retAllTrans" entries become RetToSubTran objects, each holding the server's fields as strings.
 * @Keep keeps the class and member names when the app is shrunk, so Gson's reflective lookups
 * still find them. Some JSON keys differ from the Java names, so the @SerializedName values, not
 * the field names, must match the server.
 */
package com.norlanex.smartret.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.List;

/**
 * The fields are written by Gson through reflection, which IDE inspections cannot see.
 */
@SuppressWarnings({"FieldCanBeLocal", "CanBeFinal", "unused"})
@Keep
public class AllTransactionModel extends BaseResponseModel {
    public List<AllTran> getAllTrans() {
        return allTrans;
    }

    // Boxed Boolean: it is null when the key was absent, and unboxing it then throws
    // NullPointerException.
    public Boolean getIsSuccessful() {
        return isSuccessful;
    }

    public Integer getResponseTime() {
        return responseTime;
    }

    // Holds the "retAllTrans" array, not a key named retToSubTrans.
    public List<RetToSubTran> getRetToSubTrans() {
        return retToSubTrans;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusReason() {
        return statusReason;
    }

    // Returns the value of the JSON key "maxTransHit"; the method name does not match that key.
    public String getTimeInterval() {
        return timeInterval;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public void setAllTrans(List<AllTran> allTrans) {
        this.allTrans = allTrans;
    }

    public void setIsSuccessful(Boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    public void setResponseTime(Integer responseTime) {
        this.responseTime = responseTime;
    }

    public void setRetToSubTrans(List<RetToSubTran> retToSubTrans) {
        this.retToSubTrans = retToSubTrans;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

    // One element of the "allTrans" array; each value is kept as the raw string the server sent.
    @Keep
    public class AllTran {


        public String getMSISDN() {
            return mSISDN;
        }

        public String getRECEIVERCATEGORYCODE() {
            return rECEIVERCATEGORYCODE;
        }

        public String getREQUESTEDQUANTITY() {
            return rEQUESTEDQUANTITY;
        }

        public String getSENDERCATEGORYCODE() {
            return sENDERCATEGORYCODE;
        }

        public String getSOURCE() {
            return sOURCE;
        }

        public String getSTATUS() {
            return sTATUS;
        }

        public String getTOMSISDN() {
            return tOMSISDN;
        }

        public String getTRANSFERCATEGORY() {
            return tRANSFERCATEGORY;
        }

        public String getTRANSFERDATE() {
            return tRANSFERDATE;
        }

        public String getTRANSFERID() {
            return tRANSFERID;
        }

        public String getTRANSFERTYPE() {
            return tRANSFERTYPE;
        }

        public String getTYPE() {
            return tYPE;
        }

        public void setMSISDN(String mSISDN) {
            this.mSISDN = mSISDN;
        }

        public void setRECEIVERCATEGORYCODE(String rECEIVERCATEGORYCODE) {
            this.rECEIVERCATEGORYCODE = rECEIVERCATEGORYCODE;
        }

        public void setREQUESTEDQUANTITY(String rEQUESTEDQUANTITY) {
            this.rEQUESTEDQUANTITY = rEQUESTEDQUANTITY;
        }

        public void setSENDERCATEGORYCODE(String sENDERCATEGORYCODE) {
            this.sENDERCATEGORYCODE = sENDERCATEGORYCODE;
        }

        public void setSOURCE(String sOURCE) {
            this.sOURCE = sOURCE;
        }

        public void setSTATUS(String sTATUS) {
            this.sTATUS = sTATUS;
        }

        public void setTOMSISDN(String tOMSISDN) {
            this.tOMSISDN = tOMSISDN;
        }

        public void setTRANSFERCATEGORY(String tRANSFERCATEGORY) {
            this.tRANSFERCATEGORY = tRANSFERCATEGORY;
        }

        public void setTRANSFERDATE(String tRANSFERDATE) {
            this.tRANSFERDATE = tRANSFERDATE;
        }

        public void setTRANSFERID(String tRANSFERID) {
            this.tRANSFERID = tRANSFERID;
        }

        public void setTRANSFERTYPE(String tRANSFERTYPE) {
            this.tRANSFERTYPE = tRANSFERTYPE;
        }

        public void setTYPE(String tYPE) {
            this.tYPE = tYPE;
        }

        /**
         * Stored as text; no numeric parsing happens in this model.
         */
        @SerializedName("REQUESTED_QUANTITY")
        @Expose
        private String rEQUESTEDQUANTITY;
        @SerializedName("STATUS")
        @Expose
        private String sTATUS;
        /**
         * The date stays in the server's string format; callers parse it if they need to.
         */
        @SerializedName("TRANSFER_DATE")
        @Expose
        private String tRANSFERDATE;
        @SerializedName("SOURCE")
        @Expose
        private String sOURCE;
        @SerializedName("TYPE")
        @Expose
        private String tYPE;
        /**
         * The receiving number, separate from MSISDN below.
         */
        @SerializedName("TO_MSISDN")
        @Expose
        private String tOMSISDN;
        @SerializedName("SENDER_CATEGORY_CODE")
        @Expose
        private String sENDERCATEGORYCODE;
        @SerializedName("TRANSFER_CATEGORY")
        @Expose
        private String tRANSFERCATEGORY;
        @SerializedName("TRANSFER_TYPE")
        @Expose
        private String tRANSFERTYPE;
        @SerializedName("RECEIVER_CATEGORY_CODE")
        @Expose
        private String rECEIVERCATEGORYCODE;
        @SerializedName("MSISDN")
        @Expose
        private String mSISDN;
        /**
         * Also a string here, like the id in RetToSubTran.
         */
        @SerializedName("TRANSFER_ID")
        @Expose
        private String tRANSFERID;

    }

    @SerializedName("statusReason")
    @Expose
    private String statusReason;
    // Filled from "retAllTrans"; it stays null when that key is missing rather than becoming an
    // empty list.
    @SerializedName("retAllTrans")
    @Expose
    private List<RetToSubTran> retToSubTrans = null;
    // Boxed so an absent value stays null instead of reading as 0.
    @SerializedName("responseTime")
    @Expose
    private Integer responseTime;
    @SerializedName("totalTime")
    @Expose
    private Integer totalTime;
    // Null when the server leaves it out; callers must check before unboxing.
    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("isSuccessful")
    @Expose
    private Boolean isSuccessful;
    // Null until Gson fills it, and stays null if "allTrans" is absent.
    @SerializedName("allTrans")
    @Expose
    private List<AllTran> allTrans = null;
    // The JSON key "maxTransHit" is read into a field named timeInterval.
    @SerializedName("maxTransHit")
    @Expose
    private String timeInterval;


    // One element of the "retAllTrans" array, with its own set of upper-case snake_case keys.
    @Keep
    public class RetToSubTran {
        public String getRECEIVERMSISDN() {
            return rECEIVERMSISDN;
        }

        public String getREVERSALID() {
            return rEVERSALID;
        }

        public String getSENDERTRANSFERVALUE() {
            return sENDERTRANSFERVALUE;
        }

        public String getSERVICETYPE() {
            return sERVICETYPE;
        }

        public String getSOURCETYPE() {
            return sOURCETYPE;
        }

        public String getTRANSFERDATETIME() {
            return tRANSFERDATETIME;
        }

        public String getTRANSFERID() {
            return tRANSFERID;
        }

        public String getTRANSFERSTATUS() {
            return tRANSFERSTATUS;
        }

        public String getTRANSFERVALUE() {
            return tRANSFERVALUE;
        }

        public void setRECEIVERMSISDN(String rECEIVERMSISDN) {
            this.rECEIVERMSISDN = rECEIVERMSISDN;
        }

        public void setREVERSALID(String rEVERSALID) {
            this.rEVERSALID = rEVERSALID;
        }

        public void setSENDERTRANSFERVALUE(String sENDERTRANSFERVALUE) {
            this.sENDERTRANSFERVALUE = sENDERTRANSFERVALUE;
        }

        public void setSERVICETYPE(String sERVICETYPE) {
            this.sERVICETYPE = sERVICETYPE;
        }

        public void setSOURCETYPE(String sOURCETYPE) {
            this.sOURCETYPE = sOURCETYPE;
        }

        public void setTRANSFERDATETIME(String tRANSFERDATETIME) {
            this.tRANSFERDATETIME = tRANSFERDATETIME;
        }

        public void setTRANSFERID(String tRANSFERID) {
            this.tRANSFERID = tRANSFERID;
        }

        public void setTRANSFERSTATUS(String tRANSFERSTATUS) {
            this.tRANSFERSTATUS = tRANSFERSTATUS;
        }

        public void setTRANSFERVALUE(String tRANSFERVALUE) {
            this.tRANSFERVALUE = tRANSFERVALUE;
        }

        @SerializedName("SOURCE_TYPE")
        @Expose
        private String sOURCETYPE;
        /**
         * Kept as a string; it is null when the server sends no reversal id.
         */
        @SerializedName("REVERSAL_ID")
        @Expose
        private String rEVERSALID;
        @SerializedName("TRANSFER_ID")
        @Expose
        private String tRANSFERID;
        /**
         * Transfer value and sender transfer value are two separate server fields, both kept as
         * strings.
         */
        @SerializedName("TRANSFER_VALUE")
        @Expose
        private String tRANSFERVALUE;
        @SerializedName("SENDER_TRANSFER_VALUE")
        @Expose
        private String sENDERTRANSFERVALUE;
        @SerializedName("SERVICE_TYPE")
        @Expose
        private String sERVICETYPE;
        @SerializedName("TRANSFER_STATUS")
        @Expose
        private String tRANSFERSTATUS;
        /**
         * Date and time stay in the server's string format.
         */
        @SerializedName("TRANSFER_DATE_TIME")
        @Expose
        private String tRANSFERDATETIME;
        /**
         * Null when absent, like every other field in this class.
         */
        @SerializedName("RECEIVER_MSISDN")
        @Expose
        private String rECEIVERMSISDN;
    }
}
