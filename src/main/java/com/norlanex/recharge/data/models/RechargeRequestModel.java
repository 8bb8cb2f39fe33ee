/*
 * Gson data holder for a recharge request. Fifteen @Expose fields map to wire keys, several under
 * different names, so the JSON shape differs from the Java names. Ten more fields, for add-on,
 * chiller and main recharge amounts, selectors, categories and two flags, carry no Gson
 * annotations. Every accessor is final and only reads or writes one field, with no validation or
 * cross-field logic.
 */
package com.norlanex.recharge.data.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public final class RechargeRequestModel {

    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("brand")
    private String brand;

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("circleId")
    private String circleId;

    /**
     * The wire key is bonus, so {"bonus":"5"} fills commissionAmount with "5", and serializing
     * writes commissionAmount back out as bonus.
     */
    @Expose
    @SerializedName("bonus")
    private String commissionAmount;

    /**
     * The wire key is payeeMsisdn, not custMsisdn.
     */
    @Expose
    @SerializedName("payeeMsisdn")
    private String custMsisdn;

    /**
     * Gson matches keys case-sensitively, so only the upper-case IMEI key fills this field and a
     * JSON imei key is ignored.
     */
    @Expose
    @SerializedName("IMEI")
    private String imei;

    @Expose
    @SerializedName("language1")
    private String language1;

    @Expose
    @SerializedName("language2")
    private String language2;

    @Expose
    @SerializedName("pin")
    private String pin;

    /**
     * The wire key msisdn holds retMsisdn, so the payeeMsisdn and msisdn keys carry two different
     * numbers.
     */
    @Expose
    @SerializedName("msisdn")
    private String retMsisdn;

    @Expose
    @SerializedName("selector")
    private String selector;

    @Expose
    @SerializedName("subCategory")
    private String subCategory;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * This wire key is upper-case USER_TYPE, unlike the camelCase keys above.
     */
    @Expose
    @SerializedName("USER_TYPE")
    private String userType;

    private String addOnCategory;
    private String addOnSelector;
    /**
     * Defaults to false, like isChillerRecharge, until setAddon(true) is called.
     */
    private boolean isAddon;
    private String addonCommisiionAmount;
    private String addonRecAmount;
    private String chillerRechargeAmount;
    private boolean isChillerRecharge;
    private String mainRechargeAmount;
    private String mainRechargeCommmisiionAmount;
    /**
     * Nothing in this class derives this total from chillerRechargeAmount or mainRechargeAmount,
     * so it holds only what setTotalChillerAmount stored.
     */
    private String totalChillerAmount;

    public final String getAddOnCategory() {
        return this.addOnCategory;
    }

    public final String getAddOnSelector() {
        return this.addOnSelector;
    }

    public final String getAddonCommisiionAmount() {
        return this.addonCommisiionAmount;
    }

    public final String getAddonRecAmount() {
        return this.addonRecAmount;
    }

    /**
     * Getters return null for any key absent from the parsed JSON, since Gson leaves such fields
     * at their defaults.
     */
    public final String getAmount() {
        return this.amount;
    }

    public final String getBrand() {
        return this.brand;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getChillerRechargeAmount() {
        return this.chillerRechargeAmount;
    }

    public final String getCircleId() {
        return this.circleId;
    }

    public final String getCommissionAmount() {
        return this.commissionAmount;
    }

    public final String getCustMsisdn() {
        return this.custMsisdn;
    }

    public final String getImei() {
        return this.imei;
    }

    public final String getLanguage1() {
        return this.language1;
    }

    public final String getLanguage2() {
        return this.language2;
    }

    public final String getMainRechargeAmount() {
        return this.mainRechargeAmount;
    }

    public final String getMainRechargeCommmisiionAmount() {
        return this.mainRechargeCommmisiionAmount;
    }

    public final String getPin() {
        return this.pin;
    }

    public final String getRetMsisdn() {
        return this.retMsisdn;
    }

    public final String getSelector() {
        return this.selector;
    }

    public final String getSubCategory() {
        return this.subCategory;
    }

    public final String getTotalChillerAmount() {
        return this.totalChillerAmount;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUserType() {
        return this.userType;
    }

    /**
     * The boolean getter isAddon() pairs with setter setAddon(), the bean pairing for a property
     * called addon, so tools that read bean properties see addon, not isAddon.
     */
    public final boolean isAddon() {
        return this.isAddon;
    }

    /**
     * Same pairing as isAddon(): isChillerRecharge() and setChillerRecharge() form a property
     * called chillerRecharge.
     */
    public final boolean isChillerRecharge() {
        return this.isChillerRecharge;
    }

    public final void setAddOnCategory(String addOnCategory) {
        this.addOnCategory = addOnCategory;
    }

    public final void setAddOnSelector(String addOnSelector) {
        this.addOnSelector = addOnSelector;
    }

    public final void setAddon(boolean isAddon) {
        this.isAddon = isAddon;
    }

    public final void setAddonCommisiionAmount(String addonCommisiionAmount) {
        this.addonCommisiionAmount = addonCommisiionAmount;
    }

    public final void setAddonRecAmount(String addonRecAmount) {
        this.addonRecAmount = addonRecAmount;
    }

    public final void setAmount(String amount) {
        this.amount = amount;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setChillerRecharge(boolean isChillerRecharge) {
        this.isChillerRecharge = isChillerRecharge;
    }

    public final void setChillerRechargeAmount(String chillerRechargeAmount) {
        this.chillerRechargeAmount = chillerRechargeAmount;
    }

    public final void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public final void setCommissionAmount(String commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public final void setCustMsisdn(String custMsisdn) {
        this.custMsisdn = custMsisdn;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final void setLanguage1(String language1) {
        this.language1 = language1;
    }

    public final void setLanguage2(String language2) {
        this.language2 = language2;
    }

    public final void setMainRechargeAmount(String mainRechargeAmount) {
        this.mainRechargeAmount = mainRechargeAmount;
    }

    public final void setMainRechargeCommmisiionAmount(String mainRechargeCommmisiionAmount) {
        this.mainRechargeCommmisiionAmount = mainRechargeCommmisiionAmount;
    }

    public final void setPin(String pin) {
        this.pin = pin;
    }

    public final void setRetMsisdn(String retMsisdn) {
        this.retMsisdn = retMsisdn;
    }

    public final void setSelector(String selector) {
        this.selector = selector;
    }

    public final void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public final void setTotalChillerAmount(String totalChillerAmount) {
        this.totalChillerAmount = totalChillerAmount;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUserType(String userType) {
        this.userType = userType;
    }
}
