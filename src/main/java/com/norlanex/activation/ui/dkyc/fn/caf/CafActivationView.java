/*
 * Callbacks that report CAF and FRC outcomes to the status screen, plus getters for the device
 * IMEI and the agent and customer image paths.
 */
package com.norlanex.activation.ui.dkyc.fn.caf;

import com.norlanex.core.base.MvpView;
import com.norlanex.core.model.DocUploadResponse;

public interface CafActivationView extends MvpView {
    void onCafFailed(String errorCode);
    void onFrcSuccess(DocUploadResponse response);
    void onFrcFailed(String errorCode);
    void onCafSuccess(final DocUploadResponse circleDetails);
    String getDeviceImei();
    String getAgentImagePath();
    String getCustomerImagePath();
}
