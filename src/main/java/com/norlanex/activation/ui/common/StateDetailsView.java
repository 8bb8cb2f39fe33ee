/*
 * Callbacks a state-details presenter uses to update its screen: responses with a status flag,
 * state-wise detail, update and summary models, messages, and hiding progress.
 */
package com.norlanex.activation.ui.common;

import com.norlanex.core.base.MvpView;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.StateWiseDetailsModelVil;

public interface StateDetailsView extends MvpView {
    /**
     * statusResponse travels with the model so the view can handle success and failure of the same
     * response in one method.
     */
    void onResponse(BaseResponseModel responseModel, boolean statusResponse);

    void showStateDetails(StateWiseDetailsModelVil responseModel);

    void showResult(BaseResponseModel responseModel);

    void showStateDetailsUpdate(StateWiseDetailsModelVil responseModel);

    void showMessage(String message, String startFresh);

    void showStateSummary(StateWiseDetailsModelVil responseModel);

    void hideProgress();
}
