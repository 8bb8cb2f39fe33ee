/*
 * Presenter contract for the OTP screen: verify an entered code, request a new one, and react to
 * every edit of the code field.
 */
package com.norlanex.login.ui.idea.otp;

import com.norlanex.core.base.MvpPresenter;

public interface IOtpPresenter<V extends IContractOTP$IView> extends MvpPresenter<V> {

    void verifyOtp(String otp, String deviceId, String msisdn, String dsmId, String circle);
    void resendOtp(String msisdnToSendOtp, String deviceId, String dsmIdToSendOtp, String circleToSendOtp, String usertype);
    void onOtpInputChanged(String otp);
}
