/*
 * Carries the customer's section of a request as strings bound to JSON keys by Gson, plus one
 * nested VILPoi object under the "Poi" key. VILDocument holds one instance under the "customer"
 * key. Nothing is parsed or checked here: dates, coordinates and consent are stored exactly as
 * given. Keys missing from the JSON leave their fields null. The accessors only read or assign.
 */
package com.norlanex.simexmodule.data.model.simexRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class VILCustomer {

    @SerializedName("custFatherSpouseName")
    @Expose
    private String custFatherSpouseName;

    @SerializedName("custOtp")
    @Expose
    private String custOtp;

    @SerializedName("customerConsent")
    @Expose
    private String customerConsent;

    @SerializedName("customerLatitude")
    @Expose
    private String customerLatitude;

    @SerializedName("customerLongitude")
    @Expose
    private String customerLongitude;

    @SerializedName("customerOtpDateTime")
    @Expose
    private String customerOtpDateTime;

    @SerializedName("customerPhotoDateTime")
    @Expose
    private String customerPhotoDateTime;

    @SerializedName("declaration")
    @Expose
    private String declaration;

    @SerializedName("dob")
    @Expose
    private String dob;

    /**
     * VILAgent stores its photo under the agentPhoto key, while the customer uses img_photo. The
     * two objects do not share a key for the photo even though both use img_sign.
     */
    @SerializedName("img_photo")
    @Expose
    private String imgPhoto;

    @SerializedName("img_sign")
    @Expose
    private String imgSign;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * The field has the same name as its type, so inside this class VILPoi means the field in
     * expressions and the type in declarations. The JSON key is "Poi". With Gson's default
     * settings a null here leaves the key out of the output.
     */
    @SerializedName("Poi")
    @Expose
    private VILPoi VILPoi;

    public String getCustFatherSpouseName() {
        return custFatherSpouseName;
    }

    public String getCustOtp() {
        return custOtp;
    }

    public String getCustomerConsent() {
        return customerConsent;
    }

    public String getCustomerLatitude() {
        return customerLatitude;
    }

    public String getCustomerLongitude() {
        return customerLongitude;
    }

    public String getCustomerOtpDateTime() {
        return customerOtpDateTime;
    }

    public String getCustomerPhotoDateTime() {
        return customerPhotoDateTime;
    }

    public String getDeclaration() {
        return declaration;
    }

    public String getDob() {
        return dob;
    }

    public String getImgPhoto() {
        return imgPhoto;
    }

    public String getImgSign() {
        return imgSign;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same nested object rather than a copy, so changes made through it show up in
     * this customer.
     */
    public VILPoi getVILPoi() {
        return VILPoi;
    }

    public void setCustFatherSpouseName(String custFatherSpouseName) {
        this.custFatherSpouseName = custFatherSpouseName;
    }

    public void setCustOtp(String custOtp) {
        this.custOtp = custOtp;
    }

    public void setCustomerConsent(String customerConsent) {
        this.customerConsent = customerConsent;
    }

    public void setCustomerLatitude(String customerLatitude) {
        this.customerLatitude = customerLatitude;
    }

    public void setCustomerLongitude(String customerLongitude) {
        this.customerLongitude = customerLongitude;
    }

    public void setCustomerOtpDateTime(String customerOtpDateTime) {
        this.customerOtpDateTime = customerOtpDateTime;
    }

    public void setCustomerPhotoDateTime(String customerPhotoDateTime) {
        this.customerPhotoDateTime = customerPhotoDateTime;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setImgPhoto(String imgPhoto) {
        this.imgPhoto = imgPhoto;
    }

    public void setImgSign(String imgSign) {
        this.imgSign = imgSign;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVILPoi(VILPoi VILPoi) {
        this.VILPoi = VILPoi;
    }
}
