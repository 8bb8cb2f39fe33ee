/*
 * Holds a customer record that Gson maps to and from JSON: each field is filled from the key named
 * in its @SerializedName, and the getters and setters only read and replace fields, with no checks
 * or conversion. Dates, coordinates and codes stay plain Strings, so any parsing or format check
 * is left to the caller. Three keys hold nested objects, which Gson maps into CustomerCAFDetails,
 * RelativeDetails and PersonalDetails. No field has an initial value, so a key missing from the
 * JSON leaves its field null, and any getter can return null.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CustomerDetails {

    /**
     * Gson reads and writes the key given in the annotation, not the field name, and matches it by
     * exact, case-sensitive text. Renaming a Java field changes nothing on the wire, but editing
     * an annotation string changes which key is used.
     */
    @SerializedName("CustomerOTPGenDateTime")
    @Expose
    private String customerOTPGenDateTime;
    @SerializedName("CustomerOTPLat")
    @Expose
    private String CustomerOTPLat;
    @SerializedName("CustomerOTPLong")
    @Expose
    private String CustomerOTPLong;
    @SerializedName("CustomerOTP")
    @Expose
    private String CustomerOTP;
    @SerializedName("CustomerOTPValidationDateTime")
    @Expose
    private String CustomerOTPValidationDateTime;
    @SerializedName("CustomerLat")
    @Expose
    private String CustomerLat;
    @SerializedName("CustomerLong")
    @Expose
    private String CustomerLong;
    @SerializedName("CustomerVID")
    @Expose
    private String CustomerVID;

    /**
     * Here the key and the field differ: the JSON key dtupcValidityDate lands in upcValidityDate,
     * so searching for the key will not find the getter by name.
     */
    @SerializedName("dtupcValidityDate")
    @Expose
    private String upcValidityDate;

    @SerializedName("dtupcDate")
    @Expose
    private String upcDate;

    @SerializedName("CustomerUID")
    @Expose
    private String CustomerUID;
    @SerializedName("CustUIDAIType")
    @Expose
    private String CustUIDAIType;

    /**
     * When the key is present, Gson builds the nested object from the inner JSON object. When the
     * key is absent or JSON null, the field stays null, so callers must check it before reading
     * into it.
     */
    @SerializedName("CAFDetails")
    @Expose
    private CustomerCAFDetails cAFDetails;
    @SerializedName("RelativeDetails")
    @Expose
    private RelativeDetails relativeDetails;
    @SerializedName("PersonalDetails")
    @Expose
    private PersonalDetails personalDetails;

    @SerializedName("LicensedServiceAreaDetails")
    @Expose
    private String licensedServiceAreaDetails;

    @SerializedName("PreviousServiceProvider")
    @Expose
    private String previousServiceProvider;

    @SerializedName("AadharNumber")
    @Expose
    private String aadharNumber;

    @SerializedName("AadharAvailable")
    @Expose
    private String aadharAvailable;

    @SerializedName("UPCCode")
    @Expose
    private String uPCCode;

    /**
     * Values are stored and returned as they came, so an empty string from the JSON stays empty
     * rather than becoming null.
     */
    public String getAadharAvailable() {
        return aadharAvailable;
    }

    public void setAadharAvailable(String aadharAvailable) {
        this.aadharAvailable = aadharAvailable;
    }

    public String getAadharNumber() {
        return aadharNumber;
    }

    public void setAadharNumber(String aadharNumber) {
        this.aadharNumber = aadharNumber;
    }

    /**
     * Returns the held nested object itself, so changes made through it alter this record and what
     * it serializes to.
     */
    public CustomerCAFDetails getCAFDetails() {
        return cAFDetails;
    }

    public void setCAFDetails(CustomerCAFDetails cAFDetails) {
        this.cAFDetails = cAFDetails;
    }

    public String getCustUIDAIType() {
        return CustUIDAIType;
    }

    public void setCustUIDAIType(String custUIDAIType) {
        // The parameter differs from the field only in the case of its first letter, so this bare
        // assignment reaches the field. If the parameter were given the field's exact name, this.
        // would be needed to avoid a self-assignment.
        CustUIDAIType = custUIDAIType;
    }

    public String getCustomerLat() {
        return CustomerLat;
    }

    public void setCustomerLat(String customerLat) {
        CustomerLat = customerLat;
    }

    public String getCustomerLong() {
        return CustomerLong;
    }

    public void setCustomerLong(String customerLong) {
        CustomerLong = customerLong;
    }

    public String getCustomerOTP() {
        return CustomerOTP;
    }

    public void setCustomerOTP(String customerOTP) {
        CustomerOTP = customerOTP;
    }

    public String getCustomerOTPGenDateTime() {
        return customerOTPGenDateTime;
    }

    public void setCustomerOTPGenDateTime(String customerOTPGenDateTime) {
        this.customerOTPGenDateTime = customerOTPGenDateTime;
    }

    public String getCustomerOTPLat() {
        return CustomerOTPLat;
    }

    public void setCustomerOTPLat(String customerOTPLat) {
        CustomerOTPLat = customerOTPLat;
    }

    public String getCustomerOTPLong() {
        return CustomerOTPLong;
    }

    public void setCustomerOTPLong(String customerOTPLong) {
        CustomerOTPLong = customerOTPLong;
    }

    public String getCustomerOTPValidationDateTime() {
        return CustomerOTPValidationDateTime;
    }

    public void setCustomerOTPValidationDateTime(String customerOTPValidationDateTime) {
        CustomerOTPValidationDateTime = customerOTPValidationDateTime;
    }

    public String getCustomerUID() {
        return CustomerUID;
    }

    public void setCustomerUID(String customerUID) {
        CustomerUID = customerUID;
    }

    public String getCustomerVID() {
        return CustomerVID;
    }

    public void setCustomerVID(String customerVID) {
        CustomerVID = customerVID;
    }

    public String getLicensedServiceAreaDetails() {
        return licensedServiceAreaDetails;
    }

    public void setLicensedServiceAreaDetails(String licensedServiceAreaDetails) {
        this.licensedServiceAreaDetails = licensedServiceAreaDetails;
    }

    public PersonalDetails getPersonalDetails() {
        return personalDetails;
    }

    public void setPersonalDetails(PersonalDetails personalDetails) {
        this.personalDetails = personalDetails;
    }

    public String getPreviousServiceProvider() {
        return previousServiceProvider;
    }

    public void setPreviousServiceProvider(String previousServiceProvider) {
        this.previousServiceProvider = previousServiceProvider;
    }

    public RelativeDetails getRelativeDetails() {
        return relativeDetails;
    }

    public void setRelativeDetails(RelativeDetails relativeDetails) {
        this.relativeDetails = relativeDetails;
    }

    public String getUPCCode() {
        return uPCCode;
    }

    public void setUPCCode(String uPCCode) {
        this.uPCCode = uPCCode;
    }

    public String getUpcDate() {
        return upcDate;
    }

    public void setUpcDate(String upcDate) {
        this.upcDate = upcDate;
    }

    public String getUpcValidityDate() {
        return upcValidityDate;
    }

    /**
     * Stores the string as given; nothing here compares it with upcDate or checks that either one
     * parses as a date.
     */
    public void setUpcValidityDate(String upcValidityDate) {
        this.upcValidityDate = upcValidityDate;
    }

}
