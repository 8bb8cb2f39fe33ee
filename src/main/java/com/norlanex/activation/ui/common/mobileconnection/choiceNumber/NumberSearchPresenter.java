/*
 * Sends number-selection, block, provision and SIM-availability requests to the activation service
 * and passes each reply to a callback or message on the attached view. Each request method follows
 * the same sequence: show loading, call one service method with an anonymous ApiCallback, hide
 * loading when the reply arrives, and treat error code "0" as success. Most failure branches
 * inside onSuccess call the same callback's onError, so each request shows its failures in one
 * place. Error code "9" is shown as the view's formatNumber text instead of the raw description.
 * Only the cell SIM availability request uses the shared retryCount and successReceived fields.
 */
package com.norlanex.activation.ui.common.mobileconnection.choiceNumber;

import com.google.zxing.Result;
import com.norlanex.activation.mfp.CustomerServiceProvider;
import com.norlanex.activation.model.CposBaseResponse;
import com.norlanex.activation.model.CynPatternRequest;
import com.norlanex.activation.model.CynProvisionRequest;
import com.norlanex.activation.model.DigitalCellSimAvailabilityRequest;
import com.norlanex.activation.model.UpdateBlockRequest;
import com.norlanex.common.view.util.QrCodeParser;
import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;

import org.apache.log4j.Logger;

public class NumberSearchPresenter<V extends NumberSearchView> extends BasePresenter<V> {

    public NumberSearchPresenter() {
        // Assigns the logger inherited from BasePresenter, named after the runtime class, so a
        // subclass logs under its own name.
        logger = Logger.getLogger(getClass());
    }

    /**
     * Counts non-success cell SIM availability replies that were handed back to the view; it
     * starts at 0 and goes up by one for each. A success sets it to 100, which reaches any retry
     * threshold of 100 or less.
     */
    private int retryCount = 0;
    /**
     * Becomes true after the first successful cell SIM availability reply; after that, every
     * failed reply skips the retry branch and shows an error.
     */
    private boolean successReceived = false;

    public void handleQrResult(Result result) {

        // Assumes the parser returns at least two elements; a shorter array throws
        // ArrayIndexOutOfBoundsException. The first two elements become the first two confirmation
        // values, and the last two are left empty.
        String[] result1 = QrCodeParser.parseQrCode(result.getText());
        getView().showConfirmation(result1[0], result1[1], "", "");
    }

    public void submitPattern(CynPatternRequest patternRequest) {
        getView().showLoading();
        CustomerServiceProvider.getInstance().getActivationService().requestCynPattern(patternRequest, new ApiCallback<CposBaseResponse>() {
            @Override
            public void onSuccess(CposBaseResponse cposBaseResponse) {
                getView().hideLoading();
                if (cposBaseResponse != null) {
                    // Comparing from the literal side means a null error code falls through to the
                    // error branch instead of throwing.
                    if ("0".equalsIgnoreCase(cposBaseResponse.getErrorCode())) {
                        // get success
                        getView().onCheckoutResponse(cposBaseResponse);

                    } else {
                        String errorCode = cposBaseResponse.getErrorCode();
                        // isValidString guards the comparison, so a null code skips this branch
                        // and reaches the generic description-and-code message.
                        if (CommonUtils.isValidString(errorCode) && errorCode.equalsIgnoreCase("9")) {
                            getView().showAlert(getView().formatNumber(errorCode));
                        } else {
                            // For example, description "Invalid pattern" with code "3" gives
                            // "Invalid pattern - 3". A null description is printed as "null".
                            getView().showAlert("" + cposBaseResponse.getErrorDesc() + " - " + cposBaseResponse.getErrorCode() + "");
                        }
                    }
                } else {
                    getView().showAlert("Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time");
                }
                // The pattern search is repeated after every reply, success or failure, and also
                // in onError.
                getView().repeatPatternSearch();
            }

            // On a transport error, the search is repeated before the alert is shown, which
            // matches the order in onSuccess.
            @Override
            public void onError(String message) {
                getView().hideLoading();
                getView().repeatPatternSearch();
                getView().showAlert(message);
            }
        });
    }

    /**
     * Sends the same pattern request as submitPattern, but success goes to onSearchResponse and
     * errors go to a dialog. This path does not repeat the pattern search.
     */
    public void submitPatternWithError(CynPatternRequest patternRequest) {
        getView().showLoading();
        CustomerServiceProvider.getInstance().getActivationService().requestCynPattern(patternRequest, new ApiCallback<CposBaseResponse>() {
            @Override
            public void onSuccess(CposBaseResponse cposBaseResponse) {
                getView().hideLoading();
                if (cposBaseResponse != null) {
                    if ("0".equalsIgnoreCase(cposBaseResponse.getErrorCode())) {
                        // get success
                        getView().onSearchResponse(cposBaseResponse);

                    } else {
                        String errorCode = cposBaseResponse.getErrorCode();
                        if (CommonUtils.isValidString(errorCode) && errorCode.equalsIgnoreCase("9")) {
                            getView().showErrorDialog(getView().formatNumber(errorCode));
                        } else {
                            getView().showErrorDialog("" + cposBaseResponse.getErrorDesc() + " - " + cposBaseResponse.getErrorCode() + "");
                        }
                    }
                } else {
                    // A null reply gets the same fixed apology text as the other methods, but here
                    // it is shown in a dialog.
                    getView().showErrorDialog("Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time");
                }
            }

            @Override
            public void onError(String message) {
                getView().hideLoading();
                getView().showErrorDialog(message);
            }
        });
    }


    /**
     * The presenter does not resend the request itself. While under the threshold, it passes the
     * failed reply to onReserveResponse and leaves loading visible. For example, with a threshold
     * of 3, the first three failures move retryCount from 0 to 3 and go to onReserveResponse. The
     * fourth failure finds 3 not below 3, hides loading and shows the error.
     */
    public void submitCellSimAvailability(DigitalCellSimAvailabilityRequest request) {
        getView().showLoading();
        CustomerServiceProvider.getInstance().getActivationService().requestDigitalCellSimAvailability(request, new ApiCallback<CposBaseResponse>() {
            @Override
            public void onError(String message) {
                getView().hideLoading();
                getView().showTitledMessage("Alert", message);
            }

            @Override
            public void onSuccess(CposBaseResponse cposBaseResponse) {
                // Loading is hidden only on this branch and the final-error branches, so a retry
                // keeps the loading indicator up across calls.
                if (cposBaseResponse != null && "0".equalsIgnoreCase(cposBaseResponse.getErrorCode())) {
                    getView().hideLoading();
                    successReceived = true;
                    retryCount = 100;
                    getView().onValidateResponse(cposBaseResponse);
                } else {
                    if (cposBaseResponse != null) {
                        logger.info("digiCellCounter :: " + retryCount);
                        logger.info("successRecieved :: " + successReceived);
                        // The threshold is read from the current user on each failed reply, so a
                        // change there takes effect on the next reply.
                        int threashold = SmartUser.getInstance().getCYNDSARetryCount();
                        logger.info("threashold :: " + threashold);
                        if (!successReceived && retryCount < threashold) {
                            retryCount++;
                            getView().onReserveResponse(cposBaseResponse);
                        } else {
                            getView().hideLoading();
                            String errorCode = cposBaseResponse.getErrorCode();
                            if (CommonUtils.isValidString(errorCode) && errorCode.equalsIgnoreCase("9")) {
                                getView().showTitledMessage("Error", getView().formatNumber(errorCode));
                            } else {
                                String error = cposBaseResponse.getErrorDesc();
                                // This message uses a single space as the separator, not " - ".
                                // For example, it shows "Not available 5".
                                getView().showTitledMessage("Error", error + " " + cposBaseResponse.getErrorCode());
                            }
                        }
                    } else {
                        getView().hideLoading();
                        String newMessage = "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time";
                        // This calls the callback's own onError, which hides loading again and
                        // shows the text under an "Alert" title.
                        onError(newMessage);
                    }
                }
            }
        });
    }


    /**
     * Looks up the category of the given number. A reply counts as success only when its code is
     * "0" and it carries category details.
     */
    public void fetchCategory(String msisdn) {
        getView().showLoading();
        CustomerServiceProvider.getInstance().getActivationService().getMsisdnCategory(msisdn, new ApiCallback<Category>() {
            @Override
            public void onError(String message) {
                getView().hideLoading();
                getView().showTitledMessage("Error", message);
            }

            @Override
            public void onSuccess(Category response) {
                getView().hideLoading();
                // A reply with a null error code is treated like a null reply and gets the fixed
                // apology text.
                if (response != null && response.getErrorCode() != null) {
                    if (response.getErrorCode().equalsIgnoreCase("0")
                            && response.getCategoryDtl() != null) {
                        getView().onCategoryLoaded(response);
                    } else {
                        // A code of "0" with no category details also lands here. With an empty
                        // description, that produces "Category details not available - 0".
                        String message = "";
                        if (CommonUtils.isValidString(response.getErrorDesc())) {
                            message = response.getErrorDesc();
                        } else {
                            message = "Category details not available";
                        }
                        onError(message + " - " + response.getErrorCode());
                    }
                } else {
                    String newMessage = "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time.";
                    onError(newMessage);
                }

            }
        });
    }


    /**
     * Sends the same pattern request as the other pattern methods but passes success to
     * onSimResponse. Any failure is shown under an "Error" title by way of onError.
     */
    public void submitPatternForSim(CynPatternRequest request) {

        getView().showLoading();
        CustomerServiceProvider.getInstance().getActivationService().requestCynPattern(request, new ApiCallback<CposBaseResponse>() {
            @Override
            public void onSuccess(CposBaseResponse response) {
                getView().hideLoading();
                // Checking the code for null first sends a code-less reply to the apology text
                // instead of a "desc - null" message.
                if (response != null && response.getErrorCode() != null) {
                    if (response.getErrorCode().equalsIgnoreCase("0")) {
                        getView().onSimResponse(response);
                    } else {
                        onError(response.getErrorDesc() + " - " + response.getErrorCode());
                    }
                } else {
                    String newMessage = "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time.";
                    onError(newMessage);
                }
            }

            @Override
            public void onError(String message) {
                getView().hideLoading();
                getView().showTitledMessage("Error", message);
            }
        });
    }


    /**
     * Unlike the SIM and activation paths, a non-null reply with a null code fails the literal
     * comparison. It then reports "description - null" rather than the apology text.
     */
    public void submitPatternForPlan(CynPatternRequest patternRequest) {
        getView().showLoading();
        CustomerServiceProvider.getInstance().getActivationService().requestCynPattern(patternRequest, new ApiCallback<CposBaseResponse>() {
            @Override
            public void onSuccess(CposBaseResponse response) {
                getView().hideLoading();
                if (response != null) {
                    if ("0".equalsIgnoreCase(response.getErrorCode())) {
                        getView().onPlanResponse(response);
                    } else {
                        onError(response.getErrorDesc() + " - " + response.getErrorCode());
                    }
                } else {
                    String newMessage = "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time.";
                    onError(newMessage);
                }
            }

            @Override
            public void onError(String message) {
                getView().hideLoading();
                getView().showTitledMessage("Error", message);
            }
        });
    }


    public void submitBlockUpdate(UpdateBlockRequest request) {
        getView().showLoading();
        CustomerServiceProvider.getInstance().getActivationService().getBlockedMsisdn(request, new ApiCallback<CposBaseResponse>() {
            @Override
            public void onSuccess(CposBaseResponse cposBaseResponse) {
                getView().hideLoading();
                // Success needs a non-null code equal to "0". Every outcome of this call requests
                // the premium block update, because the failure branches go through onError.
                if (cposBaseResponse != null && cposBaseResponse.getErrorCode() != null && cposBaseResponse.getErrorCode()
                        .equalsIgnoreCase("0")) {
                    // The premium block update is requested before the success callback runs, so
                    // the view gets both calls in that order.
                    getView().requestPremiumBlockUpdate();
                    getView().onNumberBlockResponse(cposBaseResponse);
                } else {
                    if (cposBaseResponse != null && cposBaseResponse.getErrorDesc() != null) {
                        onError(cposBaseResponse.getErrorDesc() + " - " + cposBaseResponse.getErrorCode());
                    } else {
                        // This covers both a null reply and a reply without a description. Neither
                        // has a description to show, so both get the short retry text.
                        onError("Please try again.");
                    }
                }
            }

            @Override
            public void onError(String message) {
                // Hides loading, requests the premium block update and only then shows the alert.
                // Every failure of this call reaches the view in this order.
                getView().hideLoading();
                getView().requestPremiumBlockUpdate();
                getView().showAlert(message);
            }
        });
    }


    /**
     * Same reply handling as submitPatternForSim, but a success goes to onActivationResponse.
     */
    public void submitPatternForActivation(CynPatternRequest patternRequest) {
        getView().showLoading();
        CustomerServiceProvider.getInstance().getActivationService().requestCynPattern(patternRequest, new ApiCallback<CposBaseResponse>() {
            @Override
            public void onSuccess(CposBaseResponse response) {
                getView().hideLoading();
                if (response != null && response.getErrorCode() != null) {
                    if (response.getErrorCode().equalsIgnoreCase("0")) {
                        getView().onActivationResponse(response);
                    } else {
                        onError(response.getErrorDesc() + " - " + response.getErrorCode());
                    }
                } else {
                    String newMessage = "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time.";
                    onError(newMessage);
                }
            }

            @Override
            public void onError(String message) {
                getView().hideLoading();
                getView().showTitledMessage("Error", message);
            }
        });
    }


    /**
     * Calls the same block service as submitBlockUpdate but requests no premium block update.
     * Success goes to onContractResponse and failures go to an error dialog.
     */
    public void submitBlockUpdateForContract(UpdateBlockRequest request) {
        getView().showLoading();
        CustomerServiceProvider.getInstance().getActivationService().getBlockedMsisdn(request, new ApiCallback<CposBaseResponse>() {
            @Override
            public void onSuccess(CposBaseResponse cposBaseResponse) {
                getView().hideLoading();
                if (cposBaseResponse != null && cposBaseResponse.getErrorCode() != null && cposBaseResponse.getErrorCode()
                        .equalsIgnoreCase("0")) {
                    getView().onContractResponse(cposBaseResponse);
                } else {
                    if (cposBaseResponse != null && cposBaseResponse.getErrorDesc() != null) {
                        onError(cposBaseResponse.getErrorDesc() + " - " + cposBaseResponse.getErrorCode());
                    } else {
                        onError("Please try again.");
                    }
                }
            }

            @Override
            public void onError(String message) {
                getView().hideLoading();
                getView().showErrorDialog(message);
            }
        });
    }


    /**
     * Sends a provision request; success goes to onAddOnResponse. A non-null failure is shown
     * directly under an "Error" title, while a null reply goes through onError under an "Alert"
     * title.
     */
    public void submitProvision(CynProvisionRequest patternRequest) {
        getView().showLoading();
        CustomerServiceProvider.getInstance().getActivationService().requestCynProvision(patternRequest, new ApiCallback<CposBaseResponse>() {
            @Override
            public void onError(String message) {
                getView().hideLoading();
                getView().showTitledMessage("Alert", message);
            }

            @Override
            public void onSuccess(CposBaseResponse cposBaseResponse) {
                getView().hideLoading();
                if (cposBaseResponse != null && "0".equalsIgnoreCase(cposBaseResponse.getErrorCode())) {
                    getView().onAddOnResponse(cposBaseResponse);
                } else {
                    if (cposBaseResponse != null) {
                        String errorCode = cposBaseResponse.getErrorCode();
                        if (CommonUtils.isValidString(errorCode) && errorCode.equalsIgnoreCase("9")) {
                            getView().showTitledMessage("Error", getView().formatNumber(errorCode));
                        } else {
                            getView().showTitledMessage("Error", cposBaseResponse.getErrorDesc() + " " + cposBaseResponse.getErrorCode());
                        }
                    } else {
                        String newMessage = "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time";
                        // Loading is hidden here and again inside onError, so it is hidden twice
                        // on this branch.
                        onError(newMessage);
                    }
                }
            }
        });
    }


    /**
     * Submits the number block update; success and failure messages go to snack messages rather
     * than dialogs.
     */
    public void submitNumberBlock(UpdateBlockRequest numberBlockModel) {
        getView().showLoading();
        CustomerServiceProvider.getInstance().getActivationService().updateBlockMsisdn(numberBlockModel, new ApiCallback<CposBaseResponse>() {
            @Override
            public void onSuccess(CposBaseResponse response) {
                getView().hideLoading();
                // The fallback check lowercases the description and needs both "already" and
                // "block" anywhere in it. For example, "MSISDN Already Blocked" matches, while
                // "Already reserved" does not.
                if (response != null && response.getErrorCode() != null && response.getErrorCode().equalsIgnoreCase("0")) {
                    getView().onOrderResponse(response);
                } else if (response != null && response.getErrorDesc() != null && response.getErrorDesc().toLowerCase().contains("already")
                        && response.getErrorDesc().toLowerCase().contains("block")) {
                    // an "already blocked" reply counts as success
                    getView().onOrderResponse(response);
                } else {
                    if (response != null) {
                        String errorCode = response.getErrorCode();
                        if (CommonUtils.isValidString(errorCode) && errorCode.equalsIgnoreCase("9")) {
                            // For a non-null reply, the snack text is formatNumber of code "9", or
                            // else the description and code joined by a space.
                            getView().showSnackMessage(getView().formatNumber(errorCode));
                        } else {
                            getView().showSnackMessage(response.getErrorDesc() + " " + response.getErrorCode());
                        }
                    } else {
                        String newMessage = "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time";
                        onError(newMessage);
                    }
                }
            }

            @Override
            public void onError(String message) {
                // Transport errors and null replies both end here as a snack message after loading
                // is hidden.
                getView().hideLoading();
                getView().showSnackMessage(message);
            }
        });
    }
}
