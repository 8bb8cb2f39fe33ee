/*
 * Sends and verifies OTPs through the activation service and reports the results through the
 * attached CustomerDeclarationView. sendOtp picks an activity code from the retailer flag and the
 * session's WhatsApp consent, then passes the reply to handleSendOtpResponse. verifyOtp compares
 * the reply's user key with one built locally; on a match it stores the OTP and its timestamps in
 * ActivationSession under retailer or customer fields. Each service callback checks that a view is
 * still attached before using it.
 */
package com.norlanex.activation.ui.dkyc.in.customerdeclaration;

import com.norlanex.activation.mfp.CustomerServiceProvider;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.core.R;
import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.OtpVerify;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;

public class CustomerDeclarationPresenterImpl<V extends CustomerDeclarationView> extends BasePresenter<V> implements CustomerDeclarationPresenter<V> {
    /**
     * Reads a send reply. The view translates the exception code, and "success" (any case) means
     * the OTP was sent: the view is notified, a toast is shown and auto-read starts with the
     * reply's flag. Raw codes "6" and "13" get their own view callbacks, and any other code is
     * shown translated.
     */
    private void handleSendOtpResponse(BaseResponseModel resultModel, String activityCode) {
        if (resultModel != null) {
            final String exceptionCode = resultModel.getExceptionCode();
            if ("success".equalsIgnoreCase(getView().translate(exceptionCode))) {
                getView().onOtpSent();
                getView().showToastResource(R.string.message_otp_send_cust_no);
                getView().startOtpAutoRead(resultModel.isAutoRead());
            } else if (exceptionCode.equals(String.valueOf(6)) && getView() != null) {
                getView().onOtpLimitReached();
            } else if (exceptionCode.equals(String.valueOf(13)) && getView() != null) {
                getView().showToast(resultModel.getExceptionMsg());
                getView().onOtpInvalid();
            } else {
                final String exceptionMessage = getView().translate(exceptionCode);
                getView().showToast(exceptionMessage);
                getView().onOtpInvalid();
            }
        } else {
            getView().showToastResource(R.string.message_data_validation);
        }
    }

    @Override
    public void verifyOtp(final String customerMobileNo, final String otp, final String customerAlterMobileNo, boolean isFromRetailerPage) {
        getView().showLoading();
        // The expected key is built from the number and the OTP before the call, so the success
        // path can check that the server returned the same pair. Example: number 9000000000 and
        // OTP 1234 give CommonUtils.toHexString("90000000001234").
        final String userkey = CommonUtils.toHexString(customerMobileNo + otp);
        CustomerServiceProvider.getInstance().getActivationService().verifyOtpVil(customerMobileNo, otp, new ApiCallback<OtpVerify>() {
            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(message);
                }
            }

            @Override
            public void onSuccess(OtpVerify otpVerify) {
                if (getView() != null) {
                    getView().hideLoading();
                    if (otpVerify != null) {
                        final String exceptionCode = otpVerify.getExceptionCode();
                        String exceptionMessage = getView().translate(exceptionCode);

                        if ("success".equalsIgnoreCase(exceptionMessage)) {
                            // A mismatched key is treated as unauthorized access, and nothing is
                            // written to the session.
                            if (userkey.equalsIgnoreCase(otpVerify.getUserkey())) {
                                // The retailer path fills the agent fields. The customer path
                                // fills the customer fields and also stores customerAlterMobileNo
                                // through setAltNumberRelation.
                                if (isFromRetailerPage) {
                                    ActivationSession.getInstance().setReatilerVerificationDateTime(otpVerify.getOTPVerficationDateTime());
                                    ActivationSession.getInstance().setRetailerOtpGenerationTime(otpVerify.getOTPSentDateTime());
                                    ActivationSession.getInstance().setAgentOtp(otp);
                                } else {
                                    ActivationSession.getInstance().setCustomerVerificationDateTime(otpVerify.getOTPVerficationDateTime());
                                    ActivationSession.getInstance().setCustomerOtpGenerationTime(otpVerify.getOTPSentDateTime());
                                    ActivationSession.getInstance().setCustomerOtp(otp);
                                    ActivationSession.getInstance().setAltNumberRelation(customerAlterMobileNo);
                                }
                                getView().onOtpVerified();
                            } else {
                                getView().showAlert("Error", "Unauthorized Access.");
                                getView().showToastResource(R.string.message_data_validation);
                            }
                        } else {
                            // Code "1003" gets a fixed expiry message; every other failure code is
                            // shown translated.
                            if (exceptionCode.equalsIgnoreCase("1003")) {
                                getView().showToast("OTP expired. Please generate new OTP");
                            } else {
                                exceptionMessage = getView().translate(exceptionCode);
                                getView().showToast(exceptionMessage);
                            }
                        }
                    } else {
                        getView().showToastResource(R.string.message_data_validation);
                    }
                }
            }
        });
    }

    @Override
    public void validateOtp(String otpText) {
        // Four or more characters enable submit; null or shorter text disables it. For example,
        // "123" disables and "1234" enables.
        if (otpText != null && otpText.length() >= 4) {
            getView().enableSubmit();
        } else {
            getView().disableSubmit();
        }
    }

    @Override
    public void sendOtp(String customerMobileNo, boolean isFromRetailerPage) {
        getView().showLoading();
        String activityCode;
        String tehsilId = "";
        String region = "";
        String connectionType = "";
        // Retailer sends use ACT_AGENT with an empty region and connection type. Customer sends
        // use the user's circle and Prepaid, and pick ACT_CUST_WHATSAPP when the session holds
        // WhatsApp consent, which the declaration fragment's radio group sets.
        if (isFromRetailerPage) {
            activityCode = "ACT_AGENT";
        } else {
            activityCode = ActivationSession.getInstance().isWhatsAppConsent() ? "ACT_CUST_WHATSAPP" : "ACT_CUST";
            region = SmartUser.getInstance().getUserCircle();
            connectionType = "Prepaid";
        }
        // tehsilId and the fourth argument are always sent as empty strings.
        CustomerServiceProvider.getInstance().getActivationService().sendOtpDetails(customerMobileNo, activityCode, tehsilId, "", connectionType, region, new ApiCallback<BaseResponseModel>() {

            @Override
            public void onSuccess(BaseResponseModel response) {
                if (getView() != null) {
                    getView().hideLoading();
                    handleSendOtpResponse(response, activityCode);
                }
            }

            @Override
            public void onError(String message) {
                if (getView() != null) {

                    getView().hideLoading();
                    getView().showToast(message);
                    // Reports a failed request, separate from onOtpInvalid, which follows a
                    // rejection returned by the server.
                    getView().onOtpSendFailed();
                }
            }
        });

    }
}
