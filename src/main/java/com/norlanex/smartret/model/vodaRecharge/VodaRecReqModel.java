/*
 * Holds every value of a recharge request in one mutable object. The annotated fields form the
 * JSON body, under keys that often differ from the field names. The add-on fields, the chiller
 * fields and the extra amounts carry no annotations, so they are written only when the Gson
 * instance does not exclude fields lacking @Expose. Setters store each value as given, with no
 * validation, so callers must fill in every field the request needs before it is serialized.
 */
package com.norlanex.smartret.model.vodaRecharge;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class VodaRecReqModel {
    // region addon
    private String mainRechargeAmount;
    private String mainRechargeCommmisiionAmount;
    private String addOnCategory;
    private String addOnSelector;
    /**
     * The field is named isAddon, so its accessors are isAddon() and setAddon(boolean), and a Gson
     * that includes it would use the key isAddon.
     */
    private boolean isAddon;
    // endregion

    // region chiller
    private boolean isChillerRecharge;
    private String chillerRechargeAmount;
    // endregion

    @SerializedName("msisdn")
    @Expose
    private String retMsisdn;
    @SerializedName("payeeMsisdn")
    @Expose
    private String custMsisdn;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("subCategory")
    @Expose
    private String subCategory;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("brand")
    @Expose
    private String brand;
    @SerializedName("bonus")
    @Expose
    private String commissionAmount;
    private String addonCommisiionAmount;
    @SerializedName("IMEI")
    @Expose
    private String imei;
    @SerializedName("circleId")
    @Expose
    private String circleId;
    @SerializedName("amount")
    @Expose
    private String amount;
    private String addonRecAmount;
    @SerializedName("selector")
    @Expose
    private String selector;
    @SerializedName("pin")
    @Expose
    private String pin;
    /**
     * Serialized under the upper-case key USER_TYPE, unlike the camelCase keys of the other body
     * fields.
     */
    @SerializedName("USER_TYPE")
    @Expose
    private String userType;
    @SerializedName("language1")
    @Expose
    private String language1;
    @SerializedName("language2")
    @Expose
    private String language2;

    private String totalChillerAmount;

    public String getAddOnCategory() {
        return addOnCategory;
    }

    public String getAddOnSelector() {
        return addOnSelector;
    }

    public String getAddonCommisiionAmount() {
        return addonCommisiionAmount;
    }

    public String getAddonRecAmount() {
        return addonRecAmount;
    }

    public String getAmount() {
        return amount;
    }

    public String getBrand() {
        return brand;
    }

    public String getCategory() {
        return category;
    }

    public String getChillerRechargeAmount() {
        return chillerRechargeAmount;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCommissionAmount() {
        return commissionAmount;
    }

    public String getCustMsisdn() {
        return custMsisdn;
    }

    public String getImei() {
        return imei;
    }

    public String getLanguage1() {
        return language1;
    }

    public String getLanguage2() {
        return language2;
    }

    public String getMainRechargeAmount() {
        return mainRechargeAmount;
    }

    public String getMainRechargeCommmisiionAmount() {
        return mainRechargeCommmisiionAmount;
    }

    public String getPin() {
        return pin;
    }

    public String getRetMsisdn() {
        return retMsisdn;
    }

    public String getSelector() {
        return selector;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getTotalChillerAmount() {
        return totalChillerAmount;
    }

    public String getType() {
        return type;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Boolean flags default to false, so a request never marked as add-on or chiller reads false
     * here.
     */
    public boolean isAddon() {
        return isAddon;
    }

    public boolean isChillerRecharge() {
        return isChillerRecharge;
    }

    public void setAddOnCategory(String addOnCategory) {
        this.addOnCategory = addOnCategory;
    }

    public void setAddOnSelector(String addOnSelector) {
        this.addOnSelector = addOnSelector;
    }

    public void setAddon(boolean addon) {
        isAddon = addon;
    }

    public void setAddonCommisiionAmount(String addonCommisiionAmount) {
        this.addonCommisiionAmount = addonCommisiionAmount;
    }

    public void setAddonRecAmount(String addonRecAmount) {
        this.addonRecAmount = addonRecAmount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChillerRecharge(boolean chillerRecharge) {
        isChillerRecharge = chillerRecharge;
    }

    public void setChillerRechargeAmount(String chillerRechargeAmount) {
        this.chillerRechargeAmount = chillerRechargeAmount;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setCommissionAmount(String commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public void setCustMsisdn(String custMsisdn) {
        this.custMsisdn = custMsisdn;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLanguage1(String language1) {
        this.language1 = language1;
    }

    public void setLanguage2(String language2) {
        this.language2 = language2;
    }

    public void setMainRechargeAmount(String mainRechargeAmount) {
        this.mainRechargeAmount = mainRechargeAmount;
    }

    public void setMainRechargeCommmisiionAmount(String mainRechargeCommmisiionAmount) {
        this.mainRechargeCommmisiionAmount = mainRechargeCommmisiionAmount;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setRetMsisdn(String retMsisdn) {
        this.retMsisdn = retMsisdn;
    }

    public void setSelector(String selector) {
        this.selector = selector;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setTotalChillerAmount(String totalChillerAmount) {
        this.totalChillerAmount = totalChillerAmount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
