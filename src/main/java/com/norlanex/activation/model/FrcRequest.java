/*
 * Request body for an FRC call, converted to JSON by Gson. The caller sets the agent, retailer and
 * customer numbers, brand, circle, CAF number, MRP, PIN, recharge category description and tariff
 * plan type; each @SerializedName gives that field's JSON key. All values are strings, so numbers
 * such as the MRP go out as quoted text.
 */
package com.norlanex.activation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class FrcRequest {
    @SerializedName("agentMsisdn")
    @Expose
    private String agentMsisdn;
    @SerializedName("brand")
    @Expose
    private String brand;
    /**
     * This key starts with a capital letter, unlike the camel-case keys around it, so the JSON
     * name must stay exactly "CafNo" and not follow the field name.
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
    @SerializedName("mrp")
    @Expose
    private String mrp;
    /**
     * Sent as a plain string like every other field here; the class applies no masking or check to
     * it.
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
     * The JSON key is spelled "tarrifPlanType", the same as the field, so a rename has to keep the
     * key string unchanged.
     */
    @SerializedName("tarrifPlanType")
    @Expose
    private String tarrifPlanType;


    public String getAgentMsisdn() {
        return agentMsisdn;
    }

    public void setAgentMsisdn(String agentMsisdn) {
        this.agentMsisdn = agentMsisdn;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCafNo() {
        return cafNo;
    }

    public void setCafNo(String cafNo) {
        this.cafNo = cafNo;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public String getCustomerMsisdn() {
        return customerMsisdn;
    }

    public void setCustomerMsisdn(String customerMsisdn) {
        this.customerMsisdn = customerMsisdn;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getRchgCatDesc() {
        return rchgCatDesc;
    }

    public void setRchgCatDesc(String rchgCatDesc) {
        this.rchgCatDesc = rchgCatDesc;
    }

    public String getRetailerMsisdn() {
        return retailerMsisdn;
    }

    public void setRetailerMsisdn(String retailerMsisdn) {
        this.retailerMsisdn = retailerMsisdn;
    }

    public String getTarrifPlanType() {
        return tarrifPlanType;
    }

    public void setTarrifPlanType(String tarrifPlanType) {
        this.tarrifPlanType = tarrifPlanType;
    }
}
