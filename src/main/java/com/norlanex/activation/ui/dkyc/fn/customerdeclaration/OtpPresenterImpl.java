/*
 * Drives the OTP screen for either an agent or a customer. sendOtp chooses a request type from the
 * agent flag and the session's WhatsApp consent. It then calls the activation service and routes
 * the reply through handleSendResponse, which maps exception codes to sent, blocked or failed
 * callbacks on the view. verifyOtp checks the server reply and requires its user key to match a
 * key built locally from mobile number and OTP. It then records the verification times and OTP in
 * ActivationSession under agent or customer fields. The async callbacks check getView() because
 * the view may be detached by the time a reply arrives.
 */
package com.norlanex.activation.ui.dkyc.fn.customerdeclaration;

import com.norlanex.activation.mfp.CustomerServiceProvider;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.core.R;
import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.OtpVerify;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;

public class OtpPresenterImpl<V extends OtpView> extends BasePresenter<V> implements OtpPresenter<V> {

    @Override
    public void verifyOtp(String mobileNo, final String otp, final String altNumberRelation, final boolean isAgent) {
        getView().showLoading();
        // Built before the call from the mobile number joined with the OTP, so that the success
        // reply can be checked against the key the server returns.
        final String key = CommonUtils.toHexString(mobileNo + otp);
        CustomerServiceProvider.getInstance().getActivationService().verifyOtpVil(mobileNo, otp, new ApiCallback<OtpVerify>() {
            @Override
            public void onSuccess(OtpVerify response) {
                if (getView() != null) {
                    getView().hideLoading();

                    if (response != null) {
                        String errorCode = response.getExceptionCode();
                        // A reply counts as successful only when the view translates its exception
                        // code to "success".
                        String status = getView().translate(errorCode);
                        // A successful status whose user key differs from the local key is
                        // rejected as unauthorized, so a success code alone is not enough to pass.
                        if ("success".equalsIgnoreCase(status) && !key.equalsIgnoreCase(response.getUserkey())) {
                            getView().showAlert("Error", "Unauthorized Access.");
                            getView().showToastResource(R.string.message_data_validation);
                        } else if ("success".equalsIgnoreCase(status)) {
                            // Agent and customer results go to separate session fields, and only
                            // the customer path keeps the alternate-number relation.
                            if (isAgent) {
                                ActivationSession session = ActivationSession.getInstance();
                                session.setReatilerVerificationDateTime(response.getOTPVerficationDateTime());
                                session.setRetailerOtpGenerationTime(response.getOTPSentDateTime());
                                session.setAgentOtp(otp);
                            } else {
                                ActivationSession session = ActivationSession.getInstance();

                                session.setCustomerVerificationDateTime(response.getOTPVerficationDateTime());
                                session.setCustomerOtpGenerationTime(response.getOTPSentDateTime());
                                session.setCustomerOtp(otp);
                                session.setAltNumberRelation(altNumberRelation);
                            }
                            getView().onOtpVerified();
                        } else {
                            // Code "1003" gets a fixed expiry message; any other failure shows the
                            // view's translation of its code.
                            if (errorCode.equalsIgnoreCase("1003")) {
                                getView().showToast("OTP expired. Please generate new OTP");
                            } else {
                                String message = getView().translate(errorCode);
                                getView().showToast(message);
                            }
                        }
                    } else {
                        getView().showToastResource(R.string.message_data_validation);
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showToast(errorMsg);
                }
            }
        });
    }


    //Validate OTP length

    @Override
    public void onOtpTextChanged(String otp) {

        // At least four characters enable submit: "123" disables it, "1234" enables it, and null
        // disables it.
        if (otp != null && otp.length() >= 4) {
            getView().enableSubmit();
        } else {
            getView().disableSubmit();
        }
    }

    //Send OTP
    @Override
    public void sendOtp(String mobileNo, boolean isAgent) {
        getView().showLoading();
        final String requestType;
        String customerType = "";
        String flowType = "";

        // Agents send empty customer and flow types. Customers send "Prepaid", their circle as
        // flow type, and a WhatsApp request type when the session holds WhatsApp consent.
        if (isAgent) {
            requestType = "ACT_AGENT";
        } else {
            ActivationSession activationSession = ActivationSession.getInstance();
            requestType = activationSession.isWhatsAppConsent() ? "ACT_CUST_WHATSAPP" : "ACT_CUST";
            flowType = SmartUser.getInstance().getUserCircle();
            customerType = "Prepaid";
        }

        CustomerServiceProvider.getInstance().getActivationService().sendOtpDetails(mobileNo, requestType, "", "",
                customerType, flowType, new ApiCallback<BaseResponseModel>() {
                    @Override
                    public void onSuccess(BaseResponseModel model) {
                        if (getView() != null) {
                            getView().hideLoading();
                            handleSendResponse(model, requestType);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (getView() != null) {
                            getView().hideLoading();
                            getView().showToast(errorMsg);
                            // A transport error calls onSendFailed, while a server rejection of
                            // the send goes through handleSendResponse to onVerifyFailed.
                            getView().onSendFailed();
                        }
                    }
                });
    }

    /**
     * Handle response of send otp
     *
     * @param response otp response
     * @param flowType flow type
     */
    private void handleSendResponse(BaseResponseModel response, String flowType) {
        if (response != null) {
            String errorCode = response.getExceptionCode();
            if ("success".equalsIgnoreCase(getView().translate(errorCode))) {
                getView().onOtpSent();
                getView().showToastResource(R.string.message_otp_send_cust_no);
                getView().setAutoRead(response.isAutoRead());
            } else if (errorCode.equals(String.valueOf(6)) && getView() != null) {
                getView().onOtpBlocked();
            } else if (errorCode.equals(String.valueOf(13)) && getView() != null) {
                getView().showToast(response.getExceptionMsg());
                getView().onVerifyFailed();
            } else {
                errorCode = getView().translate(errorCode);
                getView().showToast(errorCode);
                getView().onVerifyFailed();
            }
        } else {
            getView().showToastResource(R.string.message_data_validation);
        }
    }
}
