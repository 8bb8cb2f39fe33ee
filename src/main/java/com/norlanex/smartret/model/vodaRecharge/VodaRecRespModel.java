/*
 * Gson model for a recharge reply that adds a message, a transaction ID, a status and a type to
 * BaseResponseModel, read from the upper-case keys MESSAGE, TXNID, TXNSTATUS and TYPE. Every value
 * is kept as a string, so checking the status is a string comparison, and a missing key leaves
 * that field null.
 */
package com.norlanex.smartret.model.vodaRecharge;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class VodaRecRespModel extends BaseResponseModel {

    @SerializedName("MESSAGE")
    @Expose
    private String message;
    @SerializedName("TXNID")
    @Expose
    private String txnID;
    @SerializedName("TXNSTATUS")
    @Expose
    private String txnStatus;
    @SerializedName("TYPE")
    @Expose
    private String type;

    public String getMessage() {
        return message;
    }

    public String getTxnID() {
        return txnID;
    }

    public String getTxnStatus() {
        return txnStatus;
    }

    public String getType() {
        return type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTxnID(String txnID) {
        this.txnID = txnID;
    }

    public void setTxnStatus(String txnStatus) {
        this.txnStatus = txnStatus;
    }

    public void setType(String type) {
        this.type = type;
    }
}
