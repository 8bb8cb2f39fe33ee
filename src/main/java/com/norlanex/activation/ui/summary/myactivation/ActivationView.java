/*
 * Callbacks a presenter uses to give an activation screen its loaded list, an error message, or a
 * resubmission result.
 */
package com.norlanex.activation.ui.summary.myactivation;

import com.norlanex.activation.model.MyActivationsModel;
import com.norlanex.core.base.MvpView;

public interface ActivationView extends MvpView {
    void showActivations(MyActivationsModel activations);

    void showError(String message);

    void showResubmissionStatus(boolean ret);
}
