package com.norlanex.activation.ui.dkyc.in.identity;

import com.norlanex.core.base.MvpView;
import com.norlanex.core.model.AppConfigData;
import com.norlanex.core.model.StateWiseDetailsModelVil;

/**
 * The DKYC identity-document screens: the circle's document configuration and the state found
 * for the Aadhaar address pin code.
 */
public interface IdentityView extends MvpView {

    void showAppConfig(AppConfigData appConfigData);

    void showStateWiseDetails(StateWiseDetailsModelVil stateWiseDetailsModel);

    void onConfigReady();
}
