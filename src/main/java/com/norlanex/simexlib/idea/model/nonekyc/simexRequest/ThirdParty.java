/*
 * Gson-mapped data holder for a third party's details in a request: name, identity document,
 * images, capture times, location, declaration and OTP. Every field is a String written under its
 * @SerializedName key, and the accessors only get and set the stored value. Nothing is parsed or
 * checked here, and any unset field stays null and is left out of the JSON under Gson's default
 * settings.
 */
package com.norlanex.simexlib.idea.model.nonekyc.simexRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ThirdParty {

    /**
     * Written under the plain key name, not tpName; the annotation decides the key.
     */
    @SerializedName("name")
    @Expose
    private String tpName;

    @SerializedName("docType")
    @Expose
    private String docType;
    @SerializedName("docNumber")
    @Expose
    private String docNumber;
    @SerializedName("custFatherSpouseName")
    @Expose
    private String custFatherSpouseName;
    /**
     * The image fields carry whatever String the caller sets, with no check for emptiness or
     * format. The two POI images, first page and page2, are separate keys set independently.
     */
    @SerializedName("img_poithirdparty")
    @Expose
    private String imgPoithirdparty;
    @SerializedName("img_poithirdparty_page2")
    @Expose
    private String imgPoithirdpartyPage2;
    @SerializedName("img_authLtr")
    @Expose
    private String imgAuthLtr;
    @SerializedName("img_sign")
    @Expose
    private String imgSign;
    @SerializedName("img_photo")
    @Expose
    private String imgPhoto;

    /**
     * Date-time values are plain Strings, so their format is whatever the caller produces; nothing
     * here parses or compares them.
     */
    @SerializedName("authLtrDateTime")
    @Expose
    private String authLtrDateTime;

    /**
     * Latitude and longitude are Strings, so Gson writes them as JSON strings rather than numbers.
     */
    @SerializedName("tpLatitude")
    @Expose
    private String tpLatitude;
    @SerializedName("tpLongitude")
    @Expose
    private String tpLongitude;

    @SerializedName("tpPhotoDateTime")
    @Expose
    private String tpPhotoDateTime;
    @SerializedName("tpPOIFrontDateTime")
    @Expose
    private String tpPOIFrontDateTime;

    @SerializedName("tpPOIBackDateTime")
    @Expose
    private String tpPOIBackDateTime;

    @SerializedName("declaration")
    @Expose
    private String declaration;

    /**
     * tpOtp and tpOtpDateTime are independent fields; setting one neither sets nor clears the
     * other.
     */
    @SerializedName("tpOtp")
    @Expose
    private String tpOtp;

    @SerializedName("tpOtpDateTime")
    @Expose
    private String tpOtpDateTime;

    public String getAuthLtrDateTime() {
        return authLtrDateTime;
    }

    public String getCustFatherSpouseName() {
        return custFatherSpouseName;
    }

    public String getDeclaration() {
        return declaration;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public String getDocType() {
        return docType;
    }

    public String getImgAuthLtr() {
        return imgAuthLtr;
    }

    public String getImgPhoto() {
        return imgPhoto;
    }

    public String getImgPoithirdparty() {
        return imgPoithirdparty;
    }

    public String getImgPoithirdpartyPage2() {
        return imgPoithirdpartyPage2;
    }

    public String getImgSign() {
        return imgSign;
    }

    public String getTpLatitude() {
        return tpLatitude;
    }

    public String getTpLongitude() {
        return tpLongitude;
    }

    public String getTpName() {
        return tpName;
    }

    public String getTpOtp() {
        return tpOtp;
    }

    public String getTpOtpDateTime() {
        return tpOtpDateTime;
    }

    public String getTpPOIBackDateTime() {
        return tpPOIBackDateTime;
    }

    public String getTpPOIFrontDateTime() {
        return tpPOIFrontDateTime;
    }

    public String getTpPhotoDateTime() {
        return tpPhotoDateTime;
    }

    /**
     * Setters store values without checks, and a later call overwrites the earlier value. Passing
     * null makes the key drop out of the output under default Gson settings.
     */
    public void setAuthLtrDateTime(String authLtrDateTime) {
        this.authLtrDateTime = authLtrDateTime;
    }

    public void setCustFatherSpouseName(String custFatherSpouseName) {
        this.custFatherSpouseName = custFatherSpouseName;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setImgAuthLtr(String imgAuthLtr) {
        this.imgAuthLtr = imgAuthLtr;
    }

    public void setImgPhoto(String imgPhoto) {
        this.imgPhoto = imgPhoto;
    }

    public void setImgPoithirdparty(String imgPoithirdparty) {
        this.imgPoithirdparty = imgPoithirdparty;
    }

    public void setImgPoithirdpartyPage2(String imgPoithirdpartyPage2) {
        this.imgPoithirdpartyPage2 = imgPoithirdpartyPage2;
    }

    public void setImgSign(String imgSign) {
        this.imgSign = imgSign;
    }

    public void setTpLatitude(String tpLatitude) {
        this.tpLatitude = tpLatitude;
    }

    public void setTpLongitude(String tpLongitude) {
        this.tpLongitude = tpLongitude;
    }

    public void setTpName(String tpName) {
        this.tpName = tpName;
    }

    public void setTpOtp(String tpOtp) {
        this.tpOtp = tpOtp;
    }

    public void setTpOtpDateTime(String tpOtpDateTime) {
        this.tpOtpDateTime = tpOtpDateTime;
    }

    public void setTpPOIBackDateTime(String tpPOIBackDateTime) {
        this.tpPOIBackDateTime = tpPOIBackDateTime;
    }

    public void setTpPOIFrontDateTime(String tpPOIFrontDateTime) {
        this.tpPOIFrontDateTime = tpPOIFrontDateTime;
    }

    public void setTpPhotoDateTime(String tpPhotoDateTime) {
        this.tpPhotoDateTime = tpPhotoDateTime;
    }
}
