/*
 * Callbacks the presenter uses to report CAF and FRC outcomes, plus the IMEI and CAF image path it
 * reads from the view.
 */
package com.norlanex.activation.ui.ekyc.caf;

import com.norlanex.core.base.MvpView;
import com.norlanex.core.model.DocUploadResponse;

public interface CafStatusView extends MvpView  {
    public void onCafSuccess(DocUploadResponse response);
    public String getImei();
    public String getCafImagePath();
    public void onCafFailed(String cafMessage);

    public void onFrcFailed(String frcMessage);

    public void onFrcSuccess(DocUploadResponse response);
}
