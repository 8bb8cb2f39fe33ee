/*
 * Gson body of four strings, circleId, dsmid, retailerMsisdn and transactionId, each mapped to a
 * key of the same spelling, with plain accessors and @Keep so reflection still finds the fields
 * after shrinking.
 */
package com.norlanex.activation.dkyc.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class VerificationStatusRequest {
    @SerializedName("circleId")
    private String circleId;
    @SerializedName("dsmid")
    private String dsmid;
    @SerializedName("retailerMsisdn")
    private String retailerMsisdn;
    @SerializedName("transactionId")
    private String transactionId;

    public String getCircleId() {
        return circleId;
    }

    public String getDsmid() {
        return dsmid;
    }

    public String getRetailerMsisdn() {
        return retailerMsisdn;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setDsmid(String dsmid) {
        this.dsmid = dsmid;
    }

    public void setRetailerMsisdn(String retailerMsisdn) {
        this.retailerMsisdn = retailerMsisdn;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
