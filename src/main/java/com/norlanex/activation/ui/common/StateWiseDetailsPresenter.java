/*
 * Runs activation service requests and routes each result to a StateDetailsView. Each method shows
 * loading, issues one asynchronous call and, in the callback, hides loading and either passes the
 * response to a view method or shows an error. For the pin-code lookups a failure also sends null
 * to the same view method so the screen can clear its state. Callbacks recheck getView() because
 * the view may detach while a request is pending.
 */
package com.norlanex.activation.ui.common;

import com.norlanex.activation.mfp.CustomerServiceProvider;
import com.norlanex.core.R;
import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.StateWiseDetailsModelVil;

public class StateWiseDetailsPresenter<V extends StateDetailsView> extends BasePresenter<V> implements StateDetailsPresenter<V> {
    @Override
    public void submitPin(String deviceUserRole, String pinCode) {
        if (getView() != null) {
            getView().showLoading();
            CustomerServiceProvider.getInstance().getActivationService().getPinCodeDetails(deviceUserRole, pinCode, new ApiCallback<StateWiseDetailsModelVil>() {
                @Override
                public void onSuccess(StateWiseDetailsModelVil response) {
                    if (getView() != null) {
                        getView().hideLoading();
                        if (response != null && getView() != null) {
                            String status = response.getExceptionCode();
                            status = getView().translate(status);
                            if ("success".equalsIgnoreCase(status)) {
                                getView().showStateSummary(response);
                            } else {
                                getView().showMessage("Error", status);
                                getView().showStateSummary(null);
                            }
                        } else {
                            // A null response gets a fixed pin-code message instead of a
                            // translated status.
                            if (getView() != null) {
                                getView().showMessage("Error", "Please try with correct pin code");
                                getView().showStateSummary(null);
                            }
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // The raw error text is shown as a toast and the summary is cleared, as with a
                    // failed status.
                    if (getView() != null) {
                        getView().hideLoading();
                        getView().showToast(error);
                        getView().showStateSummary(null);
                    }
                }
            });
        }
    }

    @Override
    public void validateMsisdn(String msisdn, String deviceUserRole) {
        if (getView() != null) {
            getView().showLoading();
            // Passes msisdn, then deviceUserRole, to the same pin-code lookup that submitPin uses.
            CustomerServiceProvider.getInstance().getActivationService().getPinCodeDetails(msisdn, deviceUserRole, new ApiCallback<StateWiseDetailsModelVil>() {
                @Override
                public void onSuccess(StateWiseDetailsModelVil response) {
                    if (getView() != null) {
                        getView().hideLoading();
                        // This branch has no else: for a null response, loading is hidden and
                        // nothing else is shown.
                        if (response != null && getView() != null) {
                            String status = response.getExceptionCode();
                            status = getView().translate(status);
                            if ("success".equalsIgnoreCase(status)) {
                                getView().showStateDetails(response);
                            } else {
                                getView().showMessage("Error", status);
                                getView().showStateDetails(null);
                            }
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    if (getView() != null) {
                        getView().hideLoading();
                        getView().showToast(error);
                        getView().showStateDetails(null);
                    }
                }
            });
        }
    }

    @Override
    public void requestOtp(String pinCode, String operatorId) {
        // No view check precedes this call, so a view must be attached when requestOtp is called.
        getView().showLoading();
        CustomerServiceProvider.getInstance().getActivationService().getPinCodeDetails(pinCode, operatorId, new ApiCallback<StateWiseDetailsModelVil>() {
            @Override
            public void onSuccess(StateWiseDetailsModelVil response) {
                if (getView() != null) {
                    getView().hideLoading();
                    if (response != null && getView() != null) {
                        String status = response.getExceptionCode();
                        status = getView().translate(status);
                        // Applies the same translate-and-compare rule as submitPin, but failures
                        // show as toasts and go to showStateDetailsUpdate.
                        if ("success".equalsIgnoreCase(status)) {
                            getView().showStateDetailsUpdate(response);
                        } else {
                            getView().showToast(status);
                            getView().showStateDetailsUpdate(null);
                        }
                    } else {
                        if (getView() != null) {
                            getView().showToast("Please try with correct pin code");
                            getView().showStateDetailsUpdate(null);
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(error);
                    getView().showStateDetailsUpdate(null);
                }
            }
        });
    }

    @Override
    public void submitTransfer(String gateKeeper, String emailId, String receiverUserName, String remarks) {
        // Requires an attached view. For a null response, loading is hidden and nothing else is
        // shown.
        getView().showLoading();
        CustomerServiceProvider.getInstance().getActivationService().validateAlternateNumber(gateKeeper, emailId, receiverUserName, remarks, new ApiCallback<BaseResponseModel>() {

            @Override
            public void onSuccess(BaseResponseModel baseResponseModel) {
                if (getView() != null) {
                    getView().hideLoading();
                    if (baseResponseModel != null && getView() != null) {
                        getView().showResult(baseResponseModel);
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(error);
                    // An error shows its message, then hides both the loading and the progress
                    // indicators.
                    getView().hideProgress();
                }
            }
        });
    }

    @Override
    public void setLoading(String value, boolean isFromBdidd) {
        // Requires an attached view. isFromBdidd is not sent to the service; the callback captures
        // it and hands it back unchanged to onResponse.
        getView().showLoading();
        CustomerServiceProvider.getInstance().getActivationService().verifyLocalReferee(value, new ApiCallback<BaseResponseModel>() {
            @Override
            public void onSuccess(BaseResponseModel commonResponseModel) {
                if (getView() != null) {
                    getView().hideLoading();
                    if (commonResponseModel != null && getView() != null) {
                        getView().onResponse(commonResponseModel, isFromBdidd);
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().hideLoading();
                    // The service's error text is not shown; a fixed validation message resource
                    // is used instead.
                    getView().showToastResource(R.string.message_data_validation);
                }
            }
        });
    }
}
