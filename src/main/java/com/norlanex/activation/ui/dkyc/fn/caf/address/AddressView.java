/*
 * Callbacks through which the address presenter delivers lookup results, submission and
 * verification responses, and titled errors; the setters receive null when a lookup fails.
 */
package com.norlanex.activation.ui.dkyc.fn.caf.address;

import com.norlanex.core.base.MvpView;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.StateWiseDetailsModelVil;

public interface AddressView extends MvpView {
    void showVerificationResult(BaseResponseModel data, boolean manualSubmission);
    void setStateDetails(StateWiseDetailsModelVil data);
    void onAddressSubmitted(BaseResponseModel data);
    void setCityDetails(StateWiseDetailsModelVil data);
    void showError(String title, String toString);
}
