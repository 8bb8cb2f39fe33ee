/*
 * Holds one JSON object of string fields for a mobile-number record, which Gson fills and emits by
 * reflection on the annotated fields while app code uses the plain getters and setters. Each field
 * is bound to a fixed JSON key by @SerializedName, so field and method names can change without
 * touching the payload, but the key text cannot. Nothing is parsed or checked here: dates, flags
 * and identifiers stay as the raw strings in the JSON. Only simUp sits outside that mapping and
 * lives in memory alone.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class MsisdnDtls {

    @SerializedName("RVStatus")
    @Expose
    private String RVStatus;
    @SerializedName("RVConsent")
    @Expose
    private String RVConsent;
    @SerializedName("RVConsentDateTime")
    @Expose
    private String RVConsentDateTime;
    @SerializedName("OTPAuthenticationDateTime")
    @Expose
    private String OTPAuthenticationDateTime;
    @SerializedName("OTPAuthentication")
    @Expose
    private String OTPAuthentication;
    @SerializedName("NSMSVerificationTime")
    @Expose
    private String nSMSVerificationTime;
    @SerializedName("CAFSubmissionDate")
    @Expose
    private String cAFSubmissionDate;
    @SerializedName("UniqueTransactionKey")
    @Expose
    private String UniqueTransactionKey;
    /**
     * Key strings here and below, such as OTPVerficationDateTime, Multiple_Accounts and
     * PremiuimFlag, must stay exactly as written, because Gson matches keys character for
     * character and any changed letter leaves the field null on read.
     */
    @SerializedName("OTPVerficationDateTime")
    @Expose
    private String OTPVerficationDateTime;
    @SerializedName("OTPVerification")
    @Expose
    private String OTPVerification;
    @SerializedName("CAFNumber")
    @Expose
    private String cAFNumber;
    @SerializedName("CAFId")
    @Expose
    private String CAFId;
    @SerializedName("CRMAccountId")
    @Expose
    private String CRMAccountId;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("Multiple_Accounts")
    @Expose
    private String Multiple_Accounts;
    @SerializedName("SIMNumber")
    @Expose
    private String sIMNumber;
    @SerializedName("IMSI")
    @Expose
    private String IMSI;
    @SerializedName("ProductType")
    @Expose
    private String productType;
    @SerializedName("DateOfActivation")
    @Expose
    private String DateOfActivation;
    @SerializedName("PremiuimFlag")
    @Expose
    private String premiuimFlag;
    @SerializedName("ExistingIDEANumber")
    @Expose
    private String existingIDEANumber;
    @SerializedName("Circle")
    @Expose
    private String circle;
    @SerializedName("DeviceSerialNo")
    @Expose
    private String deviceSerialNo;
    @SerializedName("IndexNumber")
    @Expose
    private String indexNumber;

    /**
     * transient makes Gson skip this field under its default exclusion rules, so simUp is never
     * filled from JSON nor written to it; it holds only what setSimUp last stored and is gone when
     * the object is rebuilt from JSON.
     */
    private transient String simUp;

    /**
     * Getters return the stored string as is, with no trimming, default or null check; reading a
     * key that was absent from the JSON gives null.
     */
    public String getCAFId() {
        return CAFId;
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

    public String getSimUp() {
        return simUp;
    }

    public String getUniqueTransactionKey() {
        return UniqueTransactionKey;
    }

    /**
     * Getter names follow the Java fields, not the keys: {"CAFNumber":"123"} fills cAFNumber, so
     * getcAFNumber() returns "123".
     */
    public String getcAFNumber() {
        return cAFNumber;
    }

    public String getcAFSubmissionDate() {
        return cAFSubmissionDate;
    }

    public String getnSMSVerificationTime() {
        return nSMSVerificationTime;
    }

    public String getsIMNumber() {
        return sIMNumber;
    }

    /**
     * Setters assign without validation, so null and empty strings are kept as given; with Gson's
     * default settings a null field is left out when the object is serialised.
     */
    public void setCAFId(String CAFId) {
        this.CAFId = CAFId;
    }

    public void setCRMAccountId(String CRMAccountId) {
        this.CRMAccountId = CRMAccountId;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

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

    /**
     * Changes only in-memory state; the value never reaches JSON produced from this object.
     */
    public void setSimUp(String simUp) {
        this.simUp = simUp;
    }

    public void setUniqueTransactionKey(String UniqueTransactionKey) {
        this.UniqueTransactionKey = UniqueTransactionKey;
    }

    public void setcAFNumber(String cAFNumber) {
        this.cAFNumber = cAFNumber;
    }

    public void setcAFSubmissionDate(String cAFSubmissionDate) {
        this.cAFSubmissionDate = cAFSubmissionDate;
    }

    public void setnSMSVerificationTime(String nSMSVerificationTime) {
        this.nSMSVerificationTime = nSMSVerificationTime;
    }

    public void setsIMNumber(String sIMNumber) {
        this.sIMNumber = sIMNumber;
    }
}
