/*
 * Contract for the OTP steps of the customer declaration: sending an OTP, checking its length to
 * toggle submit, and verifying it for the customer or the retailer.
 */
package com.norlanex.activation.ui.dkyc.in.customerdeclaration;

import com.norlanex.core.base.MvpPresenter;

public interface CustomerDeclarationPresenter<V extends CustomerDeclarationView> extends MvpPresenter<V> {

    void verifyOtp(String customerMobileNo, String otp, String customerAlterMobileNo, boolean isFromRetailerPage);

    void validateOtp(String otpText);

    void sendOtp(String customerMobileNo, boolean isFromRetailerPage);
}
