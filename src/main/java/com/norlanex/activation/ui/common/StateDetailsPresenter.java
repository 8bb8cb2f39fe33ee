/*
 * Presenter contract for a state-details screen bound to a StateDetailsView: submitting a PIN,
 * validating a mobile number for a state, requesting an OTP, submitting transfers and loading
 * state.
 */
package com.norlanex.activation.ui.common;

import com.norlanex.core.base.MvpPresenter;

public interface StateDetailsPresenter<V extends StateDetailsView> extends MvpPresenter<V> {

    void submitPin(String input, String inputType);

    void validateMsisdn(String mobileNumber, String state);

    void requestOtp(String smsBody, String s);

    void submitTransfer(String recipientMobileNo, String imsi, String amount, String imei);

    void setLoading(String label, boolean b);
}
