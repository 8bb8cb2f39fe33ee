/*
 * Maps a postal address to a JSON object for Gson, with capitalised keys such as "AddressLine1"
 * and "PinCode" taken from each field's @SerializedName. CAFPOSRequest holds one of these in its
 * address field, so it is written as a nested object inside that request. Every part is a String,
 * so a pin code such as "012345" is sent quoted and keeps its leading zero.
 */
package com.norlanex.activation.model.posaddressverification;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class POSAddress {

    @SerializedName("AddressLine1")
    private String addressLine1;
    @SerializedName("AddressLine2")
    private String addressLine2;
    @SerializedName("AddressLine3")
    private String addressLine3;
    @SerializedName("LandMark")
    private String landMark;
    @SerializedName("City")
    private String city;
    /**
     * Kept as a String, so no numeric range, length or format is enforced here.
     */
    @SerializedName("PinCode")
    private String pinCode;
    @SerializedName("District")
    private String district;
    @SerializedName("State")
    private String state;
    @SerializedName("Country")
    private String country;

    /**
     * @return The addressLine1
     */
    @SerializedName("AddressLine1")
    public String getAddressLine1() {
        return addressLine1;
    }

    /**
     * @param addressLine1 The AddressLine1
     */
    @SerializedName("AddressLine1")
    public void setAddressLine1(String addressLine1) {
        // The setters store values exactly as given. A part never set stays null, and under
        // default Gson settings its key is left out of the nested object rather than written as
        // null.
        this.addressLine1 = addressLine1;
    }

    /**
     * @return The addressLine2
     */
    @SerializedName("AddressLine2")
    public String getAddressLine2() {
        return addressLine2;
    }

    /**
     * @param addressLine2 The AddressLine2
     */
    @SerializedName("AddressLine2")
    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    /**
     * @return The addressLine3
     */
    @SerializedName("AddressLine3")
    public String getAddressLine3() {
        return addressLine3;
    }

    /**
     * @param addressLine3 The AddressLine3
     */
    @SerializedName("AddressLine3")
    public void setAddressLine3(String addressLine3) {
        this.addressLine3 = addressLine3;
    }

    /**
     * @return The landMark
     */
    @SerializedName("LandMark")
    public String getLandMark() {
        return landMark;
    }

    /**
     * @param landMark The LandMark
     */
    @SerializedName("LandMark")
    public void setLandMark(String landMark) {
        this.landMark = landMark;
    }

    /**
     * @return The city
     */
    @SerializedName("City")
    public String getCity() {
        return city;
    }

    /**
     * @param city The City
     */
    @SerializedName("City")
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * @return The pinCode
     */
    @SerializedName("PinCode")
    public String getPinCode() {
        return pinCode;
    }

    /**
     * @param pinCode The PinCode
     */
    @SerializedName("PinCode")
    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    /**
     * @return The district
     */
    @SerializedName("District")
    public String getDistrict() {
        return district;
    }

    /**
     * @param district The District
     */
    @SerializedName("District")
    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * @return The state
     */
    @SerializedName("State")
    public String getState() {
        return state;
    }

    /**
     * @param state The State
     */
    @SerializedName("State")
    public void setState(String state) {
        this.state = state;
    }

    /**
     * @return The country
     */
    @SerializedName("Country")
    public String getCountry() {
        return country;
    }

    /**
     * @param country The Country
     */
    @SerializedName("Country")
    public void setCountry(String country) {
        // Country is set like any other part. Nothing in this class supplies a default, so it
        // stays null until a caller sets it.
        this.country = country;
    }

}
