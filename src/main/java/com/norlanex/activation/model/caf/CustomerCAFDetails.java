/*
 * Maps a customer's CAF identifiers, number details, OTP and RV results and timestamps to and from
 * JSON through Gson, with every value kept as a string. Gson fills the fields by reflection using
 * the keys in the annotations. The getters and setters only read and write those fields and derive
 * nothing. Keys are matched by exact case and spelling, and a missing key leaves its field null.
 * Dates and flags are not parsed here, so their format is whatever the payload sends.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CustomerCAFDetails {
    /**
     * The field is CAFId in capitals, while its setter takes cAFId. That setter uses this.CAFId,
     * which the case difference would in fact allow it to leave out.
     */
    @SerializedName("CAFId")
    @Expose
    private String CAFId;
    @SerializedName("CAFNumber")
    @Expose
    private String cAFNumber;
    /**
     * The submission date is kept as raw text. Comparing or sorting dates needs the caller to
     * parse them, and it should handle null.
     */
    @SerializedName("CAFSubmissionDate")
    @Expose
    private String cAFSubmissionDate;
    @SerializedName("CRMAccountId")
    @Expose
    private String CRMAccountId;
    @SerializedName("Circle")
    @Expose
    private String circle;
    @SerializedName("DeviceSerialNo")
    @Expose
    private String deviceSerialNo;
    @SerializedName("ExistingIDEANumber")
    @Expose
    private String existingIDEANumber;
    @SerializedName("IMSI")
    @Expose
    private String IMSI;
    @SerializedName("IndexNumber")
    @Expose
    private String indexNumber;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;
    /**
     * The key contains an underscore and must be sent exactly as Multiple_Accounts for Gson to
     * fill this field.
     */
    @SerializedName("Multiple_Accounts")
    @Expose
    private String Multiple_Accounts;
    @SerializedName("OTPAuthentication")
    @Expose
    private String OTPAuthentication;
    @SerializedName("OTPAuthenticationDateTime")
    @Expose
    private String OTPAuthenticationDateTime;
    /**
     * The key is spelled OTPVerficationDateTime, and Gson requires that exact spelling. A payload
     * sending the key with a different spelling leaves this field null.
     */
    @SerializedName("OTPVerficationDateTime")
    @Expose
    private String OTPVerficationDateTime;
    @SerializedName("OTPVerification")
    @Expose
    private String OTPVerification;
    /**
     * The key PremiuimFlag must match the payload letter for letter, because the annotation, not
     * the field, sets the wire name.
     */
    @SerializedName("PremiuimFlag")
    @Expose
    private String premiuimFlag;
    @SerializedName("ProductType")
    @Expose
    private String productType;

    @SerializedName("RVConsent")
    @Expose
    private String RVConsent;
    @SerializedName("RVConsentDateTime")
    @Expose
    private String RVConsentDateTime;
    @SerializedName("RVStatus")
    @Expose
    private String RVStatus;
    @SerializedName("SIMNumber")
    @Expose
    private String sIMNumber;
    @SerializedName("UniqueTransactionKey")
    @Expose
    private String UniqueTransactionKey;
    /**
     * Like the other dates, this activation date is kept unparsed.
     */
    @SerializedName("DateOfActivation")
    @Expose
    private String DateOfActivation;
    /**
     * The key starts with an upper-case N, but the field starts with a lower-case n. The
     * annotation bridges the two, so only the key must match the payload.
     */
    @SerializedName("NSMSVerificationTime")
    @Expose
    private String nSMSVerificationTime;

    public String getCAFId() {
        return CAFId;
    }

    public String getCAFNumber() {
        return cAFNumber;
    }

    public String getCAFSubmissionDate() {
        return cAFSubmissionDate;
    }

    public String getCRMAccountId() {
        return CRMAccountId;
    }

    public String getCircle() {
        return circle;
    }

    public String getDateOfActivation() {
        return DateOfActivation;
    }

    public String getDeviceSerialNo() {
        return deviceSerialNo;
    }

    public String getExistingIDEANumber() {
        return existingIDEANumber;
    }

    public String getIMSI() {
        return IMSI;
    }

    public String getIndexNumber() {
        return indexNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getMultiple_Accounts() {
        return Multiple_Accounts;
    }

    public String getOTPAuthentication() {
        return OTPAuthentication;
    }

    public String getOTPAuthenticationDateTime() {
        return OTPAuthenticationDateTime;
    }

    public String getOTPVerficationDateTime() {
        return OTPVerficationDateTime;
    }

    public String getOTPVerification() {
        return OTPVerification;
    }

    public String getPremiuimFlag() {
        return premiuimFlag;
    }

    public String getProductType() {
        return productType;
    }

    public String getRVConsent() {
        return RVConsent;
    }

    public String getRVConsentDateTime() {
        return RVConsentDateTime;
    }

    public String getRVStatus() {
        return RVStatus;
    }

    public String getSIMNumber() {
        return sIMNumber;
    }

    public String getUniqueTransactionKey() {
        return UniqueTransactionKey;
    }

    /**
     * The getter keeps the field's lower-case n, so its name is getnSMSVerificationTime rather
     * than getNSMSVerificationTime.
     */
    public String getnSMSVerificationTime() {
        return nSMSVerificationTime;
    }

    public void setCAFId(String cAFId) {
        this.CAFId = cAFId;
    }

    public void setCAFNumber(String cAFNumber) {
        this.cAFNumber = cAFNumber;
    }

    public void setCAFSubmissionDate(String cAFSubmissionDate) {
        this.cAFSubmissionDate = cAFSubmissionDate;
    }

    public void setCRMAccountId(String CRMAccountId) {
        this.CRMAccountId = CRMAccountId;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    /**
     * The parameter differs from the field only in its first letter's case, so the assignment
     * reaches the field without using this.
     */
    public void setDateOfActivation(String dateOfActivation) {
        DateOfActivation = dateOfActivation;
    }

    public void setDeviceSerialNo(String deviceSerialNo) {
        this.deviceSerialNo = deviceSerialNo;
    }

    public void setExistingIDEANumber(String existingIDEANumber) {
        this.existingIDEANumber = existingIDEANumber;
    }

    public void setIMSI(String IMSI) {
        this.IMSI = IMSI;
    }

    public void setIndexNumber(String indexNumber) {
        this.indexNumber = indexNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * The underscore name carries over to the parameter, so the capitalised field on the left is
     * assigned correctly.
     */
    public void setMultiple_Accounts(String multiple_Accounts) {
        Multiple_Accounts = multiple_Accounts;
    }

    public void setOTPAuthentication(String OTPAuthentication) {
        this.OTPAuthentication = OTPAuthentication;
    }

    public void setOTPAuthenticationDateTime(String OTPAuthenticationDateTime) {
        this.OTPAuthenticationDateTime = OTPAuthenticationDateTime;
    }

    public void setOTPVerficationDateTime(String OTPVerficationDateTime) {
        this.OTPVerficationDateTime = OTPVerficationDateTime;
    }

    public void setOTPVerification(String OTPVerification) {
        this.OTPVerification = OTPVerification;
    }

    public void setPremiuimFlag(String premiuimFlag) {
        this.premiuimFlag = premiuimFlag;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setRVConsent(String RVConsent) {
        this.RVConsent = RVConsent;
    }

    public void setRVConsentDateTime(String RVConsentDateTime) {
        this.RVConsentDateTime = RVConsentDateTime;
    }

    public void setRVStatus(String RVStatus) {
        this.RVStatus = RVStatus;
    }

    public void setSIMNumber(String sIMNumber) {
        this.sIMNumber = sIMNumber;
    }

    /**
     * This setter, like setDateOfActivation, relies on the case difference to write the field.
     */
    public void setUniqueTransactionKey(String uniqueTransactionKey) {
        UniqueTransactionKey = uniqueTransactionKey;
    }

    /**
     * Setters perform no checks, and a null argument drops the key when a default Gson serialises
     * the object.
     */
    public void setnSMSVerificationTime(String nSMSVerificationTime) {
        this.nSMSVerificationTime = nSMSVerificationTime;
    }
}
