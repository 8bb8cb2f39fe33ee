/*
 * Callbacks a biometric presenter uses on its view: start a device capture with a callback,
 * deliver the eKYC response, or report general and device errors.
 */
package com.norlanex.activation.ui.ekyc.customerkyc;

import com.norlanex.core.base.MvpView;
import com.norlanex.ekyc.device.DeviceCallback;
import com.norlanex.ekyc.model.EKYCResponse;

public interface BiometricView extends MvpView {


    void startDeviceCapture(DeviceCallback deviceCallback);
    void onEkycResponse(EKYCResponse ekycResponse);
    void showError(String error);
    void showDeviceError(String message);

}
