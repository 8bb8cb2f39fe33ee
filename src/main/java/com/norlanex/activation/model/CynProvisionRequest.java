/*
 * Request body that Gson serializes for a provisioning call, with ten string fields including
 * brand, circle and POS circle, SIM and mobile numbers, and a reserve flag. Every field starts
 * null and is set one at a time. Under Gson's default settings, unset fields are left out of the
 * JSON.
 */
package com.norlanex.activation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CynProvisionRequest {

    @SerializedName("brand")
    @Expose
    private String brand;
    /**
     * circleId and posCircleId are separate keys, so each must be set on its own for it to appear
     * in the request.
     */
    @SerializedName("circleId")
    @Expose
    private String circleId;
    /**
     * Uses the key "entityTypeId", matching CynPatternRequest.
     */
    @SerializedName("entityTypeId")
    @Expose
    private String entityTypeId;
    @SerializedName("simNumber")
    @Expose
    private String simNumber;
    @SerializedName("etopNumber")
    @Expose
    private String etopNumber;
    @SerializedName("isDigitalCYN")
    @Expose
    private String isDigitalCYN;
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("posCircleId")
    @Expose
    private String posCircleId;
    @SerializedName("entOrgId")
    @Expose
    private String entOrgId;
    /**
     * The Java field isReserveNumber is written under the key "reserveNumberFlag", the same key
     * DigitalCellSimAvailabilityRequest uses. Renaming the field leaves the JSON unchanged.
     */
    @SerializedName("reserveNumberFlag")
    @Expose
    private String isReserveNumber;

    public String getBrand() {
        return brand;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getEntOrgId() {
        return entOrgId;
    }

    public String getEntityTypeId() {
        return entityTypeId;
    }

    public String getEtopNumber() {
        return etopNumber;
    }

    public String getIsDigitalCYN() {
        return isDigitalCYN;
    }

    /**
     * The getter and setter names follow the field name, not the JSON key.
     */
    public String getIsReserveNumber() {
        return isReserveNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getPosCircleId() {
        return posCircleId;
    }

    public String getSimNumber() {
        return simNumber;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setEntOrgId(String entOrgId) {
        this.entOrgId = entOrgId;
    }

    public void setEntityTypeId(String entityTypeId) {
        this.entityTypeId = entityTypeId;
    }

    public void setEtopNumber(String etopNumber) {
        this.etopNumber = etopNumber;
    }

    public void setIsDigitalCYN(String isDigitalCYN) {
        this.isDigitalCYN = isDigitalCYN;
    }

    public void setIsReserveNumber(String isReserveNumber) {
        this.isReserveNumber = isReserveNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setPosCircleId(String posCircleId) {
        this.posCircleId = posCircleId;
    }

    public void setSimNumber(String simNumber) {
        this.simNumber = simNumber;
    }
}
