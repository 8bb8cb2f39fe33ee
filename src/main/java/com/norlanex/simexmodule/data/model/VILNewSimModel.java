/*
 * Holds a new-SIM response parsed by Gson: circle and organisation ids, an error code and message,
 * a premium flag and price, an existing-eKYC flag, mobile and SIM numbers, and a transaction id.
 * Each field is a String tied to one JSON key, and the getters and setters pass values through
 * unchanged.
 */
package com.norlanex.simexmodule.data.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class VILNewSimModel extends BaseResponseModel {

    /**
     * The JSON key dsa_circle_id fills circle_code, so getCircle_code and setCircle_code deal with
     * that key, not one named circle_code.
     */
    @Expose
    @SerializedName("dsa_circle_id")
    private String circle_code;
    @Expose
    @SerializedName("ent_org_id")
    private String ent_org_id;
    /**
     * error_code and error_message are plain Strings that nothing in this class reacts to, so
     * checking for a failure is left to the caller.
     */
    @Expose
    @SerializedName("error_code")
    private String error_code;
    @Expose
    @SerializedName("error_message")
    private String error_message;
    /**
     * is_premium and premium_price stay Strings, so the caller must parse the flag and the price.
     * A missing key leaves the field null.
     */
    @Expose
    @SerializedName("is_premium")
    private String isPremium;
    @Expose
    @SerializedName("is_existing_ekyc")
    private String is_existing_ekyc;
    @Expose
    @SerializedName("mobile_number")
    private String mobile_number;
    @Expose
    @SerializedName("premium_price")
    private String premiumPrice;
    @Expose
    @SerializedName("sim_number")
    private String sim_number;
    @Expose
    @SerializedName("transactionId")
    private String transactionId;

    public String getCircle_code() {
        return circle_code;
    }

    public String getEnt_org_id() {
        return ent_org_id;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_message() {
        return error_message;
    }

    public String getIsPremium() {
        return isPremium;
    }

    public String getIs_existing_ekyc() {
        return is_existing_ekyc;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getPremiumPrice() {
        return premiumPrice;
    }

    public String getSim_number() {
        return sim_number;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setCircle_code(String circle_code) {
        this.circle_code = circle_code;
    }

    public void setEnt_org_id(String ent_org_id) {
        this.ent_org_id = ent_org_id;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setIsPremium(String isPremium) {
        this.isPremium = isPremium;
    }

    public void setIs_existing_ekyc(String is_existing_ekyc) {
        this.is_existing_ekyc = is_existing_ekyc;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public void setPremiumPrice(String premiumPrice) {
        this.premiumPrice = premiumPrice;
    }

    public void setSim_number(String sim_number) {
        this.sim_number = sim_number;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
