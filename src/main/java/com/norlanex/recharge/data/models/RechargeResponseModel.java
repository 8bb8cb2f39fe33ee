/*
 * Gson data holder that adds four string fields to BaseResponseModel, read from the upper-case
 * keys MESSAGE, TXNID, TXNSTATUS and TYPE, with plain final accessors and a toString() for these
 * four.
 */
package com.norlanex.recharge.data.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public final class RechargeResponseModel extends BaseResponseModel {

    /**
     * Annotation order has no effect, so this field is exposed and renamed exactly like the three
     * below.
     */
    @SerializedName("MESSAGE")
    @Expose
    private String message;

    @Expose
    @SerializedName("TXNID")
    private String txnID;

    @Expose
    @SerializedName("TXNSTATUS")
    private String txnStatus;

    @Expose
    @SerializedName("TYPE")
    private String type;


    public final String getMessage() {
        return message;
    }

    public final String getTxnID() {
        return txnID;
    }

    public final String getTxnStatus() {
        return txnStatus;
    }

    public final String getType() {
        return type;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setTxnID(String txnID) {
        this.txnID = txnID;
    }

    public final void setTxnStatus(String txnStatus) {
        this.txnStatus = txnStatus;
    }

    public final void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints only these four fields, in the order txnStatus, txnID, message, type, for example
        // RechargeResponseModel(txnStatus=OK, txnID=7, message=null type=null).
        return "RechargeResponseModel(txnStatus=" + txnStatus + ", txnID=" + txnID + ", message=" + message + " type=" + type + ")";
    }
}
