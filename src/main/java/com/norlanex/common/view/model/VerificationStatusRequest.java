/*
 * Request body for the verification-status call. Gson serialises each field under the key in its
 * @SerializedName, and callers fill the fields through the setters before sending. Unset String
 * fields stay null; with Gson's default settings, null fields are left out of the JSON unless
 * serializeNulls is enabled.
 */
package com.norlanex.common.view.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class VerificationStatusRequest {

    @SerializedName("dsmid")
    private String dsmid;

    @SerializedName("transactionId")
    private String transactionId;

    @SerializedName("retailerMsisdn")
    private String retailerMsisdn;

    @SerializedName("circleId")
    private String circleId;

    @SerializedName("entityType")
    private String entityType;

    /**
     * This field and sbaMsisdn are separate from dsmid and retailerMsisdn, so a request can name
     * both an SBA agent and a retailer.
     */
    @SerializedName("sbaAgentId")
    private String sbaAgentId;

    @SerializedName("sbaMsisdn")
    private String sbaMsisdn;

    /**
     * This is a primitive, so it is always written, as false unless setDemandOn(true) was called.
     * The JSON key keeps the "is" prefix that the accessors drop.
     */
    @SerializedName("isDemandOn")
    private boolean isDemandOn;

    public String getCircleId() {
        return circleId;
    }

    public String getDsmid() {
        return dsmid;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getRetailerMsisdn() {
        return retailerMsisdn;
    }

    public String getSbaAgentId() {
        return sbaAgentId;
    }

    public String getSbaMsisdn() {
        return sbaMsisdn;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public boolean isDemandOn() {
        return isDemandOn;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setDemandOn(boolean demandOn) {
        isDemandOn = demandOn;
    }

    public void setDsmid(String dsmid) {
        this.dsmid = dsmid;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setRetailerMsisdn(String retailerMsisdn) {
        this.retailerMsisdn = retailerMsisdn;
    }

    public void setSbaAgentId(String sbaAgentId) {
        this.sbaAgentId = sbaAgentId;
    }

    public void setSbaMsisdn(String sbaMsisdn) {
        this.sbaMsisdn = sbaMsisdn;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
