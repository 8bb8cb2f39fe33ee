/*
 * Holds an OTP verification response on top of BaseResponseModel: sent time, verification time,
 * verification status and a user key, all as Strings. The final getters and setters do no checks,
 * and the class cannot be subclassed.
 */
package com.norlanex.simexmodule.data.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public final class OtpVerify extends BaseResponseModel {

    public final String getOTPSentDateTime() {
        return oTPSentDateTime;
    }

    public final String getOTPVerficationDateTime() {
        return oTPVerficationDateTime;
    }

    public final String getOTPVerification() {
        return oTPVerification;
    }

    public final String getUserkey() {
        return userkey;
    }

    public final void setOTPSentDateTime(String oTPSentDateTime) {
        this.oTPSentDateTime = oTPSentDateTime;
    }

    public final void setOTPVerficationDateTime(String oTPVerficationDateTime) {
        this.oTPVerficationDateTime = oTPVerficationDateTime;
    }

    public final void setOTPVerification(String oTPVerification) {
        this.oTPVerification = oTPVerification;
    }

    public final void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    @SerializedName("OTPSentTime")
    private String oTPSentDateTime;

    @SerializedName("OTPVerficationDateTime")
    private String oTPVerficationDateTime;

    @SerializedName("OTPVerification")
    private String oTPVerification;

    @Expose
    @SerializedName("userkey")
    private String userkey;
}
