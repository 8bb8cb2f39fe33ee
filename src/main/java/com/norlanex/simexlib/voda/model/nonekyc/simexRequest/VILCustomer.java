/*
 * Carries the customer section of a request as string properties plus one nested object under the
 * JSON key Poi, mapped by Gson through field annotations. Gson reads and writes the fields
 * directly, and the accessors serve application code. Setters store values unchecked, and unset
 * properties stay null. Gson leaves null fields out of its output unless serializeNulls is
 * enabled.
 */
package com.norlanex.simexlib.voda.model.nonekyc.simexRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class VILCustomer {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("customerLatitude")
    @Expose
    private String customerLatitude;
    @SerializedName("customerLongitude")
    @Expose
    private String customerLongitude;
    /**
     * The field has the same name as its type. Inside the getter and setter bodies VILPoi means
     * the field, and in their signatures it names the type. Calling setVILPoi replaces the whole
     * object with no merge.
     */
    @SerializedName("Poi")
    @Expose
    private VILPoi VILPoi;
    @SerializedName("customerOtpDateTime")
    @Expose
    private String customerOtpDateTime;
    @SerializedName("customerPhotoDateTime")
    @Expose
    private String customerPhotoDateTime;
    /**
     * Uses the same img_sign key as the agent class, but the two sit in different nested objects,
     * so the keys do not collide in the JSON.
     */
    @SerializedName("img_sign")
    @Expose
    private String imgSign;
    @SerializedName("custFatherSpouseName")
    @Expose
    private String custFatherSpouseName;
    @SerializedName("custOtp")
    @Expose
    private String custOtp;
    @SerializedName("customerConsent")
    @Expose
    private String customerConsent;
    /**
     * The key img_photo differs from the Java name imgPhoto. Gson goes by the annotation, so this
     * key must match the JSON exactly.
     */
    @SerializedName("img_photo")
    @Expose
    private String imgPhoto;
    @SerializedName("declaration")
    @Expose
    private String declaration;
    /**
     * dob is a plain string with no date parsing, so its format is whatever the caller passes to
     * setDob.
     */
    @SerializedName("dob")
    @Expose
    private String dob;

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
     * Returns the stored instance itself, so changes made through this reference appear in the
     * serialized request.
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
