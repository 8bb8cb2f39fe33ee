/*
 * Holds customer and SIM details that Gson reads from a JSON response, on top of the fields
 * inherited from BaseResponseModel. Each private field is bound to a JSON key by its annotation,
 * and the getters and setters only read and write those fields, with no checks or conversion.
 * Every value, including the fee amount and the date of birth, stays a String, so parsing and
 * validation fall to the callers.
 */
package com.norlanex.simexmodule.data.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class CustomerInfoModel extends BaseResponseModel {

    /**
     * The Java field name matches the JSON key here, so the annotation repeats a name Gson would
     * already use. Keeping it means the field can be renamed without changing the key it reads.
     */
    @Expose
    @SerializedName("SIMNumber")
    private String SIMNumber;
    @Expose
    @SerializedName("activationType")
    private String activationType;
    @Expose
    private String activationDate;
    @Expose
    @SerializedName("alternateNo")
    private String alternateNo;
    @Expose
    @SerializedName("brand")
    private String brand;
    @Expose
    @SerializedName("circleId")
    private String circleId;
    @Expose
    @SerializedName("customerId")
    private String customerId;
    @Expose
    @SerializedName("customerType")
    private String customerType;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("subscriberId")
    private String subscriberId;
    @Expose
    @SerializedName("imsi")
    private String imsi;
    /**
     * The JSON key amount is stored under the name simExFees, so code and payload use different
     * names for the same value. It stays a String, with no numeric parsing.
     */
    @Expose
    @SerializedName("amount")
    private String simExFees;
    @Expose
    @SerializedName("firstName")
    private String firstName;
    @Expose
    @SerializedName("middleName")
    private String middleName;
    @Expose
    @SerializedName("lastName")
    private String lastName;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("dob")
    private String dob;
    @Expose
    @SerializedName("emailAddress")
    private String emailAddress;
    /**
     * POITypeID fills poiNumber, and the POTType key below fills poiType. The Java names differ
     * from the keys, so a search for one name won't find the other.
     */
    @Expose
    @SerializedName("POITypeID")
    private String poiNumber;
    @Expose
    @SerializedName("POTType")
    private String poiType;
    /**
     * Both score fields are kept as Strings exactly as received. Nothing here converts them or
     * checks their range.
     */
    @Expose
    @SerializedName("emailIdDateUpdateScore")
    private String emailIdDateUpdateScore;
    @Expose
    @SerializedName("altNumberDateUpdateScore")
    private String altNumberDateUpdateScore;

    /**
     * None of the accessors check for null. A key absent from the response leaves its field null,
     * and the getter returns null.
     */
    public String getSIMNumber() {
        return SIMNumber;
    }

    public void setSIMNumber(String SIMNumber) {
        this.SIMNumber = SIMNumber;
    }

    public String getActivationType() {
        return activationType;
    }

    public void setActivationType(String activationType) {
        this.activationType = activationType;
    }

    public String getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(String activationDate) {
        this.activationDate = activationDate;
    }

    public String getAlternateNo() {
        return alternateNo;
    }

    public void setAlternateNo(String alternateNo) {
        this.alternateNo = alternateNo;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getSimExFees() {
        return simExFees;
    }

    public void setSimExFees(String simExFees) {
        this.simExFees = simExFees;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getPoiNumber() {
        return poiNumber;
    }

    public void setPoiNumber(String poiNumber) {
        this.poiNumber = poiNumber;
    }

    public String getPoiType() {
        return poiType;
    }

    public void setPoiType(String poiType) {
        this.poiType = poiType;
    }

    public String getEmailIdDateUpdateScore() {
        return emailIdDateUpdateScore;
    }

    public void setEmailIdDateUpdateScore(String emailIdDateUpdateScore) {
        this.emailIdDateUpdateScore = emailIdDateUpdateScore;
    }

    public String getAltNumberDateUpdateScore() {
        return altNumberDateUpdateScore;
    }

    public void setAltNumberDateUpdateScore(String altNumberDateUpdateScore) {
        this.altNumberDateUpdateScore = altNumberDateUpdateScore;
    }
}
