/*
 * Holds a retail point-of-sale address as seven String parts: three address lines, landmark, pin
 * code, city or village, and state. Gson binds them from keys named exactly like the fields. There
 * is no base class and no @Expose mark, so a Gson instance set to exclude unmarked fields would
 * leave every part null.
 */
package com.norlanex.login.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PosAddress {

    @SerializedName("retailerAddressLine1")
    private String retailerAddressLine1;
    @SerializedName("retailerAddressLine2")
    private String retailerAddressLine2;
    @SerializedName("retailerAddressLine3")
    private String retailerAddressLine3;
    @SerializedName("retailerLandMark")
    private String retailerLandMark;
    /**
     * Kept as text, so the value is stored as received, including any leading zeros in a quoted
     * value, and nothing checks its length or digits.
     */
    @SerializedName("retailerPinCode")
    private String retailerPinCode;
    @SerializedName("retailerCityTownVillage")
    private String retailerCityTownVillage;

    /**
     * Null when its key is missing, like every other part, so code that joins the parts into one
     * address has to skip nulls.
     */
    @SerializedName("retailerState")
    private String retailerState;


    public String getRetailerAddressLine1() {
        return retailerAddressLine1;
    }

    public String getRetailerAddressLine2() {
        return retailerAddressLine2;
    }

    public String getRetailerAddressLine3() {
        return retailerAddressLine3;
    }

    public String getRetailerCityTownVillage() {
        return retailerCityTownVillage;
    }

    public String getRetailerLandMark() {
        return retailerLandMark;
    }

    public String getRetailerPinCode() {
        return retailerPinCode;
    }

    public String getRetailerState() {
        return retailerState;
    }


    public void setRetailerAddressLine1(String retailerAddressLine1) {
        this.retailerAddressLine1 = retailerAddressLine1;
    }

    public void setRetailerAddressLine2(String retailerAddressLine2) {
        this.retailerAddressLine2 = retailerAddressLine2;
    }

    public void setRetailerAddressLine3(String retailerAddressLine3) {
        this.retailerAddressLine3 = retailerAddressLine3;
    }

    public void setRetailerCityTownVillage(String retailerCityTownVillage) {
        this.retailerCityTownVillage = retailerCityTownVillage;
    }

    public void setRetailerLandMark(String retailerLandMark) {
        this.retailerLandMark = retailerLandMark;
    }

    public void setRetailerPinCode(String retailerPinCode) {
        this.retailerPinCode = retailerPinCode;
    }

    public void setRetailerState(String retailerState) {
        this.retailerState = retailerState;
    }

}
