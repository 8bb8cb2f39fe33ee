/*
 * Contract the status fragment uses to send activation and FRC JSON and read the last error.
 */
package com.norlanex.activation.ui.ekyc.caf;

import com.norlanex.core.base.MvpPresenter;

public interface CafStatusPresenter<V extends CafStatusView> extends MvpPresenter<V>  {
    public void sendActivation(String jsonData);
    public void sendFrc(String jsonData);
    public String getLastError();
}
