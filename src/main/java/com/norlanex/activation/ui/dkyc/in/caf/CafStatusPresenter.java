/*
 * Presenter contract: submits FRC JSON, supplies a pending error code and handles codes the view
 * does not map.
 */
package com.norlanex.activation.ui.dkyc.in.caf;

import com.norlanex.core.base.MvpPresenter;

public interface CafStatusPresenter<V extends CafStatusView> extends MvpPresenter<V> {
    void submitCafJson(String data);

    String getErrorCode();

    void handleError(String errorCode);
}
