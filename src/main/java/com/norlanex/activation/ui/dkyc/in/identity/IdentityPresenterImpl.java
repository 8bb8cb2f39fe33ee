/*
 * Each network call shows loading on the view, and every callback first checks that the view is
 * still attached before it hides the loader and delivers the result, so results that arrive after
 * the view detaches are dropped. The Aadhaar pin lookups read OCR results from the shared
 * HypervergeSession singleton.
 */
package com.norlanex.activation.ui.dkyc.in.identity;

import com.google.gson.Gson;
import com.norlanex.activation.mfp.ActivationServiceProvider;
import com.norlanex.activation.mfp.CustomerServiceProvider;
import com.norlanex.core.R;
import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.AppConfigData;
import com.norlanex.core.model.StateWiseDetailsModelVil;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.ekyc.hyperverge.model.OcrData;

/**
 * The Aadhaar "class name" handed to fetchStateWiseDetails is the pin code read from the Aadhaar's
 * address (back side first, else front); the state found for it tells whether Aadhaar is accepted.
 */
public class IdentityPresenterImpl<V extends IdentityView> extends BasePresenter<V> implements IdentityPresenter<V> {

    @Override
    public void loadAppConfig(String json, String circle) {
        // With no view attached there is nothing to deliver to, so no cached parse and no request
        // happen.
        if (getView() == null) {
            return;
        }
        // Valid cached JSON that parses to a config is shown directly, with no loader and no
        // server call; a null parse falls through to the server.
        if (CommonUtils.isValidString(json) && CommonUtils.isValidJsonResponse(json)) {
            AppConfigData cached = new Gson().fromJson(json, AppConfigData.class);
            if (cached != null) {
                getView().showAppConfig(cached);
                return;
            }
        }
        getView().showLoading();
        ActivationServiceProvider.getInstance().getActivationService().getCircleConfig(circle, new ApiCallback<AppConfigData>() {
            @Override
            public void onSuccess(AppConfigData appConfigData) {
                if (getView() != null) {
                    getView().hideLoading();
                    if (appConfigData != null) {
                        getView().showAppConfig(appConfigData);
                    } else {
                        // A null config from the server gets the data-validation toast rather than
                        // the view's error path.
                        getView().showToastResource(R.string.message_data_validation);
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().hideLoading();
                    // Config failures go to the view's onError, while pin-code failures below are
                    // only shown as a toast.
                    getView().onError(error);
                }
            }
        });
    }

    @Override
    public void fetchStateWiseDetails(String pinCode, String circle) {
        if (getView() == null) {
            return;
        }
        getView().showLoading();
        CustomerServiceProvider.getInstance().getCustomerService().getPinCodeDetails(pinCode, circle, new ApiCallback<StateWiseDetailsModelVil>() {
            @Override
            public void onSuccess(StateWiseDetailsModelVil model) {
                if (getView() != null) {
                    getView().hideLoading();
                    // The model is handed over even if null; the view decides what a missing state
                    // means.
                    getView().showStateWiseDetails(model);
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(error);
                }
            }
        });
    }

    @Override
    public String getPoaAadhaarClassName() {
        return addressPin(HypervergeSession.getInstance().getOcrPoaBack(), HypervergeSession.getInstance().getOcrPoaFront());
    }

    @Override
    public String getPoiAadhaarClassName() {
        return addressPin(HypervergeSession.getInstance().getOcrPoiBack(), HypervergeSession.getInstance().getOcrPoiFront());
    }

    /**
     * The back side's pin is used only when it is a valid string, and otherwise the front's pin is
     * returned as it is. For example, a back pin of "" and a front pin of "560001" give "560001",
     * and null is returned when the front is missing.
     */
    private String addressPin(OcrData back, OcrData front) {
        if (back != null && CommonUtils.isValidString(back.getPin())) {
            return back.getPin();
        }
        return front != null ? front.getPin() : null;
    }
}
