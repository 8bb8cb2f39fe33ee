/*
 * Presenter contract for PIN reset: generate an OTP, verify it, then request the reset.
 */
package com.norlanex.common.view.ui.home.pinchange;

import com.norlanex.core.base.MvpPresenter;

public interface ResetPinPresenter<V extends IResetPinVodaView> extends MvpPresenter<V> {
    void requestPinReset();

    void verifyOtp(String imei, String otp);

    void generateOtp(String iccId);
}
