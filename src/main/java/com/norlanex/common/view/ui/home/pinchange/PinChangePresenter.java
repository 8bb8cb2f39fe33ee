/*
 * Presenter contract for PIN change: validateInputs runs on each edit, submitPinChange on the
 * submit tap.
 */
package com.norlanex.common.view.ui.home.pinchange;

import com.norlanex.core.base.MvpPresenter;

public interface PinChangePresenter<V extends IPinChangeView> extends MvpPresenter<V> {
    void submitPinChange(String currentPin, String newPin, String confirmPin, String imei);

    void validateInputs(String currentPin, String newPin, String confirmPin);
}
