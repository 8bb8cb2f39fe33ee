/*
 * Callbacks the OTP presenter drives: submit toggling, send and verify outcomes, blocking and
 * whether the OTP may be auto-read.
 */
package com.norlanex.activation.ui.dkyc.fn.customerdeclaration;

import com.norlanex.core.base.MvpView;

public interface OtpView extends MvpView {

    void disableSubmit();

    void enableSubmit();

    void onOtpSent();

    void onOtpVerified();

    void onOtpBlocked();

    void onSendFailed();

    void onVerifyFailed();

    void setAutoRead(boolean autoRead);
}
