/*
 * Callbacks a biometric capture reports through: device readiness, device messages, and captured
 * PID data with its request type.
 */
package com.norlanex.ekyc.device;

import com.norlanex.ekyc.model.ValueConstant;

public interface BiometricListener {
    void onDeviceStatus(boolean isReady, String deviceVendor, boolean vendorFlag, String readyMessage);

    void onDeviceMessage(String message);

    void submitData(String pidData, ValueConstant.RequestType requestType);
}
