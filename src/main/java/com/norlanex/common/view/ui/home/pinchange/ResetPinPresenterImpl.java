/*
 * Drives the PIN reset steps against the adapter from PinResetAdapterProvider: generating an OTP
 * for an ICCID, verifying the entered OTP, and submitting the reset. Each step shows loading
 * before its call. Its callbacks hide loading and report to the view only while a view is still
 * attached. The user's MSISDN, type and circle come from the SmartUser singleton. The OTP steps
 * are judged here before the view's onOtpGenerated or onOtpVerified runs, while any successful
 * reset reply goes straight to onResetInitiated.
 */
package com.norlanex.common.view.ui.home.pinchange;

import com.norlanex.common.view.mfp.PinResetAdapterProvider;
import com.norlanex.common.view.model.VerifyOTPModel;
import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;

import org.apache.log4j.Logger;

public class ResetPinPresenterImpl<V extends IResetPinVodaView> extends BasePresenter<V> implements ResetPinPresenter<V> {
    private SmartUser smartUser = SmartUser.getInstance();

    public ResetPinPresenterImpl() {
        this.logger = Logger.getLogger(getClass());
    }

    @Override
    public void verifyOtp(String imei, String otp) {
        getView().showLoading();
        // Computed before the request from the login MSISDN joined with the IMEI; onSuccess
        // compares it with the server's verified value, ignoring case.
        String verifiedValue = CommonUtils.toHexString(this.smartUser.getLoginMsisdnNumber() + imei);
        PinResetAdapterProvider.getInstance().createAdapter().verifyOtp(this.smartUser.getLoginMsisdnNumber(), otp, imei, new ApiCallback<VerifyOTPModel>() {
            @Override
            public void onError(String errorMessage) {
                ResetPinPresenterImpl.this.logger.error("Failed to Pin changed " + errorMessage);
                if (ResetPinPresenterImpl.this.getView() != null) {
                    ResetPinPresenterImpl.this.getView().hideLoading();
                    ResetPinPresenterImpl.this.getView().showToast(errorMessage);
                }
            }

            @Override
            public void onSuccess(VerifyOTPModel verifyOTPModel) {
                if (ResetPinPresenterImpl.this.getView() != null) {
                    ResetPinPresenterImpl.this.getView().hideLoading();
                    // Fails when the model or its verified value is null, or the two values
                    // differ. A non-null model whose exception code isn't "1000" then shows that
                    // code's translation; a null model or code "1000" shows a fixed failure text.
                    if (verifyOTPModel == null || verifyOTPModel.getVerifiedValue() == null || !ResetPinPresenterImpl.this.isSameValue(verifiedValue, verifyOTPModel.getVerifiedValue())) {
                        if (verifyOTPModel != null && !verifyOTPModel.getExceptionCode().equalsIgnoreCase("1000")) {
                            ResetPinPresenterImpl.this.getView().showToast(ResetPinPresenterImpl.this.getView().translate(verifyOTPModel.getExceptionCode()));
                        } else {
                            ResetPinPresenterImpl.this.getView().showToast("OTP Validation Failed");
                        }
                    } else {
                        ResetPinPresenterImpl.this.logger.error("onSubmitBtnClick" + verifyOTPModel.getExceptionCode());
                        // Only a match with the locally computed value reaches onOtpVerified.
                        ResetPinPresenterImpl.this.getView().onOtpVerified(verifyOTPModel);
                    }
                }
            }
        });
    }

    /**
     * Sends a reset for the login MSISDN and circle with the fixed "R" argument; the presenter
     * contract reaches it through requestPinReset.
     */
    public void submitResetRequest() {
        getView().showLoading();
        String msisdn = this.smartUser.getLoginMsisdnNumber();
        String circle = this.smartUser.getUserCircle();
        PinResetAdapterProvider.getInstance().createAdapter().resetPin(msisdn, circle, "R", new ApiCallback<BaseResponseModel>() {
            @Override
            public void onSuccess(BaseResponseModel baseResponseModel) {
                // A null response is passed on too; the view shows its message for it.
                if (ResetPinPresenterImpl.this.getView() != null) {
                    ResetPinPresenterImpl.this.getView().hideLoading();
                    ResetPinPresenterImpl.this.logger.error("on pin reset" + (baseResponseModel != null ? baseResponseModel.getExceptionCode() : null));
                    ResetPinPresenterImpl.this.getView().onResetInitiated(baseResponseModel);
                }
            }

            @Override
            public void onError(String errorMessage) {
                ResetPinPresenterImpl.this.logger.error("Failed to Pin reset " + errorMessage);
                if (ResetPinPresenterImpl.this.getView() != null) {
                    ResetPinPresenterImpl.this.getView().hideLoading();
                    // Transport errors show the adapter's error message text directly.
                    ResetPinPresenterImpl.this.getView().showToast(errorMessage);
                }
            }
        });
    }

    @Override
    public void generateOtp(String iccId) {
        getView().showLoading();
        PinResetAdapterProvider.getInstance().createAdapter().generateOtp(this.smartUser.getLoginMsisdnNumber(), this.smartUser.getUserType(), iccId, new ApiCallback<BaseResponseModel>() {
            @Override
            public void onSuccess(BaseResponseModel baseResponseModel) {
                if (ResetPinPresenterImpl.this.getView() != null) {
                    ResetPinPresenterImpl.this.getView().hideLoading();
                    // Success only when the view's translation of the exception code reads
                    // "success" ignoring case, so the result depends on what the view's translate
                    // returns.
                    if (baseResponseModel != null && "success".equalsIgnoreCase(ResetPinPresenterImpl.this.getView().translate(baseResponseModel.getExceptionCode()))) {
                        ResetPinPresenterImpl.this.logger.error("generateVtopupOTP" + baseResponseModel.getExceptionCode());
                        ResetPinPresenterImpl.this.getView().onOtpGenerated(baseResponseModel);
                        return;
                    }
                    ResetPinPresenterImpl.this.logger.error("generateVtopupOTP" + (baseResponseModel != null ? baseResponseModel.getExceptionCode() : null));
                    // Every other outcome, including a null response, shows the translation of the
                    // fixed code "1001".
                    ResetPinPresenterImpl.this.getView().showToast(ResetPinPresenterImpl.this.getView().translate("1001"));
                }
            }

            @Override
            public void onError(String errorMessage) {
                ResetPinPresenterImpl.this.logger.error("Failed to Pin changed " + errorMessage);
                if (ResetPinPresenterImpl.this.getView() != null) {
                    ResetPinPresenterImpl.this.getView().hideLoading();
                    ResetPinPresenterImpl.this.getView().showToast(errorMessage);
                }
            }
        });
    }

    /**
     * A null local value gives false, and so does a null received value, since equalsIgnoreCase
     * returns false for null.
     */
    private boolean isSameValue(String actualValue, String receivedValue) {
        if (actualValue == null || !actualValue.equalsIgnoreCase(receivedValue)) {
            return false;
        }
        return true;
    }

    @Override
    public void requestPinReset() {
        // Delegates unchanged; this contract method is the entry point for the reset request.
        submitResetRequest();
    }
}
