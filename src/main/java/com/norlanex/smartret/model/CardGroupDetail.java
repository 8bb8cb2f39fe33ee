/*
 * Models a response whose "COMMAND" object holds a message, a second MSISDN, a service class, a
 * transaction status, a type and a "CGDETAILS" object that wraps exactly one "DETAIL" entry. Gson
 * fills the fields by their @SerializedName keys down the chain from CardGroupDetail to COMMAND to
 * CGDETAILS to DETAIL. Any getter in that chain returns null when its key was absent, so each step
 * needs a check. DETAIL also carries an isChecked flag that has neither @Expose nor
 * @SerializedName.
 */
package com.norlanex.smartret.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.io.Serializable;

@Keep
public class CardGroupDetail extends BaseResponseModel implements Serializable {
    @Expose
    @SerializedName("COMMAND")
    private COMMAND cOMMAND;

    public COMMAND getCOMMAND() {
        return cOMMAND;
    }

    public void setCOMMAND(CardGroupDetail.COMMAND cOMMAND) {
        this.cOMMAND = cOMMAND;
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing
     * CardGroupDetail, and Java serialization of a COMMAND writes that enclosing object as well.
     */
    @Keep
    public class COMMAND implements Serializable {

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
    }

    @Keep
    public class CGDETAILS implements Serializable {


        /**
         * A single object rather than a list; in CardGroupModel the same "DETAIL" key maps to an
         * ArrayList instead. The explicit null is also the default.
         */
        @SerializedName("DETAIL")
        @Expose
        private DETAIL dETAIL = null;


        public DETAIL getDETAIL() {
            return dETAIL;
        }

        public void setDETAIL(DETAIL dETAIL) {
            this.dETAIL = dETAIL;
        }

    }

    @Keep
    public class DETAIL implements Serializable {

        private Boolean isChecked = new Boolean(false);

        public String getCGDESC() {
            return cGDESC;
        }

        /**
         * The null guard also covers an instance built without running field initializers, where
         * isChecked starts as null rather than false.
         */
        public Boolean getChecked() {
            return isChecked != null ? isChecked : Boolean.FALSE;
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

        /**
         * Accepts null, after which getChecked returns false.
         */
        public void setChecked(Boolean checked) {
            isChecked = checked;
        }

        public void setSLABAMT(String sLABAMT) {
            this.sLABAMT = sLABAMT;
        }

        public void setSUBSERVICE(String sUBSERVICE) {
            this.sUBSERVICE = sUBSERVICE;
        }

        @SerializedName("CGDESC")
        @Expose
        private String cGDESC;

        @SerializedName("SLABAMT")
        @Expose
        private String sLABAMT;

        @SerializedName("SUBSERVICE")
        @Expose
        private String sUBSERVICE;
    }


}
