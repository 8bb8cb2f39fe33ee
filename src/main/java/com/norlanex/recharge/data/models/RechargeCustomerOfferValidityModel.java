/*
 * Gson data holder that adds five string fields to BaseResponseModel: balance, expiry date,
 * incoming validity, an expiry flag and a popup message. It can also be Java-serialized, and @Keep
 * keeps it through code shrinking so reflection still finds its fields.
 */
package com.norlanex.recharge.data.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.io.Serializable;

@Keep
public final class RechargeCustomerOfferValidityModel extends BaseResponseModel implements Serializable {


    /**
     * The JSON key is balanceValue, so {"balanceValue":"10"} fills balance with "10" and
     * getBalance() returns it.
     */
    @Expose
    @SerializedName("balanceValue")
    private String balance;
    @Expose
    @SerializedName("expiryDate")
    private String expiryDate;
    @Expose
    @SerializedName("incomingValidity")
    private String incomingValidity;
    /**
     * This flag is held as a String, not a boolean, so callers compare text, and Gson reads a JSON
     * true here as the string "true".
     */
    @Expose
    @SerializedName("isOGValidityExpired")
    private String isOGValidityExpired;
    @Expose
    @SerializedName("popupMsg")
    private String popupMsg;


    public final String getBalance() {
        return balance;
    }

    public final String getExpiryDate() {
        return expiryDate;
    }

    public final String getIncomingValidity() {
        return incomingValidity;
    }

    public final String getIsOGValidityExpired() {
        return isOGValidityExpired;
    }

    public final String getPopupMsg() {
        return popupMsg;
    }

    public final void setBalance(String balance) {
        this.balance = balance;
    }

    public final void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public final void setIncomingValidity(String incomingValidity) {
        this.incomingValidity = incomingValidity;
    }

    public final void setIsOGValidityExpired(String isOGValidityExpired) {
        this.isOGValidityExpired = isOGValidityExpired;
    }

    public final void setPopupMsg(String popupMsg) {
        this.popupMsg = popupMsg;
    }
}
