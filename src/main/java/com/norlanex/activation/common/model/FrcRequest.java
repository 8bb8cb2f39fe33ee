/*
 * Gson-mapped request body of ten string fields, filled through setters and serialized under the
 * keys in the annotations. Nothing is validated or defaulted here: a field never set stays null
 * and, under Gson's default settings, is left out of the JSON rather than sent as null.
 */
package com.norlanex.activation.common.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class FrcRequest {

    /**
     * Renaming a Java field is harmless because the annotation fixes the key, but changing an
     * annotation changes the key that is sent.
     */
    @SerializedName("agentMsisdn")
    @Expose
    private String agentMsisdn;
    @SerializedName("brand")
    @Expose
    private String brand;
    /**
     * The key is CafNo with capitals, unlike the camel-case keys around it, and is sent with
     * exactly this spelling.
     */
    @SerializedName("CafNo")
    @Expose
    private String cafNo;
    @SerializedName("circle")
    @Expose
    private String circle;
    @SerializedName("customerMsisdn")
    @Expose
    private String customerMsisdn;
    /**
     * mrp is a string, not a number, so a value such as "199" is sent as a JSON string, and any
     * formatting has to be done before setting it.
     */
    @SerializedName("mrp")
    @Expose
    private String mrp;
    /**
     * Stored and serialized as a plain string, like every other field here.
     */
    @SerializedName("pin")
    @Expose
    private String pin;
    @SerializedName("rchgCatDesc")
    @Expose
    private String rchgCatDesc;
    @SerializedName("retailerMsisdn")
    @Expose
    private String retailerMsisdn;
    /**
     * The key spelling tarrifPlanType comes from the annotation, so correcting the field name
     * alone leaves the sent key unchanged.
     */
    @SerializedName("tarrifPlanType")
    @Expose
    private String tarrifPlanType;

    public String getAgentMsisdn() {
        return agentMsisdn;
    }

    public String getBrand() {
        return brand;
    }

    public String getCafNo() {
        return cafNo;
    }

    public String getCircle() {
        return circle;
    }

    public String getCustomerMsisdn() {
        return customerMsisdn;
    }

    public String getMrp() {
        return mrp;
    }

    public String getPin() {
        return pin;
    }

    public String getRchgCatDesc() {
        return rchgCatDesc;
    }

    public String getRetailerMsisdn() {
        return retailerMsisdn;
    }

    public String getTarrifPlanType() {
        return tarrifPlanType;
    }

    public void setAgentMsisdn(String agentMsisdn) {
        this.agentMsisdn = agentMsisdn;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCafNo(String cafNo) {
        this.cafNo = cafNo;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setCustomerMsisdn(String customerMsisdn) {
        this.customerMsisdn = customerMsisdn;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setRchgCatDesc(String rchgCatDesc) {
        this.rchgCatDesc = rchgCatDesc;
    }

    public void setRetailerMsisdn(String retailerMsisdn) {
        this.retailerMsisdn = retailerMsisdn;
    }

    public void setTarrifPlanType(String tarrifPlanType) {
        this.tarrifPlanType = tarrifPlanType;
    }
}
