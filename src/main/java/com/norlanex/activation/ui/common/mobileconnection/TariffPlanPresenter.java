/*
 * Loads the tariff plans for the logged-in user's circle and hands them to the view. A loading
 * indicator is shown first and hidden on every outcome. The success and error callbacks skip the
 * view if it has detached, while the missing-service branch runs at once and shows a validation
 * message instead.
 */
package com.norlanex.activation.ui.common.mobileconnection;

import com.norlanex.activation.mfp.ActivationMfpAdapter;
import com.norlanex.activation.mfp.CustomerServiceProvider;
import com.norlanex.activation.model.TarrifPlansModel;
import com.norlanex.core.R;
import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;

import org.apache.log4j.Logger;

public class TariffPlanPresenter<V extends TariffPlanView> extends BasePresenter<V>{

    public TariffPlanPresenter() {
        logger = Logger.getLogger(getClass());
    }

    public void loadTariffPlans(){

        getView().showLoading();

        SmartUser smartUser = SmartUser.getInstance();

        ActivationMfpAdapter service = CustomerServiceProvider.getInstance().getActivationService();

        if (service != null) {
            service.getTarrifPlans(smartUser.getUserCircle(), new ApiCallback<TarrifPlansModel>() {

                @Override
                public void onError(String message) {
                    // The reply can arrive after the view has detached, so the view is
                    // null-checked before use.
                    if (getView() != null) {
                        getView().hideLoading();
                        getView().showToast(message);
                    }
                }

                @Override
                public void onSuccess(TarrifPlansModel plans) {
                    if (getView() != null) {
                        getView().hideLoading();
                        getView().showPlans(plans);
                    }
                }
            });
        } else {
            // Without a service no request is made, so the loading indicator shown above is hidden
            // at once.
            getView().hideLoading();
            getView().showToastResource(R.string.message_data_validation);
        }
    }

}
