/*
 * Request body for an MNP resubmission, sent to the server as JSON by Gson. It carries the CAF
 * number, circle id, customer and retailer numbers, a date range, a UPC code and a resubmission
 * count. Every field is exposed and mapped to a camel-case JSON key.
 */
package com.norlanex.activation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class MNPResubmissionRequest {

    @SerializedName("cafNumber")
    @Expose
    private String cafNumber;
    @SerializedName("circleId")
    @Expose
    private String circleId;
    /**
     * Start and end dates are strings, so the caller chooses their format; the class never parses
     * or compares them.
     */
    @SerializedName("endDate")
    @Expose
    private String endDate;
    @SerializedName("msisdn")
    @Expose
    private String msisdn;
    /**
     * A primitive int, so a request whose count was never set is serialized as 0, not left out.
     */
    @SerializedName("resubmissionCount")
    @Expose
    private int resubmissionCount;
    @SerializedName("retMsisdn")
    @Expose
    private String retMsisdn;
    @SerializedName("startDate")
    @Expose
    private String startDate;
    @SerializedName("upcCode")
    @Expose
    private String upcCode;


    public String getCafNumber() {
        return cafNumber;
    }

    public void setCafNumber(String cafNumber) {
        this.cafNumber = cafNumber;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public int getResubmissionCount() {
        return resubmissionCount;
    }

    public void setResubmissionCount(int resubmissionCount) {
        this.resubmissionCount = resubmissionCount;
    }

    public String getRetMsisdn() {
        return retMsisdn;
    }

    public void setRetMsisdn(String retMsisdn) {
        this.retMsisdn = retMsisdn;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getUpcCode() {
        return upcCode;
    }

    public void setUpcCode(String upcCode) {
        this.upcCode = upcCode;
    }

}
