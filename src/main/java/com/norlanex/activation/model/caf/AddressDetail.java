/*
 * Plain Gson holder for the nine string parts of an address. Each field is tied by SerializedName
 * to a capitalised JSON key and is read or written through a getter and setter with no checks.
 * @Expose matters only when Gson is built to exclude fields without it, and @Keep stops shrinking
 * from removing or renaming the class that reflection needs. Subclasses add care-of fields and
 * inherit these.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for an address: the local referee's; the CAF's local and permanent addresses add their own keys. Any key missing from the JSON leaves its field null.
 */
@Keep
public class AddressDetail {

    /**
     * Keys are matched case-sensitively, so a JSON key spelled addressLine1 would leave this field
     * null.
     */
    @SerializedName("AddressLine1")
    @Expose
    private String addressLine1;
    @SerializedName("AddressLine2")
    @Expose
    private String addressLine2;
    @SerializedName("AddressLine3")
    @Expose
    private String addressLine3;
    @SerializedName("LandMark")
    @Expose
    private String landMark;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("District")
    @Expose
    private String district;
    @SerializedName("State")
    @Expose
    private String state;
    @SerializedName("Country")
    @Expose
    private String country;
    /**
     * Held as a String, so leading zeros and any non-digit text pass through unchanged.
     */
    @SerializedName("PinCode")
    @Expose
    private String pinCode;

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getAddressLine3() {
        return addressLine3;
    }

    public void setAddressLine3(String addressLine3) {
        this.addressLine3 = addressLine3;
    }

    public String getLandMark() {
        return landMark;
    }

    public void setLandMark(String landMark) {
        this.landMark = landMark;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }
}
