/*
 * Mutable holder for the fifteen string fields of a recharge request, with plain getters and
 * setters and a toString() that prints them all. It has the same field names as
 * RechargeRequestModel but no Gson annotations and no final methods, so it can be subclassed and
 * its accessors overridden.
 */
package com.norlanex.recharge.data.models;

import androidx.annotation.Keep;

@Keep
public class RechargeRequest {

      /**
       * Every field is a String and no setter checks its value, so setAmount("abc") or
       * setAmount(null) is stored as given, and unset fields stay null.
       */
      private String amount;
    private String brand;
    private String category;
    private String circleId;

    /**
     * Kept as text like amount, and this class does no arithmetic between amount and
     * commissionAmount.
     */
    private String commissionAmount;
    private String custMsisdn;
    private String imei;
    private String language1;
    private String language2;
    private String pin;
    private String retMsisdn;
    private String selector;

    private String subCategory;
    private String type;
    private String userType;



    /**
     * Getters return the stored references directly and no default replaces null, so callers must
     * handle an unset field.
     */
    public String getAmount() {
        return this.amount;
    }

    public String getBrand() {
        return this.brand;
    }

    public String getCategory() {
        return this.category;
    }

    public String getCircleId() {
        return this.circleId;
    }

    public String getCommissionAmount() {
        return this.commissionAmount;
    }

    public String getCustMsisdn() {
        return this.custMsisdn;
    }

    public String getImei() {
        return this.imei;
    }

    public String getLanguage1() {
        return this.language1;
    }

    public String getLanguage2() {
        return this.language2;
    }

    public String getPin() {
        return this.pin;
    }

    public String getRetMsisdn() {
        return this.retMsisdn;
    }

    public String getSelector() {
        return this.selector;
    }

    public String getSubCategory() {
        return this.subCategory;
    }

    public String getType() {
        return this.type;
    }

    public String getUserType() {
        return this.userType;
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

    public void setType(String type) {
        this.type = type;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }


    /**
     * Lists the fields in a fixed order that differs from declaration order, starting with
     * circleId, type, retMsisdn and pin. A null field prints as the text null, so a fresh request
     * begins RechargeRequest{circleId='null', type='null'.
     */
    @Override
    public String toString() {
        return "RechargeRequest{circleId='" + this.circleId + "', type='" + this.type + "', retMsisdn='" + this.retMsisdn + "', pin='" +
                this.pin + "', custMsisdn='" + this.custMsisdn + "', amount='" + this.amount + "', commissionAmount='" + this.commissionAmount + "', language1='" +
                this.language1 + "', language2='" + this.language2 + "', selector='" + this.selector + "', userType='" + this.userType + "', imei='" +
                this.imei + "', brand='" + this.brand + "', category='" + this.category + "', subCategory='" + this.subCategory + "'}";
    }
}
