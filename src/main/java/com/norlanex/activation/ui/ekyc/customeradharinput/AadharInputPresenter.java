/*
 * Presenter contract that turns a zxing QR scan result into an ID for the view.
 */
package com.norlanex.activation.ui.ekyc.customeradharinput;

import com.google.zxing.Result;
import com.norlanex.core.base.MvpPresenter;

public interface AadharInputPresenter<V extends AadharInputView> extends MvpPresenter<V> {


    void onAadharResult(Result result);

}
