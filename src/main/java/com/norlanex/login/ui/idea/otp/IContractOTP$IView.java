/*
 * Contract for the OTP screen's view: the calls a presenter makes to toggle continue, clear input,
 * report resend results, alert and navigate.
 */
package com.norlanex.login.ui.idea.otp;

import com.norlanex.core.base.MvpView;

public interface IContractOTP$IView extends MvpView {
    void clearOtpField();

    void disableContinueButton();

    void enableContinueButton();

    boolean isForgotPassword();

    void navigateAfterVerify(boolean alreadySignedUp);

    void onResendSuccess(boolean isAutoRead);

    void showAlert(AlertType type, String message);

    void showResendOption();

    enum AlertType {
        PERMISSION,
        OTP_VERIFICATION_FAIL,
        OTP_LENGTH,
    }
}
