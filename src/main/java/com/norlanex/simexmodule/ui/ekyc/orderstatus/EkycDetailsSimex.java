/*
 * Holds one eKYC record for a SIM exchange order as Gson reads it. It carries result codes with
 * their times, customer and agent identity numbers, image-match scores, a device model and number,
 * and both sides' coordinates. Each field pairs a @SerializedName key with @Expose, so a Gson
 * built to require @Expose still reads and writes it. There is no declared constructor, and the
 * class has no equals or hashCode, so two records with identical values are still unequal under
 * equals. Each of the 23 fields has exactly one getter and one setter.
 */
package com.norlanex.simexmodule.ui.ekyc.orderstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one eKYC record. Every field is a String, so codes, scores, datetimes and
 * coordinates stay raw text and nothing here parses or validates them. A key absent from the JSON
 * leaves its field null.
 */
public final class EkycDetailsSimex {
    /**
     * This key and the next form a code-and-time pair, but each is read on its own, so either can
     * be present while the other is null.
     */
    @SerializedName("cust_ekyc_res_code")
    @Expose
    private String custEkycResCode;
    @SerializedName("cust_ekyc_res_code_datetime")
    @Expose
    private String custEkycResCodeDatetime;
    /**
     * The customer authentication pair is separate from the eKYC pair above; no field or check
     * links a code from one pair to a time from the other.
     */
    @SerializedName("cust_auth_res_code")
    @Expose
    private String custAuthResCode;
    /**
     * Datetimes keep whatever format the server sends. Comparing them as strings follows time
     * order only if that format is fixed-width with the largest unit first.
     */
    @SerializedName("cust_auth_res_code_datetime")
    @Expose
    private String custAuthResCodeDatetime;

    /**
     * Two separate POS authentication results, each with its own datetime key; suffixes 1 and 2
     * are distinct keys, not a list.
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
    /**
     * When a default Gson writes this object back out, null fields such as an absent second POS
     * result are left out of the JSON, not written as null.
     */
    @SerializedName("pos_auth_res_code_2_datetime")
    @Expose
    private String posAuthResCode2Datetime;
    /**
     * Identity numbers are strings, so leading zeros and separators survive as received.
     */
    @SerializedName("cust_uid_number")
    @Expose
    private String custUidNumber;
    /**
     * The VID key sits beside the UID key; the JSON may carry either, both or neither, and each
     * value lands in its own field.
     */
    @SerializedName("cust_aadhaar_vid_number")
    @Expose
    private String custAadhaarVidNumber;
    /**
     * The agent's two identity keys mirror the customer's two, under the pos_agent_ prefix.
     */
    @SerializedName("pos_agent_uid_number")
    @Expose
    private String posAgentUidNumber;
    @SerializedName("pos_agent_aadhaar_vid_number")
    @Expose
    private String posAgentAadhaarVidNumber;
    @SerializedName("pos_agent_name")
    @Expose
    private String posAgentName;
    /**
     * The photo value is kept exactly as the JSON string holds it; nothing here decodes or loads
     * it.
     */
    @SerializedName("cust_uid_photo")
    @Expose
    private String custUidPhoto;
    /**
     * Scores stay text; callers comparing them must parse them and handle null or non-numeric
     * values.
     */
    @SerializedName("uid_vs_live_cust_img_score")
    @Expose
    private String uidVsLiveCustImgScore;
    /**
     * Upper-case keys, unlike the rest; keep the exact spelling.
     */
    @SerializedName("BMD_MODEL")
    @Expose
    private String bmdModel;
    @SerializedName("BMD_NUMBER")
    @Expose
    private String bmdNumber;
    /**
     * Gson's String adapter reads a JSON number here as its text, e.g. 87.5 becomes "87.5" and
     * true becomes "true". An object or array in its place fails the whole parse.
     */
    @SerializedName("live_cust_img_vs_historical_score")
    @Expose
    private String liveCustImgVsHistoricalScore;
    @SerializedName("live_cust_img_vs_agent_historical_score")
    @Expose
    private String liveCustImgVsAgentHistoricalScore;
    /**
     * Customer and POS latitude and longitude are separate strings; nothing ties a Lat value to
     * its Long.
     */
    @SerializedName("customerEKYCLat")
    @Expose
    private String customerEKYCLat;
    /**
     * The Java name keeps the EKYC capitals from the key, so the accessors are getCustomerEKYCLong
     * and setCustomerEKYCLong, not a camel-cased Ekyc form.
     */
    @SerializedName("customerEKYCLong")
    @Expose
    private String customerEKYCLong;
    @SerializedName("posEKYCLat")
    @Expose
    private String posEKYCLat;
    /**
     * A numeric coordinate such as 19.07 is stored as the text "19.07", so a caller parsing it
     * gets back the digits as sent.
     */
    @SerializedName("posEKYCLong")
    @Expose
    private String posEKYCLong;

    /**
     * Prints every field in declaration order. A null prints as the word null inside quotes, e.g.
     * custEkycResCode='null', and an empty string as ''.
     */
    @Override
    public String toString() {
        // The labels follow the field names, except customerEKYCLat, which prints as
        // customerEkycLat with lower-case kyc, so a log search for the field name misses it. A
        // record with only custEkycResCode set to "0" prints EkycDetailsSimex{custEkycResCode='0',
        // custEkycResCodeDatetime='null', and so on to posEKYCLong='null'}.
        return "EkycDetailsSimex{" +
                "custEkycResCode='" + custEkycResCode + '\'' +
                ", custEkycResCodeDatetime='" + custEkycResCodeDatetime + '\'' +
                ", custAuthResCode='" + custAuthResCode + '\'' +
                ", custAuthResCodeDatetime='" + custAuthResCodeDatetime + '\'' +
                ", posAuthResCode1='" + posAuthResCode1 + '\'' +
                ", posAuthResCode1Datetime='" + posAuthResCode1Datetime + '\'' +
                ", posAuthResCode2='" + posAuthResCode2 + '\'' +
                ", posAuthResCode2Datetime='" + posAuthResCode2Datetime + '\'' +
                ", custUidNumber='" + custUidNumber + '\'' +
                ", custAadhaarVidNumber='" + custAadhaarVidNumber + '\'' +
                ", posAgentUidNumber='" + posAgentUidNumber + '\'' +
                ", posAgentAadhaarVidNumber='" + posAgentAadhaarVidNumber + '\'' +
                ", posAgentName='" + posAgentName + '\'' +
                ", custUidPhoto='" + custUidPhoto + '\'' +
                ", uidVsLiveCustImgScore='" + uidVsLiveCustImgScore + '\'' +
                ", bmdModel='" + bmdModel + '\'' +
                ", bmdNumber='" + bmdNumber + '\'' +
                ", liveCustImgVsHistoricalScore='" + liveCustImgVsHistoricalScore + '\'' +
                ", liveCustImgVsAgentHistoricalScore='" + liveCustImgVsAgentHistoricalScore + '\'' +
                ", customerEkycLat='" + customerEKYCLat + '\'' +
                ", customerEKYCLong='" + customerEKYCLong + '\'' +
                ", posEKYCLat='" + posEKYCLat + '\'' +
                ", posEKYCLong='" + posEKYCLong + '\'' +
                '}';
    }

    /**
     * Setters store the argument as given, with no null or format check; Gson sets fields
     * directly, so these serve code that builds a record by hand.
     */
    public final void setCustAuthResCode(String custAuthResCode) {
        this.custAuthResCode = custAuthResCode;
    }

    public final void setCustAuthResCodeDatetime(String custAuthResCodeDatetime) {
        this.custAuthResCodeDatetime = custAuthResCodeDatetime;
    }

    public final void setCustEkycResCode(String custEkycResCode) {
        this.custEkycResCode = custEkycResCode;
    }

    public final void setCustEkycResCodeDatetime(String custEkycResCodeDatetime) {
        this.custEkycResCodeDatetime = custEkycResCodeDatetime;
    }

    public final void setCustUidNumber(String custUidNumber) {
        this.custUidNumber = custUidNumber;
    }

    public final void setCustUidPhoto(String custUidPhoto) {
        this.custUidPhoto = custUidPhoto;
    }

    public final void setCustomerEKYCLong(String customerEKYCLong) {
        this.customerEKYCLong = customerEKYCLong;
    }

    public final void setCustomerEKYCLat(String customerEKYCLat) {
        this.customerEKYCLat = customerEKYCLat;
    }

    public final void setLiveCustImgVsAgentHistoricalScore(String liveCustImgVsAgentHistoricalScore) {
        this.liveCustImgVsAgentHistoricalScore = liveCustImgVsAgentHistoricalScore;
    }

    public final void setLiveCustImgVsHistoricalScore(String liveCustImgVsHistoricalScore) {
        this.liveCustImgVsHistoricalScore = liveCustImgVsHistoricalScore;
    }

    public final void setPosAgentAadhaarVidNumber(String posAgentAadhaarVidNumber) {
        this.posAgentAadhaarVidNumber = posAgentAadhaarVidNumber;
    }

    public final void setPosAgentName(String posAgentName) {
        this.posAgentName = posAgentName;
    }

    public final void setPosAgentUidNumber(String posAgentUidNumber) {
        this.posAgentUidNumber = posAgentUidNumber;
    }

    public final void setPosAuthResCode1(String posAuthResCode1) {
        this.posAuthResCode1 = posAuthResCode1;
    }

    public final void setPosAuthResCode1Datetime(String posAuthResCode1Datetime) {
        this.posAuthResCode1Datetime = posAuthResCode1Datetime;
    }

    public final void setPosAuthResCode2(String posAuthResCode2) {
        this.posAuthResCode2 = posAuthResCode2;
    }

    public final void setPosAuthResCode2Datetime(String posAuthResCode2Datetime) {
        this.posAuthResCode2Datetime = posAuthResCode2Datetime;
    }

    public final void setPosEKYCLat(String posEKYCLat) {
        this.posEKYCLat = posEKYCLat;
    }

    public final void setPosEKYCLong(String posEKYCLong) {
        this.posEKYCLong = posEKYCLong;
    }

    public final void setUidVsLiveCustImgScore(String uidVsLiveCustImgScore) {
        this.uidVsLiveCustImgScore = uidVsLiveCustImgScore;
    }

    /**
     * Getters return the stored reference, and any of them may return null.
     */
    public final String getBmdModel() {
        return bmdModel;
    }

    public final String getBmdNumber() {
        return bmdNumber;
    }

    public final String getCustAadhaarVidNumber() {
        return custAadhaarVidNumber;
    }

    public final String getCustAuthResCode() {
        return custAuthResCode;
    }

    public final String getCustAuthResCodeDatetime() {
        return custAuthResCodeDatetime;
    }

    public final String getCustEkycResCode() {
        return custEkycResCode;
    }

    public final String getCustEkycResCodeDatetime() {
        return custEkycResCodeDatetime;
    }

    public final String getCustUidNumber() {
        return custUidNumber;
    }

    public final String getCustUidPhoto() {
        return custUidPhoto;
    }

    public final String getCustomerEKYCLong() {
        return customerEKYCLong;
    }

    public final String getCustomerEKYCLat() {
        return customerEKYCLat;
    }

    public final String getLiveCustImgVsAgentHistoricalScore() {
        return liveCustImgVsAgentHistoricalScore;
    }

    public final String getLiveCustImgVsHistoricalScore() {
        return liveCustImgVsHistoricalScore;
    }

    public final String getPosAgentAadhaarVidNumber() {
        return posAgentAadhaarVidNumber;
    }

    public final String getPosAgentName() {
        return posAgentName;
    }

    public final String getPosAgentUidNumber() {
        return posAgentUidNumber;
    }

    public final String getPosAuthResCode1() {
        return posAuthResCode1;
    }

    public final String getPosAuthResCode1Datetime() {
        return posAuthResCode1Datetime;
    }

    public final String getPosAuthResCode2() {
        return posAuthResCode2;
    }

    public final String getPosAuthResCode2Datetime() {
        return posAuthResCode2Datetime;
    }

    public final String getPosEKYCLat() {
        return posEKYCLat;
    }

    public final String getPosEKYCLong() {
        return posEKYCLong;
    }

    public final String getUidVsLiveCustImgScore() {
        return uidVsLiveCustImgScore;
    }

    /**
     * These three setters come after the getters, away from the other setters, so find accessors
     * by name rather than by position.
     */
    public final void setBmdModel(String bmdModel) {
        this.bmdModel = bmdModel;
    }

    public final void setBmdNumber(String bmdNumber) {
        this.bmdNumber = bmdNumber;
    }

    public final void setCustAadhaarVidNumber(String custAadhaarVidNumber) {
        this.custAadhaarVidNumber = custAadhaarVidNumber;
    }
}
