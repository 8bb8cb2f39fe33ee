/*
 * Drives the add-agent flow against remote services and reports every outcome to the attached
 * AddAgentView. Each network method shows loading first, then in its callback hides it and
 * branches on the response code, returning silently if the view was detached meanwhile.
 * submitAgent assembles an SBAPosAddressModel from its arguments plus the HypervergeSession,
 * ActivationSession and SmartUser singletons, and widens the shared AppConstants.timeout for that
 * call only. verifyOtp accepts a success only when the returned user key matches a value derived
 * locally from the number and OTP.
 */
package com.norlanex.activation.ui.manageAgent.add;

import com.norlanex.activation.mfp.ActivationServiceProvider;
import com.norlanex.activation.mfp.CustomerServiceProvider;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.model.AddAgentOtpVerify;
import com.norlanex.activation.model.SBAPosAddressModel;
import com.norlanex.activation.voda.model.PostToPreValidateMsisdnData;
import com.norlanex.core.R;
import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.constant.AppConstants;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.ekyc.hyperverge.HypervergeSession;

import org.apache.log4j.Logger;

public class AddAgentPresenterImpl<V extends AddAgentView> extends BasePresenter<V> implements AddAgentPresenter<V> {

    /**
     * The logger field is inherited from BasePresenter and used by the OTP callbacks.
     */
    public AddAgentPresenterImpl() {
        this.logger = Logger.getLogger(getClass());
    }

    @Override
    public void submitAgent(final String agentFirstName,
                            String agentMobile,
                            String agentAddress,
                            String agentPhoto,
                            String permission,
                            String agentId) {
        HypervergeSession hypervergeSession = HypervergeSession.getInstance();
        ActivationSession session = ActivationSession.getInstance();
        SmartUser user = SmartUser.getInstance();
        // The front proof image is always encoded; the back image stays an empty string unless its
        // URI is a valid string.
        String imageBase64 = CameraFileUtils.encodeFileBase64(hypervergeSession.getPoaFrontImgUri());
        String backImageBase64 = "";
        if (CommonUtils.isValidString(hypervergeSession.getPoaBackImgUri())) {
            backImageBase64 = CameraFileUtils.encodeFileBase64(hypervergeSession.getPoaBackImgUri());
        }

        String lat = CommonUtils.nonEmptyOrEmpty(session.getPoaLat());
        String longitude = CommonUtils.nonEmptyOrEmpty(session.getPoaLong());

        SBAPosAddressModel newAgent = new SBAPosAddressModel();
        newAgent.setEntOrgId(user.getPosCode());
        newAgent.setCircleId(user.getAddOnUser().getCirclePrimary());
        newAgent.setAgentFirstName(agentFirstName);
        newAgent.setAgentMiddleName("");
        newAgent.setAgentLastName("");
        newAgent.setAgentAddress(CommonUtils.validOrEmpty(agentAddress));
        newAgent.setAgentMobileNumber(agentMobile);
        newAgent.seteTopUpNumber(user.getRetailerMsisdn());
        newAgent.setAgentPhoto(agentPhoto);
        newAgent.setPoiFront(imageBase64);
        newAgent.setPoiBack(CommonUtils.validOrEmpty(backImageBase64));
        newAgent.setPermission(CommonUtils.validOrEmpty(permission));
        newAgent.setOperationType("ADD");
        newAgent.setLatitude(CommonUtils.formatNumericString(CommonUtils.nonEmptyOrEmpty(lat)));
        newAgent.setLongitude(CommonUtils.formatNumericString(CommonUtils.nonEmptyOrEmpty(longitude)));
        newAgent.setActionType("A");
        newAgent.setAgnetID(agentId);
        newAgent.setBrand("Voda");
        newAgent.setEntityType("SBA");
        newAgent.setAppId("SmartConnect");
        newAgent.setRetailerShopName(user.getPosName());
        newAgent.setTransactionId(user.getLoginMsisdnNumber());
        // getView() is not null-checked here, so a view must be attached when this is called.
        getView().showLoading();
        // Longer timeout for the add-agent call; restored once it completes.
        AppConstants.timeout = 300000;
        CustomerServiceProvider.getInstance().getActivationService().manageAgent(newAgent, new ApiCallback<BaseResponseModel>() {
            @Override
            public void onSuccess(BaseResponseModel response) {
                // Restored to 20000 before the view check, so a detached view still gets the
                // default timeout back.
                AppConstants.timeout = 20000;
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (response != null) {
                    String exceptionCodeState = response.getExceptionCode();
                    // Success is decided on the view's translation of the code, not on the raw
                    // code.
                    if ("success".equalsIgnoreCase(getView().translate(exceptionCodeState))) {
                        getView().onAgentSubmitted(agentFirstName);
                    } else {
                        // A blank code or any code other than "1" gets a fixed duplicate-number
                        // message; only code "1" shows the server's own message. For example code
                        // "7" shows the fixed text, while code "1" shows getExceptionMsg().
                        if (!CommonUtils.isValidString(exceptionCodeState)
                                || !exceptionCodeState.equalsIgnoreCase("1")) {
                            getView().showAddAgentError(agentFirstName, "Failed to add Agent.Enter MSISDN already exist in CPOS.");
                        } else {
                            getView().showAddAgentError(agentFirstName, response.getExceptionMsg());
                        }
                    }
                } else {
                    // A null response with no error callback is treated as a connection failure.
                    getView().showAddAgentError(agentFirstName, "Failed to add Agent.Kindly Check Your Internet Connection & Resubmit The Request -1");
                }
            }

            @Override
            public void onError(String msg) {
                AppConstants.timeout = 20000;
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                getView().showToast("Kindly Check Your Internet Connection & Resubmit The Request or Retry -0");
                // The error path has no agent name to report, so an empty one is passed alongside
                // the toast.
                getView().showAddAgentError("", "Kindly Check Your Internet Connection & Resubmit The Request or Retry -0");
            }
        });
    }


    @Override
    public void sendOtp(String msisdn, String agentMsisdn, String sabMsisdn, String userType, String pinCode) {
        getView().showLoading();
        // Loading is shown before the request and hidden in both callbacks; the error path logs
        // and shows a generic validation message.
        ActivationServiceProvider.getInstance().getActivationService().sendOtp(msisdn, agentMsisdn, sabMsisdn, userType, pinCode, new ApiCallback<BaseResponseModel>() {
            @Override
            public void onSuccess(BaseResponseModel response) {
                logger.debug("Agent received..");
                if (getView() != null) {
                    getView().hideLoading();
                    handleSendOtpResponse(response);
                }
            }

            @Override
            public void onError(String msg) {
                logger.error("Failed to get Agent List " + msg);
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToastResource(R.string.message_data_validation);
                }
            }
        });
    }

    /**
     * Called only while the view is attached. A translated "success" confirms the send; code 1023
     * shows the server message or a fixed already-added fallback; 1024 shows the server message as
     * is; any other code shows its translated state as the alert text. A null response gets the
     * generic validation toast.
     */
    private void handleSendOtpResponse(BaseResponseModel response) {
        if (response != null) {
            String code = response.getExceptionCode();
            String state = getView().translate(code);
            if ("success".equalsIgnoreCase(state)) {
                getView().showToastResource(R.string.message_otp_send);
                getView().onOtpSent();
            } else if ("1023".equalsIgnoreCase(code)) {
                String msg = response.getExceptionMsg();
                if (CommonUtils.isValidString(msg)) {
                    getView().showAlert("Alert", msg);
                } else {
                    getView().showAlert("Alert", "Agent Mobile Number already added for retailer.");
                }
            } else if ("1024".equalsIgnoreCase(code)) {
                getView().showAlert("Alert", response.getExceptionMsg());
            } else {
                getView().showAlert("Alert", state);
            }
        } else {
            getView().showToastResource(R.string.message_data_validation);
        }

    }

    @Override
    public void verifyOtp(String msisdn, String otp, String sessionId, String userType) {
        getView().showLoading();
        // Built from msisdn and otp joined in that order, before the request, and captured for the
        // callback to compare with the server's user key.
        String hashedKey = CommonUtils.toHexString(msisdn + otp);
        ActivationServiceProvider.getInstance().getActivationService().verifyOtp(msisdn, otp, sessionId, userType, new ApiCallback<AddAgentOtpVerify>() {
            @Override
            public void onSuccess(AddAgentOtpVerify response) {
                logger.debug("verifyOtp received..");
                if (getView() != null) {
                    getView().hideLoading();
                    handleVerifyOtpResponse(response, hashedKey);
                }
            }

            @Override
            public void onError(String msg) {
                logger.error("Failed to get verifyOtp " + msg);
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(msg);
                }
            }
        });
    }

    private void handleVerifyOtpResponse(AddAgentOtpVerify response, String hashedKey) {
        if (response != null) {
            String code = response.getExceptionCode();
            String state = getView().translate(code);
            // The key check comes first, so a success whose user key differs, ignoring case, never
            // reaches the verified branch.
            if ("success".equalsIgnoreCase(state) && !hashedKey.equalsIgnoreCase(response.getUserkey())) {
                getView().showAlert("Error", "Unauthorized Access.");
            } else if ("success".equalsIgnoreCase(state)) {
                // On success the view shows the entry again, clears the field, then gets
                // onOtpVerified and onAgentAdded in that order.
                getView().showOtpEntry();
                getView().clearOtpField();
                getView().onOtpVerified();
                getView().onAgentAdded();
            } else if ("1022".equalsIgnoreCase(code)) {
                getView().showAlert("Error", response.getExceptionMsg());
            } else {
                String msg = getView().translate(code);
                getView().showToast(msg);
            }
        } else {
            getView().showToastResource(R.string.message_data_validation);
        }
    }

    @Override
    public void preValidateMsisdn(String superAgentMsisdn, String superAgentLastMsisdn, String agentMsisdn, String userType, String posCode) {
        getView().showLoading();
        CustomerServiceProvider.getInstance().getActivationService().validatePostToPreMsisdn(superAgentMsisdn, superAgentLastMsisdn, agentMsisdn, userType, posCode, new ApiCallback<PostToPreValidateMsisdnData>() {
            @Override
            public void onSuccess(PostToPreValidateMsisdnData response) {
                if (getView() != null) {
                    getView().hideLoading();
                    // A missing response or blank error code means no verdict came back, so a
                    // generic technical message is shown.
                    if (response != null && CommonUtils.isValidString(response.getErrorCode())) {
                        String code = response.getErrorCode();
                        String allowedRv = CommonUtils.nonEmptyOrEmpty(response.getFinalRVAllowed());
                        // Both conditions are required, ignoring case: code "0" with allowance "N"
                        // still fails and shows the server description, or a fixed re-verification
                        // message when that is blank.
                        if (code.equalsIgnoreCase("0") && allowedRv.equalsIgnoreCase("Y")) {
                            getView().onMsisdnValidated();
                        } else {
                            String msg = CommonUtils.isValidString(response.getErrorDescription()) ? response.getErrorDescription() : "Hello, the given number is under the Re-verification process";
                            getView().showMsisdnError(msg);
                        }
                    } else {
                        getView().showMsisdnError("Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time.");
                    }
                }
            }

            @Override
            public void onError(String msg) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(msg);
                }
            }
        });
    }

    @Override
    public void onOtpLengthChanged(String otp, int otpLength) {
        // Equal lengths enable verify; any other length clears the field and shows the entry
        // again. otp must not be null.
        if (otp.length() == otpLength) {
            getView().enableVerifyButton();
        } else {
            getView().clearOtpField();
            getView().showOtpEntry();
        }
    }

    @Override
    public boolean isDifferentFromLoginNumber(String agentMobileNumber) {
        // Case-insensitive comparison, so true means the agent number differs from the login
        // number; the login number must be set.
        return !SmartUser.getInstance().getLoginMsisdnNumber().equalsIgnoreCase(agentMobileNumber);
    }
}
