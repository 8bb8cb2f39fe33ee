/*
 * Holds the reply to a balance top-up request as Gson fills it in. Each field takes the JSON value
 * whose key is named in its SerializedName annotation, and the getters and setters only store and
 * return those values.
 */
package com.norlanex.smartret.ui.upi;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

/**
 * Keep stops the code shrinker from removing or renaming members that Gson reaches by reflection.
 * Because the keys come from SerializedName, renaming a field is harmless, but editing an
 * annotation string changes which key binds.
 */
@Keep
public class AddBalanceModel extends BaseResponseModel {

    @SerializedName("deeplink")
    @Expose
    private String deeplink;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    /**
     * These are boxed Integer rather than int, so a response without responseTime or totalTime
     * leaves null here instead of 0, and unboxing that null throws.
     */
    @SerializedName("responseTime")
    @Expose
    private Integer responseTime;
    @SerializedName("totalTime")
    @Expose
    private Integer totalTime;
    @SerializedName("transactionId")
    @Expose
    private String transactionId;
    @SerializedName("txnToken")
    @Expose
    private String txnToken;

    public String getDeeplink() {
        return deeplink;
    }

    public String getOrderId() {
        return orderId;
    }

    public Integer getResponseTime() {
        return responseTime;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTxnToken() {
        return txnToken;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setResponseTime(Integer responseTime) {
        this.responseTime = responseTime;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTxnToken(String txnToken) {
        this.txnToken = txnToken;
    }
}
