/*
 * Callbacks the presenter makes on its view: start a device capture with a given callback, signal
 * that auth has started, and report capture failures, service errors or the auth response.
 */
package com.norlanex.activation.ui.ekyc.agentauth;

import com.norlanex.core.base.MvpView;
import com.norlanex.ekyc.device.DeviceCallback;
import com.norlanex.ekyc.model.ekycAuth.EkycAuthResponse;

public interface AgentAuthView extends MvpView {
    void startDeviceAuthentication(DeviceCallback callback);
    void onAuthStarted();
    void onCaptureFailure(String errorMessage);
    void onAuthError(String errorMessage);
    void onAuthResponse(EkycAuthResponse response);
}
