/*
 * Loads activation lists and sends MNP resubmissions through the activation service, driving an
 * attached view's loader, toasts, alerts and results. Each public method gets the service provider
 * singleton. When there is none, the view is told directly; otherwise the work runs through an
 * ApiCallback whose handlers touch the view only while it is non-null. Both list loaders pass
 * successful replies to handleActivationList, which turns the reply's exception code into either
 * the shown list or an error.
 */
package com.norlanex.activation.ui.summary.myactivation;

import com.norlanex.activation.model.MyActivationsModel;
import com.norlanex.activation.mfp.ActivationServiceProvider;
import com.norlanex.core.R;
import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;

import org.apache.log4j.Logger;

public class MyActivationsPresenter<V extends ActivationView> extends BasePresenter<V> implements ActivationPresenter<V> {

    /**
     * The logger field is not declared in this class. It is set here for each instance, named
     * after the runtime class, and every callback below logs through it.
     */
    public MyActivationsPresenter() {
        logger = Logger.getLogger(getClass());
    }

    @Override
    public void loadVodaActivations(String searchValue) {
        getView().showLoading();
        ActivationServiceProvider activationServiceProvider = ActivationServiceProvider.getInstance();
        if (activationServiceProvider != null) {
            // Only the user type "RET" counts as retail. "RET" sends false, and any other type
            // sends true to the service.
            boolean isNonRetailUser = !SmartUser.getInstance().getUserType().equals("RET");
            activationServiceProvider.getActivationService().getMyActivationsList(searchValue, isNonRetailUser, new ApiCallback<MyActivationsModel>() {
                @Override
                public void onError(String errorMessage) {
                    logger.error("Failed to get Activation List " + errorMessage);
                    // The reply can arrive after the view has gone, so the view is used only while
                    // it is still present, and the loader is hidden before the toast.
                    if (getView() != null) {
                        getView().hideLoading();
                        getView().showToastResource(R.string.message_data_validation);
                    }
                }

                @Override
                public void onSuccess(MyActivationsModel data) {
                    logger.debug("Activation list received..");
                    if (getView() != null) {
                        getView().hideLoading();
                        handleActivationList(data);
                    }
                }
            });
        } else {
            // No request was made, so no callback will hide the loader shown above, and it is
            // hidden here.
            getView().hideLoading();
            getView().showToastResource(R.string.message_data_validation);
        }
    }

    @Override
    public void loadMnpActivations(String searchValue) {
        ActivationServiceProvider activationServiceProvider = ActivationServiceProvider.getInstance();
        if (activationServiceProvider != null) {
            activationServiceProvider.getActivationService().getMyActivationsListOfMnp(searchValue, new ApiCallback<MyActivationsModel>() {
                @Override
                public void onError(String errorMessage) {
                    logger.error("Failed to get Activation List " + errorMessage);
                    if (getView() != null) {
                        getView().showToastResource(R.string.message_data_validation);
                    }
                }

                @Override
                public void onSuccess(MyActivationsModel data) {
                    logger.debug("Activation list received..");
                    if (getView() != null) {
                        handleActivationList(data);
                    }
                }
            });
        } else {
            getView().showToastResource(R.string.message_data_validation);
        }
    }
    
    @Override
    public void submitMnpResubmission(String activationId) {
        getView().showLoading();
        ActivationServiceProvider activationServiceProvider = ActivationServiceProvider.getInstance();
        if (activationServiceProvider != null) {
            activationServiceProvider.getActivationService().resubmitMnp(activationId, new ApiCallback<BaseResponseModel>() {
                @Override
                public void onSuccess(BaseResponseModel data) {
                    logger.debug("MNP Resubmission received...");
                    if (getView() != null) {
                        getView().hideLoading();
                        // Success is decided by the view's translation of the exception code, not
                        // by the code itself. Only a translation equal to "success", ignoring
                        // case, reports a successful resubmission.
                        String exceptionCode = data.getExceptionCode();
                        String message = getView().translate(exceptionCode);
                        if (message.equalsIgnoreCase("success")) {
                            getView().showResubmissionStatus(true);
                        } else {
                            // Failures reuse this callback's own onError so they get the same
                            // loader hiding and alert. The reply's message is preferred, and the
                            // fixed connectivity text is used only when that message is not a
                            // valid string.
                            if (CommonUtils.isValidString(data.getExceptionMsg())) {
                                onError(data.getExceptionMsg());
                            } else {
                                onError("We are unable to process your request as it seems to be some internet connectivity issue. Please try again later");
                            }
                        }
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    logger.error("Failed to get Activation List " + errorMessage);
                    if (getView() != null) {
                        getView().hideLoading();
                        // The text is shown as received in an alert titled "Alert", whether it
                        // came from the service or from the success handler above.
                        getView().showAlert("Alert", errorMessage);
                    }
                }
            });
        } else {
            getView().hideLoading();
            getView().showToastResource(R.string.message_data_validation);
        }
    }

    /**
     * Null data or a detached view shows nothing. Code "1000" whose translation is "success" shows
     * the list, and code "1003" shows a fixed not-available error. A null code shows the view's
     * translation of null. Any other code, such as "1002", or "1000" with another translation,
     * shows nothing.
     */
    private void handleActivationList(MyActivationsModel data) {
        if (data != null && getView() != null) {
            String exceptionCode = data.getExceptionCode();
            // The code is translated before the null check because the null branch below shows
            // that translation as the error.
            String message = getView().translate(exceptionCode);
            if (exceptionCode != null) {
                if ("success".equalsIgnoreCase(message) && exceptionCode.equalsIgnoreCase("1000")) {
                    getView().showActivations(data);
                } else if (exceptionCode.equalsIgnoreCase("1003")) {
                    getView().showError("Activation details not available");
                }
            } else {
                getView().showError(message);
            }
        }
    }
}
