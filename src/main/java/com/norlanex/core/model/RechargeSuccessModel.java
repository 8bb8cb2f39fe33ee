/*
 * Gson response model whose payload nests transaction details under a COMMAND object: date,
 * external reference, message, transaction id, status and type, all as strings. toString
 * summarises that object when it is present and otherwise defers to the superclass.
 */
package com.norlanex.core.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RechargeSuccessModel extends BaseResponseModel {
    @SerializedName("COMMAND")
    @Expose
    private COMMAND cOMMAND;

    /**
     * With COMMAND present, prints status, date and message, plus an amount slot that is always
     * the empty string. For example, TXNSTATUS "200", MESSAGE "OK" and no DATE give
     * RechargeSuccessModel{status='200', date='null', amount='', message='OK'}. It reads dATE
     * directly because an outer class may access its inner class's private fields.
     */
    public String toString() {
        return cOMMAND != null ?
                "RechargeSuccessModel{" +
                        "status='" + cOMMAND.getTXNSTATUS() + '\'' +
                        ", date='" + cOMMAND.dATE + '\'' +
                        ", amount='" + "" + '\'' +
                        ", message='" + cOMMAND.getMESSAGE() + '\'' +
                        '}'
                : super.toString();
    }

    public COMMAND getCOMMAND() {
        return cOMMAND;
    }

    public void setCOMMAND(COMMAND cOMMAND) {
        this.cOMMAND = cOMMAND;
    }

    /**
     * Non-static inner class, so a hand-built instance needs an enclosing RechargeSuccessModel.
     */
    @Keep
    public class COMMAND {
        @SerializedName("DATE")
        @Expose
        private String dATE;
        @SerializedName("EXTREFNUM")
        @Expose
        private String eXTREFNUM;
        @SerializedName("MESSAGE")
        @Expose
        private String mESSAGE;
        @SerializedName("TXNID")
        @Expose
        private String tXNID;
        @SerializedName("TXNSTATUS")
        @Expose
        private String tXNSTATUS;
        @SerializedName("TYPE")
        @Expose
        private String tYPE;

        public String getDATE() {
            return this.dATE;
        }

        public String getEXTREFNUM() {
            return this.eXTREFNUM;
        }

        public String getMESSAGE() {
            return this.mESSAGE;
        }

        public String getTXNID() {
            return this.tXNID;
        }

        public String getTXNSTATUS() {
            return this.tXNSTATUS;
        }

        public String getTYPE() {
            return this.tYPE;
        }

        public void setDATE(String dATE) {
            this.dATE = dATE;
        }

        public void setEXTREFNUM(String eXTREFNUM) {
            this.eXTREFNUM = eXTREFNUM;
        }

        public void setMESSAGE(String mESSAGE) {
            this.mESSAGE = mESSAGE;
        }

        public void setTXNID(String tXNID) {
            this.tXNID = tXNID;
        }

        public void setTXNSTATUS(String tXNSTATUS) {
            this.tXNSTATUS = tXNSTATUS;
        }

        public void setTYPE(String tYPE) {
            this.tYPE = tYPE;
        }

    }

}
