/*
 * Callbacks the PIN change presenter drives on its screen: enabling or disabling submit, marking a
 * field error by alert type, and presenting the server's change result.
 */
package com.norlanex.common.view.ui.home.pinchange;

import com.norlanex.common.view.model.PinChangeResetResponseVoda;
import com.norlanex.core.base.MvpView;

public interface IPinChangeView extends MvpView {
    void enableSubmit();

    void showAlert(IPinChangeView.AlertType type, String message);

    void showResetResult(PinChangeResetResponseVoda pinChangeResetResponseVoda);

    void disableSubmit();

    public static enum AlertType {
        OLD_NEW_PIN_SAME,
        CONFIRM_PIN_MISMATCH;
    }
}
