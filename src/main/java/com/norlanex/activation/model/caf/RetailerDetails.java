/*
 * Holds the retailer and sales-agent fields of a record as plain strings that Gson maps to and
 * from JSON. Each field is bound to a fixed key by its @SerializedName value rather than by its
 * Java name. Every getter returns its field unchanged, and every setter overwrites it with no
 * check, so null, empty or malformed values pass straight through. A field whose key is absent
 * from incoming JSON stays null after reading.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RetailerDetails {


    @Expose
    @SerializedName("RetUIDAIType")
    private String RetUIDAIType;

    @Expose
    @SerializedName("RetailerUID")
    private String RetailerUID;

    @Expose
    @SerializedName("RetailerVID")
    private String RetailerVID;


    /**
     * Kept as a String, so leading zeros in a code such as 012345 survive a round trip, as they
     * would not with a numeric type.
     */
    @Expose
    @SerializedName("RetailerOTP")
    private String RetailerOTP;

    /**
     * The key has an underscore after UIDAI that the field name drops. It is a different key from
     * RetailerKYCResDateTime below, so the two timestamps are read and written independently.
     */
    @Expose
    @SerializedName("UIDAI_RetailerKYCResDateTime")
    private String UIDAIRetailerKYCResDateTime;

    @Expose
    @SerializedName("UIDAI_RetailerLRVResDateTime")
    private String UIDAIRetailerLRVResDateTime;

    @Expose
    @SerializedName("TermCode")
    private String TermCode;

    /**
     * From here some field names start in lower case while earlier ones start in upper case. This
     * has no effect on the JSON, since each annotation fixes the key.
     */
    @Expose
    @SerializedName("RetailerKYCResCode")
    private String retailerKYCResCode;

    @Expose
    @SerializedName("RetailerKYCResDateTime")
    private String retailerKYCResDateTime;

    @Expose
    @SerializedName("RetailerLRVResCode")
    private String retailerLRVResCode;

    @Expose
    @SerializedName("RetailerLRVResDateTime")
    private String retailerLRVResDateTime;

    /**
     * Timestamps are stored as text and never parsed here, so whatever format the sender used is
     * kept and written back as is.
     */
    @Expose
    @SerializedName("RetailerOTPGenDateTime")
    private String retailerOTPGenDateTime;

    @Expose
    @SerializedName("RetailerOTPValidationDateTime")
    private String RetailerOTPValidationDateTime;

    @Expose
    @SerializedName("RetailerCircle")
    private String RetailerCircle;

    @Expose
    @SerializedName("RetailerState")
    private String RetailerState;

    @Expose
    @SerializedName("RetailerCityTownVillage")
    private String RetailerCityTownVillage;

    @Expose
    @SerializedName("RetailerAddressLine1")
    private String RetailerAddressLine1;

    @Expose
    @SerializedName("RetailerAddressLine2")
    private String RetailerAddressLine2;


    @Expose
    @SerializedName("RetailerAddressLine3")
    private String RetailerAddressLine3;

    /**
     * As a String, a pin code keeps its leading zeros and any non-digit characters, with no length
     * or digit check.
     */
    @Expose
    @SerializedName("RetailerPinCode")
    private String RetailerPinCode;

    @Expose
    @SerializedName("RetailerLandMark")
    private String RetailerLandMark;


    @Expose
    @SerializedName("ActivatingRetailerNumber")
    private String activatingRetailerNumber;

    @Expose
    @SerializedName("ActivatingRetailerName")
    private String activatingRetailerName;

    @Expose
    @SerializedName("ActivatingRetailerAddress")
    private String activatingRetailerAddress;


    @Expose
    @SerializedName("ActivatingRetailerCode")
    private String activatingRetailerCode;

    /**
     * The key reads "ActivatingSalesAgentCode" while the field and its accessors say "Sale".
     * Incoming JSON must use the annotated spelling or this field stays null.
     */
    @Expose
    @SerializedName("ActivatingSalesAgentCode")
    private String activatingSaleAgentCode;

    @Expose
    @SerializedName("ActivatingSaleAgentName")
    private String activatingSaleAgentName;


    @Expose
    @SerializedName("ActivatingSaleAgentNumber")
    private String activatingSaleAgentNumber;

    @Expose
    @SerializedName("ActivatingSaleAgentAadhaar")
    private String activatingSaleAgentAadhaar;

    /**
     * These keys start in lower case, unlike most others here. Coordinates are strings with no
     * range or number check, so any text is accepted and sent back unchanged.
     */
    @Expose
    @SerializedName("agentPhotoLat")
    private String agentPhotoLat;


    @Expose
    @SerializedName("agentPhotoLong")
    private String agentPhotoLong;

    /**
     * These retailer coordinates are separate from the agent photo coordinates above; setting one
     * pair does not touch the other.
     */
    @Expose
    @SerializedName("RetailerLat")
    private String RetailerLat;

    @Expose
    @SerializedName("RetailerLong")
    private String RetailerLong;

    /**
     * Getters return the stored reference directly and give null for any field never set or not
     * present in the parsed JSON.
     */
    public String getActivatingRetailerAddress() {
        return activatingRetailerAddress;
    }

    public String getActivatingRetailerCode() {
        return activatingRetailerCode;
    }

    public String getActivatingRetailerName() {
        return activatingRetailerName;
    }

    public String getActivatingRetailerNumber() {
        return activatingRetailerNumber;
    }

    public String getActivatingSaleAgentAadhaar() {
        return activatingSaleAgentAadhaar;
    }

    public String getActivatingSaleAgentCode() {
        return activatingSaleAgentCode;
    }

    public String getActivatingSaleAgentName() {
        return activatingSaleAgentName;
    }

    public String getActivatingSaleAgentNumber() {
        return activatingSaleAgentNumber;
    }

    public String getAgentPhotoLat() {
        return agentPhotoLat;
    }

    public String getAgentPhotoLong() {
        return agentPhotoLong;
    }

    public String getRetUIDAIType() {
        return RetUIDAIType;
    }

    public String getRetailerAddressLine1() {
        return RetailerAddressLine1;
    }

    public String getRetailerAddressLine2() {
        return RetailerAddressLine2;
    }

    public String getRetailerAddressLine3() {
        return RetailerAddressLine3;
    }

    public String getRetailerCircle() {
        return RetailerCircle;
    }

    public String getRetailerCityTownVillage() {
        return RetailerCityTownVillage;
    }

    public String getRetailerKYCResCode() {
        return retailerKYCResCode;
    }

    public String getRetailerKYCResDateTime() {
        return retailerKYCResDateTime;
    }

    public String getRetailerLRVResCode() {
        return retailerLRVResCode;
    }

    public String getRetailerLRVResDateTime() {
        return retailerLRVResDateTime;
    }

    public String getRetailerLandMark() {
        return RetailerLandMark;
    }

    public String getRetailerLat() {
        return RetailerLat;
    }

    public String getRetailerLong() {
        return RetailerLong;
    }

    public String getRetailerOTP() {
        return RetailerOTP;
    }

    public String getRetailerOTPGenDateTime() {
        return retailerOTPGenDateTime;
    }

    public String getRetailerOTPValidationDateTime() {
        return RetailerOTPValidationDateTime;
    }

    public String getRetailerPinCode() {
        return RetailerPinCode;
    }

    public String getRetailerState() {
        return RetailerState;
    }

    public String getRetailerUID() {
        return RetailerUID;
    }

    public String getRetailerVID() {
        return RetailerVID;
    }

    public String getTermCode() {
        return TermCode;
    }

    public String getUIDAIRetailerKYCResDateTime() {
        return UIDAIRetailerKYCResDateTime;
    }

    public String getUIDAIRetailerLRVResDateTime() {
        return UIDAIRetailerLRVResDateTime;
    }

    /**
     * Passing null clears the field. With Gson's default settings, null fields are left out when
     * writing, so a cleared field disappears from the output rather than appearing as null.
     */
    public void setActivatingRetailerAddress(String activatingRetailerAddress) {
        this.activatingRetailerAddress = activatingRetailerAddress;
    }

    public void setActivatingRetailerCode(String activatingRetailerCode) {
        this.activatingRetailerCode = activatingRetailerCode;
    }

    public void setActivatingRetailerName(String activatingRetailerName) {
        this.activatingRetailerName = activatingRetailerName;
    }

    public void setActivatingRetailerNumber(String activatingRetailerNumber) {
        this.activatingRetailerNumber = activatingRetailerNumber;
    }

    public void setActivatingSaleAgentAadhaar(String activatingSaleAgentAadhaar) {
        this.activatingSaleAgentAadhaar = activatingSaleAgentAadhaar;
    }

    public void setActivatingSaleAgentCode(String activatingSaleAgentCode) {
        this.activatingSaleAgentCode = activatingSaleAgentCode;
    }

    public void setActivatingSaleAgentName(String activatingSaleAgentName) {
        this.activatingSaleAgentName = activatingSaleAgentName;
    }

    public void setActivatingSaleAgentNumber(String activatingSaleAgentNumber) {
        this.activatingSaleAgentNumber = activatingSaleAgentNumber;
    }

    public void setAgentPhotoLat(String agentPhotoLat) {
        this.agentPhotoLat = agentPhotoLat;
    }

    public void setAgentPhotoLong(String agentPhotoLong) {
        this.agentPhotoLong = agentPhotoLong;
    }

    /**
     * The assignment has no "this." because the parameter differs from the field only in the case
     * of its first letter. If the parameter were renamed to exactly the field's name, the line
     * would assign the parameter to itself and leave the field unchanged; the other setters
     * written this way follow the same rule.
     */
    public void setRetUIDAIType(String retUIDAIType) {
        RetUIDAIType = retUIDAIType;
    }

    public void setRetailerAddressLine1(String retailerAddressLine1) {
        RetailerAddressLine1 = retailerAddressLine1;
    }

    public void setRetailerAddressLine2(String retailerAddressLine2) {
        RetailerAddressLine2 = retailerAddressLine2;
    }

    public void setRetailerAddressLine3(String retailerAddressLine3) {
        RetailerAddressLine3 = retailerAddressLine3;
    }

    public void setRetailerCircle(String retailerCircle) {
        RetailerCircle = retailerCircle;
    }

    public void setRetailerCityTownVillage(String retailerCityTownVillage) {
        RetailerCityTownVillage = retailerCityTownVillage;
    }

    public void setRetailerKYCResCode(String retailerKYCResCode) {
        this.retailerKYCResCode = retailerKYCResCode;
    }

    public void setRetailerKYCResDateTime(String retailerKYCResDateTime) {
        this.retailerKYCResDateTime = retailerKYCResDateTime;
    }

    public void setRetailerLRVResCode(String retailerLRVResCode) {
        this.retailerLRVResCode = retailerLRVResCode;
    }

    public void setRetailerLRVResDateTime(String retailerLRVResDateTime) {
        this.retailerLRVResDateTime = retailerLRVResDateTime;
    }

    public void setRetailerLandMark(String retailerLandMark) {
        RetailerLandMark = retailerLandMark;
    }

    public void setRetailerLat(String retailerLat) {
        RetailerLat = retailerLat;
    }

    public void setRetailerLong(String retailerLong) {
        RetailerLong = retailerLong;
    }

    public void setRetailerOTP(String retailerOTP) {
        RetailerOTP = retailerOTP;
    }

    public void setRetailerOTPGenDateTime(String retailerOTPGenDateTime) {
        this.retailerOTPGenDateTime = retailerOTPGenDateTime;
    }

    public void setRetailerOTPValidationDateTime(String retailerOTPValidationDateTime) {
        RetailerOTPValidationDateTime = retailerOTPValidationDateTime;
    }

    public void setRetailerPinCode(String retailerPinCode) {
        RetailerPinCode = retailerPinCode;
    }

    public void setRetailerState(String retailerState) {
        RetailerState = retailerState;
    }

    public void setRetailerUID(String retailerUID) {
        RetailerUID = retailerUID;
    }

    public void setRetailerVID(String retailerVID) {
        RetailerVID = retailerVID;
    }

    public void setTermCode(String termCode) {
        TermCode = termCode;
    }

    /**
     * The parameter lowercases the whole "uidai" prefix, which still keeps it distinct from the
     * field, so the unqualified assignment reaches the field.
     */
    public void setUIDAIRetailerKYCResDateTime(String uidaiRetailerKYCResDateTime) {
        UIDAIRetailerKYCResDateTime = uidaiRetailerKYCResDateTime;
    }

    public void setUIDAIRetailerLRVResDateTime(String uidaiRetailerLRVResDateTime) {
        UIDAIRetailerLRVResDateTime = uidaiRetailerLRVResDateTime;
    }
}
