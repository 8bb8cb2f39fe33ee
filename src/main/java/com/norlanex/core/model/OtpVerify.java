/*
 * Gson response model for an OTP check, adding a sent time, a verification time, a verification
 * result and a user key to BaseResponseModel.
 */
package com.norlanex.core.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class OtpVerify extends BaseResponseModel {
    /**
     * The JSON key is "OTPSentTime" while the field and its accessors say OTPSentDateTime; keys
     * must match the payload exactly, including "OTPVerficationDateTime" below.
     */
    @SerializedName("OTPSentTime")
    private String OTPSentDateTime;
    @SerializedName("OTPVerficationDateTime")
    private String OTPVerficationDateTime;
    @SerializedName("OTPVerification")
    private String OTPVerification;
    @SerializedName("userkey")
    @Expose
    private String userkey;

    public String getOTPSentDateTime() {
        return OTPSentDateTime;
    }

    public String getOTPVerficationDateTime() {
        return OTPVerficationDateTime;
    }

    public String getOTPVerification() {
        return OTPVerification;
    }

    public String getUserkey() {
        return userkey;
    }

    public void setOTPSentDateTime(String OTPSentDateTime) {
        this.OTPSentDateTime = OTPSentDateTime;
    }

    public void setOTPVerficationDateTime(String OTPVerficationDateTime) {
        this.OTPVerficationDateTime = OTPVerficationDateTime;
    }

    public void setOTPVerification(String OTPVerification) {
        this.OTPVerification = OTPVerification;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

}
