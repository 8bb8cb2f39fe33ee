/*
 * Callbacks the reset presenter uses to report each server step (OTP generated, reset started, OTP
 * verified), plus alert kinds for the reset screens.
 */
package com.norlanex.common.view.ui.home.pinchange;

import com.norlanex.core.base.MvpView;
import com.norlanex.core.model.BaseResponseModel;

public interface IResetPinVodaView extends MvpView {
    void onOtpGenerated(BaseResponseModel baseResponseModel);
    void onResetInitiated(BaseResponseModel baseResponseModel);
    void onOtpVerified(BaseResponseModel baseResponseModel);

    enum AlertType {
        INVALID_PHONE,
        INVALID_PIN,
        INVALID_DSM_ID,
        SUCCESS,
        FAIL;
    }
}
