/*
 * View contract: it receives the loaded tariff plans model to display.
 */
package com.norlanex.activation.ui.common.mobileconnection;

import com.norlanex.activation.model.TarrifPlansModel;
import com.norlanex.core.base.MvpView;

public interface TariffPlanView extends MvpView {
    void showPlans(TarrifPlansModel model);
}
