/*
 * Gson response model holding four summary values: activation count, number of recharges, recharge
 * amount and UPI top-up amount. All four are kept as strings, so any numeric parsing falls to the
 * caller.
 */
package com.norlanex.smartret.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class StoryBoardDetails extends BaseResponseModel {

    @Expose
    @SerializedName("activationCount")
    private String activationCount;
    @Expose
    @SerializedName("numberOfRecharges")
    private String numberOfRecharges;
    @Expose
    @SerializedName("rechargeAmount")
    private String rechargeAmount;
    /**
     * Reads the JSON key "upiTopupAmount", even though the field and its accessors use the shorter
     * name upiAmount. Changing the key string changes which server value binds here.
     */
    @Expose
    @SerializedName("upiTopupAmount")
    private String upiAmount;

    public String getActivationCount() {
        return activationCount;
    }

    public String getNumberOfRecharges() {
        return numberOfRecharges;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getUpiAmount() {
        return upiAmount;
    }

    public void setActivationCount(String activationCount) {
        this.activationCount = activationCount;
    }

    public void setNumberOfRecharges(String numberOfRecharges) {
        this.numberOfRecharges = numberOfRecharges;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setUpiAmount(String upiAmount) {
        this.upiAmount = upiAmount;
    }
}
