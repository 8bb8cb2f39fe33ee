/*
 * Presenter operations the CAF status screen calls to send FRC JSON, build activation JSON and
 * send activation JSON.
 */
package com.norlanex.activation.ui.dkyc.fn.caf;

import com.norlanex.core.base.MvpPresenter;

public interface CafActivationContract<V extends CafActivationView> extends MvpPresenter<V> {
    void sendFrcRequest(String frcRequestJson);
    String buildCafActivationJson();
    void sendActivationRequest(String activationJson);
}
