/*
 * Holds one third-party record as plain strings, each mapped to a JSON key by Gson's
 * @SerializedName. The object can be built with setters and serialized, or filled by Gson and read
 * through getters. No method checks or converts a value: every setter stores its argument as
 * given, null included, and every getter returns the stored reference. Timestamps, coordinates and
 * image fields are all strings, so any format rules lie with whoever fills them.
 */
package com.norlanex.simexlib.voda.model.nonekyc.simexRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class VILThirdParty {



    /**
     * The JSON key is "name" while the field and its accessors say tpName; renaming the field is
     * harmless, but editing the annotation changes the wire key.
     */
    @Expose
    @SerializedName("name")
    private String tpName; 
    @Expose
    @SerializedName("authLtrDateTime")
    private String authLtrDateTime;
    @Expose
    @SerializedName("custFatherSpouseName")
    private String custFatherSpouseName;
    @Expose
    @SerializedName("declaration")
    private String declaration;
    @Expose
    @SerializedName("docNumber")
    private String docNumber;
    @Expose
    @SerializedName("docType")
    private String docType;
    /**
     * Image fields take whatever string the caller sets; nothing here encodes them, limits their
     * length or checks their content.
     */
    @Expose
    @SerializedName("img_authLtr")
    private String imgAuthLtr;
    @Expose
    @SerializedName("img_photo")
    private String imgPhoto;
    @Expose
    @SerializedName("img_poithirdparty")
    private String imgPoithirdparty;
    @Expose
    @SerializedName("img_poithirdparty_page2")
    private String imgPoithirdpartyPage2;
    @Expose
    @SerializedName("img_sign")
    private String imgSign;
    /**
     * Latitude and longitude are kept as text, so no numeric range or precision is applied; the
     * string goes out exactly as set.
     */
    @Expose
    @SerializedName("tpLatitude")
    private String tpLatitude;
    @Expose
    @SerializedName("tpLongitude")
    private String tpLongitude;
    @Expose
    @SerializedName("tpOtp")
    private String tpOtp;
    @Expose
    @SerializedName("tpOtpDateTime")
    private String tpOtpDateTime;
    @Expose
    @SerializedName("tpPOIBackDateTime")
    private String tpPOIBackDateTime;
    @Expose
    @SerializedName("tpPOIFrontDateTime")
    private String tpPOIFrontDateTime;
    @Expose
    @SerializedName("tpPhotoDateTime")
    private String tpPhotoDateTime;


    /**
     * A field that was never set, or was absent from parsed JSON, reads as null from its getter.
     */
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

    /**
     * Returns the value sent or received under the JSON key "name".
     */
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
     * Setters overwrite without checks; passing null clears the value, and by default Gson then
     * omits that key unless serializeNulls is enabled.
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

    /**
     * Fills the JSON key "name", not a key called tpName.
     */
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
