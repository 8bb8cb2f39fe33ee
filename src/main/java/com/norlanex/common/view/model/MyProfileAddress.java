/*
 * Holds a postal address as nine strings that Gson binds to their JSON keys, with getters, setters
 * and a toString for display or logging. Unlike most classes in this package, it does not extend
 * BaseResponseModel.
 */
package com.norlanex.common.view.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class MyProfileAddress {

    @SerializedName("houseNoBuilding")
    private String houseNoBuilding;
    @SerializedName("streetAddressRoadName")
    private String streetAddressRoadName;
    @SerializedName("landmark")
    private String landmark;
    @SerializedName("sectorLocality")
    private String sectorLocality;
    @SerializedName("villageCity")
    private String villageCity;
    /**
     * The two keys district and dist map to separate fields, and nothing here copies one to the
     * other, so one may be null while the other is set.
     */
    @SerializedName("district")
    private String district;
    @SerializedName("state")
    private String state;
    @SerializedName("dist")
    private String dist;
    /**
     * The field is pinCode but the JSON key is pincode; the annotation must keep the lower-case
     * spelling.
     */
    @SerializedName("pincode")
    private String pinCode;

    public String getDist() {
        return dist;
    }

    public String getDistrict() {
        return district;
    }

    public String getHouseNoBuilding() {
        return houseNoBuilding;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getSectorLocality() {
        return sectorLocality;
    }

    public String getState() {
        return state;
    }

    public String getStreetAddressRoadName() {
        return streetAddressRoadName;
    }

    public String getVillageCity() {
        return villageCity;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setHouseNoBuilding(String houseNoBuilding) {
        this.houseNoBuilding = houseNoBuilding;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setSectorLocality(String sectorLocality) {
        this.sectorLocality = sectorLocality;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStreetAddressRoadName(String streetAddressRoadName) {
        this.streetAddressRoadName = streetAddressRoadName;
    }

    public void setVillageCity(String villageCity) {
        this.villageCity = villageCity;
    }

    /**
     * Builds a single-quoted key='value' list labelled with the JSON key names, including pincode,
     * and the result is not a JSON document. A null field prints as 'null': with only state set to
     * S, the text starts {houseNoBuilding='null' and contains state='S'.
     */
    @Override
    public String toString() {
        return "{" +
                "houseNoBuilding='" + houseNoBuilding + '\'' +
                ", streetAddressRoadName='" + streetAddressRoadName + '\'' +
                ", landmark='" + landmark + '\'' +
                ", sectorLocality='" + sectorLocality + '\'' +
                ", villageCity='" + villageCity + '\'' +
                ", district='" + district + '\'' +
                ", state='" + state + '\'' +
                ", dist='" + dist + '\'' +
                ", pincode='" + pinCode + '\'' +
                '}';
    }
}
