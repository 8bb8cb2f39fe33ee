/*
 * Presenter for the address step that drives an AddressView through calls on the activation
 * service obtained from CustomerServiceProvider. Each method shows the view's loading indicator
 * and makes an asynchronous call. Its ApiCallback then hides loading and hands the outcome to the
 * view. Every callback re-checks getView(), so no result is pushed once the view is gone. State
 * and city lookups share getPinCodeDetails and differ only in which setter receives the data and
 * how a failed lookup is shown.
 */
package com.norlanex.activation.ui.dkyc.fn.caf.address;

import com.norlanex.activation.mfp.CustomerServiceProvider;
import com.norlanex.core.R;
import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.StateWiseDetailsModelVil;

public class AddressPresenter<V extends AddressView> extends BasePresenter<V> implements AddressPresenterContract<V> {
    @Override
    public void loadStateDetails(String stateCode, String countryCode) {
        // Without an attached view the lookup is skipped entirely, so no request is made.
        if (getView() != null) {
            getView().showLoading();
            CustomerServiceProvider.getInstance().getActivationService().getPinCodeDetails(stateCode, countryCode, new ApiCallback<StateWiseDetailsModelVil>() {
                @Override
                public void onError(String errorMessage) {
                    if (getView() != null) {
                        getView().hideLoading();
                        getView().showToast(errorMessage);
                        // Passing null tells the view the state data is unavailable, so it can
                        // clear whatever an earlier lookup set.
                        getView().setStateDetails(null);
                    }
                }

                @Override
                public void onSuccess(StateWiseDetailsModelVil data) {
                    if (getView() != null) {
                        getView().hideLoading();
                        // A null body on success hides the loader but calls no setter, leaving
                        // earlier state details in place.
                        if (data != null && getView() != null) {
                            String code = data.getExceptionCode();
                            // The exception code goes through the view's translate(). Only a
                            // translation equal to "success", ignoring case, counts as a good
                            // lookup; any other text is shown to the user as it is.
                            String message = getView().translate(code);
                            if ("success".equalsIgnoreCase(message)) {
                                getView().setStateDetails(data);
                            } else {
                                // State failures use a titled error dialog, unlike the toast used
                                // for city failures below.
                                getView().showError("Error", message);
                                getView().setStateDetails(null);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void loadCityDetails(String stateCode, String countryCode) {
        getView().showLoading();
        // Same getPinCodeDetails request as loadStateDetails; only the view setter that receives
        // the result differs.
        CustomerServiceProvider.getInstance().getActivationService().getPinCodeDetails(stateCode, countryCode, new ApiCallback<StateWiseDetailsModelVil>() {
            @Override
            public void onError(String errorMessage) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(errorMessage);
                    getView().setCityDetails(null);
                }
            }

            @Override
            public void onSuccess(StateWiseDetailsModelVil data) {
                if (getView() != null) {
                    getView().hideLoading();
                    if (data != null && getView() != null) {
                        String code = data.getExceptionCode();
                        String message = getView().translate(code);
                        if ("success".equalsIgnoreCase(message)) {
                            getView().setCityDetails(data);
                        } else {
                            getView().showToast(message);
                            getView().setCityDetails(null);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void submitAddress(String ctrStAddr, String ctrCityAddr, String ctrCntryCode, String POICode) {
        getView().showLoading();
        // The four address values are passed to validateAlternateNumber in the order received. A
        // non-null response goes straight to onAddressSubmitted without its code being checked
        // here.
        CustomerServiceProvider.getInstance().getActivationService().validateAlternateNumber(ctrStAddr,ctrCityAddr,ctrCntryCode,POICode, new ApiCallback<BaseResponseModel>() {
            @Override
            public void onSuccess(BaseResponseModel response) {
                if (getView() != null) {
                    getView().hideLoading();
                    if (response != null && getView() != null) {
                        getView().onAddressSubmitted(response);
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(errorMessage);
                }
            }
        });
    }
    @Override
    public void verifyAddress(String pin, boolean manualSubmission) {
        getView().showLoading();
        CustomerServiceProvider.getInstance().getActivationService().verifyLocalReferee(pin, new ApiCallback<BaseResponseModel>() {
            @Override
            public void onSuccess(BaseResponseModel data) {
                if (getView() != null) {
                    getView().hideLoading();
                    if (data != null && getView() != null) {
                        // manualSubmission is not sent to the service; the callback captures it
                        // and passes it back with the result.
                        getView().showVerificationResult(data, manualSubmission);
                    }
                }
            }
            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().hideLoading();
                    // The service's error text is not shown; a fixed data-validation message is
                    // used instead.
                    getView().showToastResource(R.string.message_data_validation);
                }
            }
        });
    }
}
