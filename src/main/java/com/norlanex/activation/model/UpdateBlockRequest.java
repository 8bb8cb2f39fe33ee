/*
 * Gson request body that carries brand, circle, entity, premium and request-type values plus two
 * phone numbers, all as strings with plain accessors.
 */
package com.norlanex.activation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class UpdateBlockRequest {


    @Expose
    @SerializedName("brand")
    private String brand;
    @Expose
    @SerializedName("circleId")
    private String circleId;
    @Expose
    @SerializedName("entOrgId")
    private String entOrgId;
    @Expose
    @SerializedName("entityTypeId")
    private String entityTypeId;
    /**
     * The premium flag travels as a string, not a boolean.
     */
    @Expose
    @SerializedName("isPremium")
    private String isPremium;
    /**
     * The field named mobileNumber is sent under the JSON key msisdn, so setMobileNumber fills
     * that key.
     */
    @Expose
    @SerializedName("msisdn")
    private String mobileNumber;

    /**
     * The field named msisdn is sent under the key etopNumber, not msisdn, so setMsisdn fills
     * etopNumber.
     */
    @Expose
    @SerializedName("etopNumber")
    private String msisdn;

    /**
     * posCircleId is a separate key from circleId; both are sent as given.
     */
    @Expose
    @SerializedName("posCircleId")
    private String posCircleId;


    @Expose
    @SerializedName("requestType")
    private String requestType;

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

    public String getIsPremium() {
        return isPremium;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * Returns the etopNumber value, not the one sent as msisdn.
     */
    public String getMsisdn() {
        return msisdn;
    }

    public String getPosCircleId() {
        return posCircleId;
    }

    public String getRequestType() {
        return requestType;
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

    public void setIsPremium(String isPremium) {
        this.isPremium = isPremium;
    }

    /**
     * Sets the value serialized under the key msisdn.
     */
    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPosCircleId(String posCircleId) {
        this.posCircleId = posCircleId;
    }

    /**
     * Any string is accepted; there is no check against a fixed set of request types.
     */
    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }
}
