/*
 * Callbacks for driving an OTP step: showing the screen, reporting sent, error, timeout or
 * verified states, resetting input and toggling resend.
 */
package com.norlanex.activation.ui.common.mobileconnection.posttopre;

import com.norlanex.core.base.MvpView;
import com.norlanex.core.model.OtpVerify;

public interface PostToPreOtpView extends MvpView {
    void showOtpError();

    void showOtpTimeout();

    void setOtpResendEnabled(boolean enabled);

    void resetOtp();

    void showOtpScreen();

    void showOtpSent();

    void showOtpVerified(OtpVerify otpVerify);
}
