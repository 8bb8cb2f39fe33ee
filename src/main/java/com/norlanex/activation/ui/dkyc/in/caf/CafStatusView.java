/*
 * View contract for the CAF status screen: it supplies agent and customer image paths and the
 * device identifier, and receives CAF and FRC success or failure results.
 */
package com.norlanex.activation.ui.dkyc.in.caf;

import com.norlanex.core.base.MvpView;
import com.norlanex.core.model.DocUploadResponse;

public interface CafStatusView extends MvpView {
    String getAgentImagePath();

    String getCustomerImagePath();

    void onCafFailed(String errorCode);

    void onFrcSuccess(DocUploadResponse response);

    String getDeviceIdentifier();

    void onFrcFailed(String errorCode);

    void onCafSuccess(DocUploadResponse response);
}
