/*
 * Receives capture outcomes: error text to show, a ready message, and the captured PID data.
 */
package com.norlanex.ekyc.device;

import com.norlanex.ekyc.model.ValueConstant;

public interface DeviceCallback {
    void showError(String errorMessage);

    void onDeviceReady(String readyMessage);

    void submitData(String pidData, ValueConstant.RequestType requestType);
}
