/*
 * Callbacks that the presenter uses to report OTP send and verify results and to toggle the submit
 * control, in addition to the general MvpView operations.
 */
package com.norlanex.activation.ui.dkyc.in.customerdeclaration;

import com.norlanex.core.base.MvpView;

public interface CustomerDeclarationView extends MvpView {
    void onOtpLimitReached();

    void onOtpVerified();

    void disableSubmit();

    void enableSubmit();

    void onOtpSent();

    void startOtpAutoRead(boolean autoRead);

    void onOtpSendFailed();

    void onOtpInvalid();
}
