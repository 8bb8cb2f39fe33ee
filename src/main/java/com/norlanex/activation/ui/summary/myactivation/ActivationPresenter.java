/*
 * Presenter contract that loads Voda or MNP activations for a number and sends an MNP resubmission
 * request string.
 */
package com.norlanex.activation.ui.summary.myactivation;

import com.norlanex.core.base.MvpPresenter;

public interface ActivationPresenter<V extends ActivationView> extends MvpPresenter<V> {

    void loadVodaActivations(String msisdn);

    void loadMnpActivations(String msisdn);

    void submitMnpResubmission(String mnpResubmissionRequest);
}
