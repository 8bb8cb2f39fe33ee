/*
 * Request-side bean for the customer half of a submission. It holds names, date of birth, OTP and
 * consent with timestamps, location, photo and signature images, plus a nested Poi object. Gson
 * maps each field to the key in its @SerializedName, including the snake-case keys img_photo and
 * img_sign. Every value except poi is a plain String that the caller formats; the class only
 * stores them. It is reached through Document.getCustomer.
 */
package com.norlanex.simexlib.idea.model.nonekyc.simexRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Customer {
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
    /**
     * customerOtpDateTime and customerPhotoDateTime are independent strings; nothing here orders
     * or compares them.
     */
    @SerializedName("customerOtpDateTime")
    @Expose
    private String customerOtpDateTime;
    @SerializedName("customerPhotoDateTime")
    @Expose
    private String customerPhotoDateTime;
    /**
     * The key declaration also appears on Agent; the two are separate fields in separate objects
     * of a Document.
     */
    @SerializedName("declaration")
    @Expose
    private String declaration;
    /**
     * dob is stored as given, with no date parsing or format check.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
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
     * Serialized as its own nested JSON object under the key poi; if left null, Gson omits it
     * under default settings.
     */
    @SerializedName("poi")
    @Expose
    private Poi poi;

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

    public Poi getPoi() {
        return poi;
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

    /**
     * Stores the reference as passed, so later changes to that Poi appear when this Customer is
     * serialized.
     */
    public void setPoi(Poi poi) {
        this.poi = poi;
    }

}
