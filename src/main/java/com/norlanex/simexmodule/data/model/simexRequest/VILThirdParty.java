/*
 * Carries the details of a third party in a SIM exchange request as flat strings that Gson writes
 * under the keys in @SerializedName. These cover the identity document number and type, name,
 * father or spouse name, a declaration, an OTP, location, several image strings and the date-time
 * text tied to each capture. Values are set through the setters and read back unchanged; nothing
 * here parses dates, coordinates or images, so their formats depend on whoever fills the object.
 */
package com.norlanex.simexmodule.data.model.simexRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class VILThirdParty {

    @SerializedName("authLtrDateTime")
    @Expose
    private String authLtrDateTime;

    @SerializedName("custFatherSpouseName")
    @Expose
    private String custFatherSpouseName;

    @SerializedName("declaration")
    @Expose
    private String declaration;

    @SerializedName("docNumber")
    @Expose
    private String docNumber;

    @SerializedName("docType")
    @Expose
    private String docType;

    /**
     * Images travel as strings next to date-time fields of matching names, for example img_photo
     * with tpPhotoDateTime and img_authLtr with authLtrDateTime.
     */
    @SerializedName("img_authLtr")
    @Expose
    private String imgAuthLtr;

    @SerializedName("img_photo")
    @Expose
    private String imgPhoto;

    @SerializedName("img_poithirdparty")
    @Expose
    private String imgPoithirdparty;

    /**
     * The second page of the third-party document image has its own key; if it is left null,
     * default Gson omits that key from the body.
     */
    @SerializedName("img_poithirdparty_page2")
    @Expose
    private String imgPoithirdpartyPage2;

    @SerializedName("img_sign")
    @Expose
    private String imgSign;

    /**
     * Latitude and longitude are Strings, so no numeric parsing or range check happens here; each
     * is sent exactly as set.
     */
    @SerializedName("tpLatitude")
    @Expose
    private String tpLatitude;

    @SerializedName("tpLongitude")
    @Expose
    private String tpLongitude;

    /**
     * Sent under the plain key name, while the Java side uses tpName.
     */
    @SerializedName("name")
    @Expose
    private String tpName;

    /**
     * The OTP travels as text, and the time it was given is kept separately in tpOtpDateTime.
     */
    @SerializedName("tpOtp")
    @Expose
    private String tpOtp;

    @SerializedName("tpOtpDateTime")
    @Expose
    private String tpOtpDateTime;

    @SerializedName("tpPOIBackDateTime")
    @Expose
    private String tpPOIBackDateTime;

    @SerializedName("tpPOIFrontDateTime")
    @Expose
    private String tpPOIFrontDateTime;

    @SerializedName("tpPhotoDateTime")
    @Expose
    private String tpPhotoDateTime;

    public String getAuthLtrDateTime() {
        return authLtrDateTime;
    }

    public void setAuthLtrDateTime(String authLtrDateTime) {
        this.authLtrDateTime = authLtrDateTime;
    }

    public String getCustFatherSpouseName() {
        return custFatherSpouseName;
    }

    public void setCustFatherSpouseName(String custFatherSpouseName) {
        this.custFatherSpouseName = custFatherSpouseName;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getImgAuthLtr() {
        return imgAuthLtr;
    }

    public void setImgAuthLtr(String imgAuthLtr) {
        this.imgAuthLtr = imgAuthLtr;
    }

    public String getImgPhoto() {
        return imgPhoto;
    }

    public void setImgPhoto(String imgPhoto) {
        this.imgPhoto = imgPhoto;
    }

    public String getImgPoithirdparty() {
        return imgPoithirdparty;
    }

    public void setImgPoithirdparty(String imgPoithirdparty) {
        this.imgPoithirdparty = imgPoithirdparty;
    }

    public String getImgPoithirdpartyPage2() {
        return imgPoithirdpartyPage2;
    }

    public void setImgPoithirdpartyPage2(String imgPoithirdpartyPage2) {
        this.imgPoithirdpartyPage2 = imgPoithirdpartyPage2;
    }

    public String getImgSign() {
        return imgSign;
    }

    public void setImgSign(String imgSign) {
        this.imgSign = imgSign;
    }

    public String getTpLatitude() {
        return tpLatitude;
    }

    public void setTpLatitude(String tpLatitude) {
        this.tpLatitude = tpLatitude;
    }

    public String getTpLongitude() {
        return tpLongitude;
    }

    public void setTpLongitude(String tpLongitude) {
        this.tpLongitude = tpLongitude;
    }

    public String getTpName() {
        return tpName;
    }

    public void setTpName(String tpName) {
        this.tpName = tpName;
    }

    public String getTpOtp() {
        return tpOtp;
    }

    public void setTpOtp(String tpOtp) {
        this.tpOtp = tpOtp;
    }

    public String getTpOtpDateTime() {
        return tpOtpDateTime;
    }

    public void setTpOtpDateTime(String tpOtpDateTime) {
        this.tpOtpDateTime = tpOtpDateTime;
    }

    /**
     * The accessors run in a different order from the field declarations; this has no effect on
     * which keys are written.
     */
    public String getTpPhotoDateTime() {
        return tpPhotoDateTime;
    }

    public void setTpPhotoDateTime(String tpPhotoDateTime) {
        this.tpPhotoDateTime = tpPhotoDateTime;
    }

    public String getTpPOIBackDateTime() {
        return tpPOIBackDateTime;
    }

    public void setTpPOIBackDateTime(String tpPOIBackDateTime) {
        this.tpPOIBackDateTime = tpPOIBackDateTime;
    }

    /**
     * Stores and returns the string untouched, with no format check on the date-time text.
     */
    public String getTpPOIFrontDateTime() {
        return tpPOIFrontDateTime;
    }

    public void setTpPOIFrontDateTime(String tpPOIFrontDateTime) {
        this.tpPOIFrontDateTime = tpPOIFrontDateTime;
    }
}
