/*
 * Gson-mapped customer details response: one flat object of string fields such as ids, name parts,
 * dob, brand, alternate number, imsi, circle, customer type, SIM number, status and an amount. No
 * field is parsed or validated, so dates and the amount remain text and a missing key leaves null.
 * Two extra fields, poiNumber and poiType, sit outside the JSON mapping annotations.
 */
package com.norlanex.simexlib.voda.model.nonekyc;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class VILCustInfoModel extends BaseResponseModel {

    @SerializedName("customerId")
    @Expose
    private String customerId;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("middleName")
    @Expose
    private String middleName;
    /**
     * Kept apart from firstName, middleName and lastName; nothing here joins the parts or keeps
     * name consistent with them.
     */
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Raw string; no date format is enforced here.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("brand")
    @Expose
    private String brand;
    @SerializedName("alternateNo")
    @Expose
    private String alternateNo;
    @SerializedName("imsi")
    @Expose
    private String imsi;
    @SerializedName("circleId")
    @Expose
    private String circleId;
    @SerializedName("customerType")
    @Expose
    private String customerType;
    /**
     * The JSON key "amount" feeds simExFees, so getSimExFees and setSimExFees read and write the
     * "amount" value. It stays a string and must be parsed before any arithmetic.
     */
    @SerializedName("amount")
    @Expose
    private String simExFees;
    /**
     * The field name is upper-case, but the annotation maps it to the "SIMNumber" key, so renaming
     * the field does not change the JSON.
     */
    @SerializedName("SIMNumber")
    @Expose
    private String SIMNumber;
    @SerializedName("status")
    @Expose
    private String status;

    private String poiNumber;
    private String poiType;

    public String getAlternateNo() {
        return alternateNo;
    }

    public String getBrand() {
        return brand;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getDob() {
        return dob;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getImsi() {
        return imsi;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getName() {
        return name;
    }

    public String getSIMNumber() {
        return SIMNumber;
    }

    public String getSimExFees() {
        return simExFees;
    }

    public String getStatus() {
        return status;
    }

    public void setAlternateNo(String alternateNo) {
        this.alternateNo = alternateNo;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSIMNumber(String SIMNumber) {
        this.SIMNumber = SIMNumber;
    }

    public void setSimExFees(String simExFees) {
        this.simExFees = simExFees;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
