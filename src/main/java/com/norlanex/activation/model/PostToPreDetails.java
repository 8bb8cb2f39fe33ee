/*
 * Carries post-to-prepaid customer details parsed by Gson, together with OTP values the app stores
 * on the same object. Exposed fields map to a mix of lower-case and upper-case keys; "COCP" and
 * "CUSTOMER_TYPE" have a key but no @Expose, and the OTP fields and success flag have neither.
 * With a Gson set to exposed fields only, those unexposed fields are skipped and keep their set or
 * default values. All server values are strings, including flags such as "ISPREMIUM" and
 * "ISRETSR15DAYS".
 */
package com.norlanex.activation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class PostToPreDetails {

    /**
     * The three OTP fields have no Gson annotations and are filled only through their setters.
     */
    private String otp;

    private String otpGenerationTime;

    private String otpVerificationTime;

    /**
     * These fields are package-private, so code in the same package can read them without the
     * getters.
     */
    @Expose
    @SerializedName("customer_name")
    String customer_name;
    @Expose
    @SerializedName("ALTERNATE_CONTACT_NUMBER")
    String alternate_contact_no;
    @Expose
    @SerializedName("OUTSTANDING_AMOUNT")
    String outstanding_Amount;
    @Expose
    @SerializedName("SR_STATUS")
    String sr_Status;
    /**
     * Kept as a string, not a boolean, so callers compare the raw text the server sends.
     */
    @Expose
    @SerializedName("ISRETSR15DAYS")
    String isRETSR15days;
    @Expose
    @SerializedName("sim")
    String sim;
    @Expose
    @SerializedName("ISPREMIUM")
    String IsPremium;
    @Expose
    @SerializedName("BRANDNAME")
    String brandName;
    @Expose
    @SerializedName("status")
    String status;
    @SerializedName("COCP")
    String cocp;
    /**
     * A primitive with no annotation; it stays false unless setSuccess is called or Gson fills it
     * by field name.
     */
    boolean success;
    @SerializedName("CUSTOMER_TYPE")
    private String customerType;

    public String getIsRETSR15days() {
        return isRETSR15days;
    }

    public void setIsRETSR15days(String isRETSR15days) {
        this.isRETSR15days = isRETSR15days;
    }

    public String getCocp() {
        return cocp;
    }

    public void setCocp(String cocp) {
        this.cocp = cocp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getIsPremium() {
        return IsPremium;
    }

    public void setIsPremium(String isPremium) {
        IsPremium = isPremium;
    }

    public String getCustomerType() {
        return customerType;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getAlternate_contact_no() {
        return alternate_contact_no;
    }

    public void setAlternate_contact_no(String alternate_contact_no) {
        this.alternate_contact_no = alternate_contact_no;
    }

    public String getOutstanding_Amount() {
        return outstanding_Amount;
    }

    public void setOutstanding_Amount(String outstanding_Amount) {
        this.outstanding_Amount = outstanding_Amount;
    }

    public String getSr_Status() {
        return sr_Status;
    }

    public void setSr_Status(String sr_Status) {
        this.sr_Status = sr_Status;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getOtpGenerationTime() {
        return otpGenerationTime;
    }

    public void setOtpGenerationTime(String otpGenerationTime) {
        this.otpGenerationTime = otpGenerationTime;
    }

    public String getOtpVerificationTime() {
        return otpVerificationTime;
    }

    public void setOtpVerificationTime(String otpVerificationTime) {
        this.otpVerificationTime = otpVerificationTime;
    }
}
