/*
 * Presenter contract for biometric eKYC, which the view starts through startInitialisation.
 */
package com.norlanex.activation.ui.ekyc.customerkyc;

import com.norlanex.core.base.MvpPresenter;

public interface BiometricPresenter<V extends BiometricView> extends MvpPresenter<V> {


    void startInitialisation();
}
