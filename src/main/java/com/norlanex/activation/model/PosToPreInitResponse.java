package com.norlanex.activation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

/**
 * Reply to the postpaid-to-prepaid initiation: on success ("1000") it carries the transaction id
 * the later status and submit calls use.
 */
@Keep
public class PosToPreInitResponse extends BaseResponseModel {

    @Expose
    @SerializedName("transactionId")
    private String transactionId;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
