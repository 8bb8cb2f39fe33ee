/*
 * Models the same "COMMAND" response shape as CardGroupDetail, except that "CGDETAILS" wraps a
 * list of "DETAIL" entries rather than one. Gson fills COMMAND's message, second MSISDN, service
 * class, transaction status and type strings, along with the nested list, through their
 * @SerializedName keys. Any getter in the chain returns null when its key was absent. Each DETAIL
 * also carries a checked flag that lies outside the JSON mapping.
 */
package com.norlanex.smartret.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class CardGroupModel extends BaseResponseModel implements Serializable {

    public COMMAND getCOMMAND() {
        return cOMMAND;
    }

    public void setCOMMAND(COMMAND cOMMAND) {
        this.cOMMAND = cOMMAND;
    }

    @SerializedName("COMMAND")
    @Expose
    private COMMAND cOMMAND;

    /**
     * A non-static inner class, so creating one needs an enclosing CardGroupModel, and serializing
     * one also writes that enclosing object.
     */
    @Keep
    public class CGDETAILS implements Serializable {

        public ArrayList<DETAIL> getDETAIL() {
            return dETAIL;
        }

        public void setDETAIL(ArrayList<DETAIL> dETAIL) {
            this.dETAIL = dETAIL;
        }

        /**
         * Stays null rather than empty when the response omits "DETAIL", so callers must check it
         * before iterating.
         */
        @SerializedName("DETAIL")
        @Expose
        private ArrayList<DETAIL> dETAIL = null;

    }

    @Keep
    public class COMMAND implements Serializable {

        public CGDETAILS getCGDETAILS() {
            return cGDETAILS;
        }

        public String getMESSAGE() {
            return mESSAGE;
        }

        public String getMSISDN2() {
            return mSISDN2;
        }

        public String getSERVICECLASS() {
            return sERVICECLASS;
        }

        public String getTXNSTATUS() {
            return tXNSTATUS;
        }

        public String getTYPE() {
            return tYPE;
        }

        public void setCGDETAILS(CGDETAILS cGDETAILS) {
            this.cGDETAILS = cGDETAILS;
        }

        public void setMESSAGE(String mESSAGE) {
            this.mESSAGE = mESSAGE;
        }

        public void setMSISDN2(String mSISDN2) {
            this.mSISDN2 = mSISDN2;
        }

        public void setSERVICECLASS(String sERVICECLASS) {
            this.sERVICECLASS = sERVICECLASS;
        }

        public void setTXNSTATUS(String tXNSTATUS) {
            this.tXNSTATUS = tXNSTATUS;
        }

        public void setTYPE(String tYPE) {
            this.tYPE = tYPE;
        }

        @SerializedName("CGDETAILS")
        @Expose
        private CGDETAILS cGDETAILS;

        @SerializedName("MESSAGE")
        @Expose
        private String mESSAGE;

        @SerializedName("MSISDN2")
        @Expose
        private String mSISDN2;

        @SerializedName("SERVICECLASS")
        @Expose
        private String sERVICECLASS;

        @SerializedName("TXNSTATUS")
        @Expose
        private String tXNSTATUS;

        @SerializedName("TYPE")
        @Expose
        private String tYPE;
    }

    /**
     * Unlike the other nested classes here, DETAIL is static, so it can be created and serialized
     * on its own without an enclosing CardGroupModel.
     */
    @Keep
    public static class DETAIL implements Serializable {

        public String getCGDESC() {
            return cGDESC;
        }

        public Boolean getChecked() {
            // Returns the field as stored, so the result is null after setChecked(null);
            // CardGroupDetail's version maps null to false instead.
            return isChecked;
        }

        public String getSLABAMT() {
            return sLABAMT;
        }

        public String getSUBSERVICE() {
            return sUBSERVICE;
        }

        public void setCGDESC(String cGDESC) {
            this.cGDESC = cGDESC;
        }

        public void setChecked(Boolean checked) {
            isChecked = checked;
        }

        public void setSLABAMT(String sLABAMT) {
            this.sLABAMT = sLABAMT;
        }

        public void setSUBSERVICE(String sUBSERVICE) {
            this.sUBSERVICE = sUBSERVICE;
        }

        @SerializedName("SUBSERVICE")
        @Expose
        private String sUBSERVICE;

        @SerializedName("CGDESC")
        @Expose
        private String cGDESC;

        private Boolean isChecked = new Boolean(false);

        @SerializedName("SLABAMT")
        @Expose
        private String sLABAMT;
    }
}
