/*
 * Callbacks through which PostToPrePresenter reports a started move, server and validation errors,
 * the reverification outcome and a disabled TAFCOP state.
 */
package com.norlanex.activation.ui.common.mobileconnection.posttopre;

import com.norlanex.core.base.MvpView;

public interface PostToPreView extends MvpView {
    void onInitSuccess(String message, String trxId);
    void showServerError(String message);
    void showValidationError(String message);
    void onReverificationResult(boolean isAllowed, boolean isVisible, String message);
    void showTafcopDisabled();
}
