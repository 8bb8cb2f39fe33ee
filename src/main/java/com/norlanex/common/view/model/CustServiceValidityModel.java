/*
 * Gson maps a JSON response with a balance, an expiry date, validity fields, display hints and
 * status data into this bean, binding each private field to its JSON key by @SerializedName. The
 * values are read and written only through plain getters and setters. Every field is marked
 * @Expose, so the mapping still covers all of them when Gson is built to exclude fields that lack
 * that annotation.
 */
package com.norlanex.common.view.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.io.Serializable;

@Keep
public class CustServiceValidityModel extends BaseResponseModel implements Serializable {

    /**
     * The JSON key differs from the field name, so renaming the field is harmless, but changing
     * the annotation value stops the balance from being read.
     */
    @SerializedName("balanceValue")
    @Expose
    private String balance;

    @SerializedName("expiryDate")
    @Expose
    private String expiryDate;

    @SerializedName("incomingValidity")
    @Expose
    private String incomingValidity;

    /**
     * Boolean and Integer fields are boxed and stay null when their key is absent, so unboxing
     * them, as in if (getIsBold()), throws NullPointerException unless null is checked first.
     */
    @SerializedName("isBold")
    @Expose
    private Boolean isBold;

    /**
     * This holds a String, not a Boolean, so callers compare its text rather than test it as a
     * flag.
     */
    @SerializedName("isOGValidityExpired")
    @Expose
    private String isOGValidityExpired;

    @SerializedName("popupMsg")
    @Expose
    private String popupMsg;

    @SerializedName("isSuccessful")
    @Expose
    private Boolean isSuccessful;

    @SerializedName("responseTime")
    @Expose
    private Integer responseTime;

    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;

    @SerializedName("statusReason")
    @Expose
    private String statusReason;

    @SerializedName("textColor")
    @Expose
    private String textColor;

    @SerializedName("totalTime")
    @Expose
    private Integer totalTime;


    public String getBalance() {
        return balance;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getIncomingValidity() {
        return incomingValidity;
    }

    public Boolean getIsBold() {
        return isBold;
    }

    public String getIsOGValidityExpired() {
        return isOGValidityExpired;
    }

    public Boolean getIsSuccessful() {
        return isSuccessful;
    }

    public String getPopupMsg() {
        return popupMsg;
    }

    public Integer getResponseTime() {
        return responseTime;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public String getTextColor() {
        return textColor;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setIncomingValidity(String incomingValidity) {
        this.incomingValidity = incomingValidity;
    }

    public void setIsBold(Boolean isBold) {
        this.isBold = isBold;
    }

    public void setIsOGValidityExpired(String isOGValidityExpired) {
        this.isOGValidityExpired = isOGValidityExpired;
    }

    public void setIsSuccessful(Boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    public void setPopupMsg(String popupMsg) {
        this.popupMsg = popupMsg;
    }

    public void setResponseTime(Integer responseTime) {
        this.responseTime = responseTime;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }
}
