/*
 * Holds a flat set of String values that Gson fills from, and writes back to, the JSON keys named
 * in each @SerializedName. Most keys are snake_case and map onto camelCase fields, so the Java
 * name never matches the wire name directly. Result codes, timestamps, coordinates, the photo and
 * the image score all stay Strings. The accessors do not parse, validate or default them, so
 * callers convert as needed. None of the fields is initialized, so any unset field is null.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class EkycDetails {

    @SerializedName("BMD_MODEL")
    @Expose
    private String bmdModel;
    @SerializedName("BMD_NUMBER")
    @Expose
    private String bmdNumber;
    /**
     * Key and field differ in form: the JSON key cust_aadhaar_vid_number maps to
     * custAadhaarVidNumber. Edit an annotation string only if the JSON key itself changes, because
     * Gson matches it exactly.
     */
    @SerializedName("cust_aadhaar_vid_number")
    @Expose
    private String custAadhaarVidNumber;
    @SerializedName("cust_auth_res_code")
    @Expose
    private String custAuthResCode;
    @SerializedName("cust_auth_res_code_datetime")
    @Expose
    private String custAuthResCodeDatetime;
    @SerializedName("cust_ekyc_res_code")
    @Expose
    private String custEkycResCode;
    @SerializedName("cust_ekyc_res_code_datetime")
    @Expose
    private String custEkycResCodeDatetime;
    @SerializedName("cust_uid_number")
    @Expose
    private String custUidNumber;
    /**
     * The photo travels as a String inside the JSON; this class does not check its encoding or
     * size.
     */
    @SerializedName("cust_uid_photo")
    @Expose
    private String custUidPhoto;
    /**
     * The Lat field and its accessors are spelled Ekyc, but the Long ones use EKYC. Call
     * getCustomerEkycLat and getCustomerEKYCLong with exactly those spellings; both JSON keys use
     * EKYC.
     */
    @SerializedName("customerEKYCLat")
    @Expose
    private String customerEkycLat;
    @SerializedName("customerEKYCLong")
    @Expose
    private String customerEKYCLong;

    @SerializedName("pos_agent_aadhaar_vid_number")
    @Expose
    private String posAgentAadhaarVidNumber;
    @SerializedName("pos_agent_name")
    @Expose
    private String posAgentName;
    @SerializedName("pos_agent_uid_number")
    @Expose
    private String posAgentUidNumber;

    /**
     * Two code and timestamp pairs, suffixed 1 and 2, sit side by side. Each code has its own
     * datetime field, and nothing here links a code to its timestamp or checks that both are set
     * together.
     */
    @SerializedName("pos_auth_res_code_1")
    @Expose
    private String posAuthResCode1;
    @SerializedName("pos_auth_res_code_1_datetime")
    @Expose
    private String posAuthResCode1Datetime;
    @SerializedName("pos_auth_res_code_2")
    @Expose
    private String posAuthResCode2;
    @SerializedName("pos_auth_res_code_2_datetime")
    @Expose
    private String posAuthResCode2Datetime;
    /**
     * The score is stored as text, so any comparison against a number needs a parse in the caller.
     * That caller must also handle null and non-numeric values.
     */
    @SerializedName("uid_vs_live_cust_img_score")
    @Expose
    private String uidVsLiveCustImgScore;

    /**
     * In these two keys the JSON name and the field name are identical, unlike the snake_case keys
     * above.
     */
    @SerializedName("posEKYCLat")
    @Expose
    private String posEKYCLat;

    @SerializedName("posEKYCLong")
    @Expose
    private String posEKYCLong;

    public String getBmdModel() {
        return bmdModel;
    }

    public void setBmdModel(String bmdModel) {
        this.bmdModel = bmdModel;
    }

    public String getBmdNumber() {
        return bmdNumber;
    }

    public void setBmdNumber(String bmdNumber) {
        this.bmdNumber = bmdNumber;
    }

    public String getCustAadhaarVidNumber() {
        return custAadhaarVidNumber;
    }

    public void setCustAadhaarVidNumber(String custAadhaarVidNumber) {
        this.custAadhaarVidNumber = custAadhaarVidNumber;
    }

    public String getCustAuthResCode() {
        return custAuthResCode;
    }

    public void setCustAuthResCode(String custAuthResCode) {
        this.custAuthResCode = custAuthResCode;
    }

    public String getCustAuthResCodeDatetime() {
        return custAuthResCodeDatetime;
    }

    public void setCustAuthResCodeDatetime(String custAuthResCodeDatetime) {
        this.custAuthResCodeDatetime = custAuthResCodeDatetime;
    }

    public String getCustEkycResCode() {
        return custEkycResCode;
    }

    public void setCustEkycResCode(String custEkycResCode) {
        this.custEkycResCode = custEkycResCode;
    }

    public String getCustEkycResCodeDatetime() {
        return custEkycResCodeDatetime;
    }

    public void setCustEkycResCodeDatetime(String custEkycResCodeDatetime) {
        this.custEkycResCodeDatetime = custEkycResCodeDatetime;
    }

    public String getCustUidNumber() {
        return custUidNumber;
    }

    public void setCustUidNumber(String custUidNumber) {
        this.custUidNumber = custUidNumber;
    }

    public String getCustUidPhoto() {
        return custUidPhoto;
    }

    public void setCustUidPhoto(String custUidPhoto) {
        this.custUidPhoto = custUidPhoto;
    }

    public String getCustomerEkycLat() {
        return customerEkycLat;
    }

    public void setCustomerEkycLat(String customerEkycLat) {
        this.customerEkycLat = customerEkycLat;
    }

    public String getCustomerEKYCLong() {
        return customerEKYCLong;
    }

    public void setCustomerEKYCLong(String customerEKYCLong) {
        this.customerEKYCLong = customerEKYCLong;
    }

    public String getPosAgentAadhaarVidNumber() {
        return posAgentAadhaarVidNumber;
    }

    public void setPosAgentAadhaarVidNumber(String posAgentAadhaarVidNumber) {
        this.posAgentAadhaarVidNumber = posAgentAadhaarVidNumber;
    }

    public String getPosAgentName() {
        return posAgentName;
    }

    public void setPosAgentName(String posAgentName) {
        this.posAgentName = posAgentName;
    }

    public String getPosAgentUidNumber() {
        return posAgentUidNumber;
    }

    public void setPosAgentUidNumber(String posAgentUidNumber) {
        this.posAgentUidNumber = posAgentUidNumber;
    }

    public String getPosAuthResCode1() {
        return posAuthResCode1;
    }

    public void setPosAuthResCode1(String posAuthResCode1) {
        this.posAuthResCode1 = posAuthResCode1;
    }

    public String getPosAuthResCode1Datetime() {
        return posAuthResCode1Datetime;
    }

    public void setPosAuthResCode1Datetime(String posAuthResCode1Datetime) {
        this.posAuthResCode1Datetime = posAuthResCode1Datetime;
    }

    public String getPosAuthResCode2() {
        return posAuthResCode2;
    }

    public void setPosAuthResCode2(String posAuthResCode2) {
        this.posAuthResCode2 = posAuthResCode2;
    }

    public String getPosAuthResCode2Datetime() {
        return posAuthResCode2Datetime;
    }

    public void setPosAuthResCode2Datetime(String posAuthResCode2Datetime) {
        this.posAuthResCode2Datetime = posAuthResCode2Datetime;
    }

    public String getUidVsLiveCustImgScore() {
        return uidVsLiveCustImgScore;
    }

    public void setUidVsLiveCustImgScore(String uidVsLiveCustImgScore) {
        this.uidVsLiveCustImgScore = uidVsLiveCustImgScore;
    }

    public String getPosEKYCLat() {
        return posEKYCLat;
    }

    public void setPosEKYCLat(String posEKYCLat) {
        this.posEKYCLat = posEKYCLat;
    }

    public String getPosEKYCLong() {
        return posEKYCLong;
    }

    /**
     * Like every setter here, it stores the argument unchanged, including null or an empty string.
     */
    public void setPosEKYCLong(String posEKYCLong) {
        this.posEKYCLong = posEKYCLong;
    }

}
