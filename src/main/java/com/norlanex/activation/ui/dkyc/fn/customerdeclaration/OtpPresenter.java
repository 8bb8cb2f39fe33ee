/*
 * Presenter contract for the OTP step: sends an OTP, verifies the entered one and gates submit on
 * the typed text.
 */
package com.norlanex.activation.ui.dkyc.fn.customerdeclaration;

import com.norlanex.core.base.MvpPresenter;

public interface OtpPresenter<V extends OtpView> extends MvpPresenter<V> {
    void verifyOtp(String mobileNo, String otp, String mAltNumber, boolean isAgent);

    void onOtpTextChanged(String text);

    void sendOtp(String mobileNo, boolean isAgent);
}
