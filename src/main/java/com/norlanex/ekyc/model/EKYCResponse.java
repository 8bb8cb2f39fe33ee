/*
 * Gson-mapped response body extending BaseResponseModel. It carries response status, error
 * details, identity data, a photo and a signed PDF as strings, transaction details and an address
 * split into parts. Every field is a String with a plain getter and setter and no validation, and
 * a key missing from the JSON leaves its field null.
 */
package com.norlanex.ekyc.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class EKYCResponse extends BaseResponseModel {


    @Expose
    @SerializedName("resp_code")
    private String respCode;
    /**
     * Kept as the raw server string; no date parsing happens in this class.
     */
    @Expose
    @SerializedName("resp_date_time")
    private String respDateTime;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("gender")
    private String gender;
    /**
     * Stored as received, with no decoding or size check here.
     */
    @Expose
    @SerializedName("photo")
    private String photo;
    @Expose
    @SerializedName("channel_name")
    private String channelName;
    /**
     * Like photo, the document content stays a plain string until a caller handles it.
     */
    @Expose
    @SerializedName("signed_pdf")
    private String signedPdf;
    /**
     * Kept as text, so whatever spacing or masking the server sends stays unchanged.
     */
    @Expose
    @SerializedName("aadhaar_number")
    private String aadhaarNumber;
    /**
     * Transaction id, type and subtype arrive under three separate keys and are never combined
     * here.
     */
    @Expose
    @SerializedName("transaction_id")
    private String transactionId;
    @Expose
    @SerializedName("transaction_type")
    private String transactionType;
    @Expose
    @SerializedName("transaction_sub_type")
    private String transactionSubType;
    /**
     * Error code and message are filled independently of resp_code, and this class does not check
     * that they agree.
     */
    @Expose
    @SerializedName("error_code")
    private String errorCode;
    @Expose
    @SerializedName("error_message")
    private String errorMessage;
    /**
     * The identity fields from here to dob are plain strings, so a date of birth is never parsed
     * or checked.
     */
    @Expose
    @SerializedName("careof")
    private String careof;
    @Expose
    @SerializedName("dob")
    private String dob;
    @Expose
    @SerializedName("circle_id")
    private String circleId;
    /**
     * The address parts from house to country each map to one JSON key. Any part missing from the
     * response stays null, so joining them needs a null check.
     */
    @Expose
    @SerializedName("house")
    private String house;
    @Expose
    @SerializedName("street")
    private String street;
    @Expose
    @SerializedName("landmark")
    private String landmark;
    @Expose
    @SerializedName("locality")
    private String locality;
    @Expose
    @SerializedName("village_town_city")
    private String villageTownCity;
    @Expose
    @SerializedName("subdistrict")
    private String subdistrict;
    @Expose
    @SerializedName("district")
    private String district;
    @Expose
    @SerializedName("postoffice")
    private String postoffice;
    @Expose
    @SerializedName("state")
    private String state;
    /**
     * Because pincode is a String, a quoted value keeps leading zeros, and Gson's string adapter
     * reads a JSON number as its text.
     */
    @Expose
    @SerializedName("pincode")
    private String pincode;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("uid_token")
    private String uidToken;
    /**
     * Unlike the other keys, this one is camelCase. As a String it takes a JSON true or false as
     * the text "true" or "false".
     */
    @Expose
    @SerializedName("isCommitted")
    private String isCommitted;

    /**
     * Getters return the stored value directly, which is null when the key was absent.
     */
    public String getRespCode() {
        return respCode;
    }

    public String getRespDateTime() {
        return respDateTime;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getPhoto() {
        return photo;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getSignedPdf() {
        return signedPdf;
    }

    public String getAadhaarNumber() {
        return aadhaarNumber;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getTransactionSubType() {
        return transactionSubType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getCareof() {
        return careof;
    }

    public String getDob() {
        return dob;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getHouse() {
        return house;
    }

    public String getStreet() {
        return street;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getLocality() {
        return locality;
    }

    public String getVillageTownCity() {
        return villageTownCity;
    }

    public String getSubdistrict() {
        return subdistrict;
    }

    public String getDistrict() {
        return district;
    }

    public String getPostoffice() {
        return postoffice;
    }

    public String getState() {
        return state;
    }

    public String getPincode() {
        return pincode;
    }

    public String getCountry() {
        return country;
    }

    public String getUidToken() {
        return uidToken;
    }

    public String getIsCommitted() {
        return isCommitted;
    }

    /**
     * Setters overwrite without any check, so a response can be built or changed in code.
     */
    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespDateTime(String respDateTime) {
        this.respDateTime = respDateTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setSignedPdf(String signedPdf) {
        this.signedPdf = signedPdf;
    }

    public void setAadhaarNumber(String aadhaarNumber) {
        this.aadhaarNumber = aadhaarNumber;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setTransactionSubType(String transactionSubType) {
        this.transactionSubType = transactionSubType;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setCareof(String careof) {
        this.careof = careof;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setVillageTownCity(String villageTownCity) {
        this.villageTownCity = villageTownCity;
    }

    public void setSubdistrict(String subdistrict) {
        this.subdistrict = subdistrict;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setPostoffice(String postoffice) {
        this.postoffice = postoffice;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setUidToken(String uidToken) {
        this.uidToken = uidToken;
    }

    public void setIsCommitted(String isCommitted) {
        this.isCommitted = isCommitted;
    }
}
