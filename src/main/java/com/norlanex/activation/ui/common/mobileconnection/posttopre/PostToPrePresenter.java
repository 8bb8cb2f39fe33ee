/*
 * Runs three server checks of a postpaid-to-prepaid move and turns each reply into calls on the
 * attached view. validateMsisdn first reads the TAFCOP flag on the SmartUser singleton and
 * contacts the activation service only when that flag is on. initiatePostToPre starts the move,
 * and checkReverification asks the customer service for the reverification status. Each method
 * shows loading before its request. Each callback hides loading only after confirming a view is
 * still attached, because the reply can arrive after the view has gone. Status codes are compared
 * as strings.
 */
package com.norlanex.activation.ui.common.mobileconnection.posttopre;

import com.norlanex.activation.mfp.CustomerServiceProvider;
import com.norlanex.activation.model.PosToPreInitResponse;
import com.norlanex.activation.voda.model.PostToPreValidateMsisdnData;
import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.RvEligibilityModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * V is bounded by PostToPreView, so the view returned by getView() already has every callback used
 * here.
 */
public class PostToPrePresenter<V extends PostToPreView> extends BasePresenter<V> {
    public PostToPrePresenter() {
        // Assigns the logger field inherited from BasePresenter, named after the runtime class so
        // subclasses log under their own name.
        logger = Logger.getLogger(this.getClass());
    }

    /**
     * The five arguments go unchanged to the activation service. The outcome reaches the view as
     * showTafcopDisabled, showValidationError or showServerError.
     */
    public void validateMsisdn(String customerMsisdn, String transactionId, String venderBrand, String customerCircle, String message) {
        ((PostToPreView) this.getView()).showLoading();
        boolean istafcopEnabled = SmartUser.getInstance().isTafcopEnabled();
        logger.info("isTafcopEnabled " + istafcopEnabled);
        // With the TAFCOP flag off, no request is sent: loading is hidden and the view is told at
        // once that TAFCOP is disabled.
        if (!istafcopEnabled) {
            ((PostToPreView) this.getView()).hideLoading();
            ((PostToPreView) this.getView()).showTafcopDisabled();
            return;
        }
        CustomerServiceProvider.getInstance().getActivationService().validatePostToPreMsisdn(customerMsisdn, transactionId, venderBrand, customerCircle, message, new ApiCallback<PostToPreValidateMsisdnData>() {
            @Override
            public void onError(String error) {
                // On a transport or service failure, the raw error text goes to the view as a
                // server error.
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showServerError(error);
                }
            }

            @Override
            public void onSuccess(PostToPreValidateMsisdnData response) {
                if (getView() != null) {
                    getView().hideLoading();
                    // This local default text shadows the method's message parameter, so that
                    // parameter is only sent to the service and never shown. The default is used
                    // when the reply is null, has no error code, or has no description of its own.
                    String message = "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time.";

                    if (response != null && CommonUtils.isValidString(response.getErrorCode())) {
                        // Error code "0" with finalRVAllowed "Y" in any case is reported through
                        // showTafcopDisabled, the same call used when the flag is off.
                        if (response.getErrorCode().equalsIgnoreCase("0")
                                && CommonUtils.isValidString(response.getFinalRVAllowed())
                                && response.getFinalRVAllowed().equalsIgnoreCase("Y")) {
                            getView().showTafcopDisabled();
                        } else if (response.getErrorCode().equalsIgnoreCase("0")
                                && CommonUtils.isValidString(response.getFinalRVAllowed())
                                && response.getFinalRVAllowed().equalsIgnoreCase("N")) {
                            // Code "0" with finalRVAllowed "N" means the number is flagged for
                            // reverification, so a fixed message asks the user to re-verify first.
                            message = "Dear User, post to pre movement is not allowed for number flagged under reverification. " +
                                    "Kindly re-verify yourself to do a post to pre movement.";
                            getView().showValidationError(message);
                        } else {
                            // Any other code, or code "0" with another finalRVAllowed value, shows
                            // the server's description if present. For example, code "12" with
                            // description "Invalid number" shows "Invalid number", while an empty
                            // description keeps the default text.
                            if (CommonUtils.isValidString(response.getErrorDescription())) {
                                message = response.getErrorDescription();
                            }
                            getView().showValidationError(message);
                        }
                    } else {
                        getView().showValidationError(message);
                    }
                }
            }
        });

    }

    /**
     * Starts the move with the same five arguments. A successful start hands the server message
     * and transaction id to onInitSuccess.
     */
    public void initiatePostToPre(String customerMsisdn, String transactionId, String venderBrand, String customerCircle, String message) {
        ((PostToPreView) this.getView()).showLoading();
        CustomerServiceProvider.getInstance().getActivationService().initiatePostToPre(customerMsisdn, transactionId, venderBrand, customerCircle, message, new ApiCallback<PosToPreInitResponse>() {
            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showServerError(error);
                }
            }

            @Override
            public void onSuccess(PosToPreInitResponse response) {
                if (getView() != null) {
                    getView().hideLoading();
                    // A null reply only hides loading, and no other view call is made.
                    if (response != null) {
                        // Success together with code "1000" is the only outcome treated as a
                        // started move.
                        if (response.getSuccess() && response.getExceptionCode() != null
                                && response.getExceptionCode().equalsIgnoreCase("1000")) {
                            getView().onInitSuccess(response.getExceptionMsg(), response.getTransactionId());
                        }else if (!response.getSuccess() && response.getExceptionCode() != null
                                && response.getExceptionCode().equalsIgnoreCase("6")){
                            getView().showServerError(response.getExceptionMsg());
                        } else if (response.getExceptionCode() != null
                                && response.getExceptionCode().equalsIgnoreCase("2055")){
                            getView().showServerError(response.getExceptionMsg());
                        } else {
                            // Every other combination, for example success true with code "999",
                            // goes through this callback's onError, so the view gets
                            // showServerError with the generic text.
                            onError("Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time.");
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks whether the number may proceed given its reverification state. An attached view gets
     * onReverificationResult with an allowed flag, a visibility flag and a message.
     */
    public void checkReverification(String customerMsisdn, String transactionId, String customerCircle, String venderBrand) {
        ((PostToPreView) this.getView()).showLoading();
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("customerMsisdn", customerMsisdn);
            requestObject.put("transactionID", transactionId);
            requestObject.put("circle", customerCircle);
            // Connection type, channel and journey are fixed values in every request built here.
            requestObject.put("connectionType", "Postpaid");
            requestObject.put("brand", venderBrand);
            requestObject.put("channel", "SmartConnectApp");
            requestObject.put("journey","POST2PRE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CustomerServiceProvider.getInstance().getCustomerService().getRvEkycStatus(requestObject, new ApiCallback<RvEligibilityModel>() {
            @Override
            public void onError(String error) {
                if (getView() != null) {
                    getView().hideLoading();
                    // A failed call is reported as not allowed and not visible, and the error text
                    // is passed through.
                    getView().onReverificationResult(false, false, error);
                }
            }

            @Override
            public void onSuccess(RvEligibilityModel response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // The move is allowed only when the code is exactly "1000", compared
                // case-sensitively, and rvAllow is "Y" in any case.
                if (response != null && "1000".equals(response.getExceptionCode()) && CommonUtils.isValidString(response.getRvAllow())
                        && response.getRvAllow().equalsIgnoreCase("Y")) {
                    getView().onReverificationResult(true, false, "");
                } else {
                    // Anything else, including a null reply or code "1000" with rvAllow "N", is
                    // not allowed and sets the visible flag with a fixed in-progress message.
                    getView().onReverificationResult(false, true, "reverification of number already in progress, hence unable to perform post to pre request");
                }
            }
        });
    }
}
