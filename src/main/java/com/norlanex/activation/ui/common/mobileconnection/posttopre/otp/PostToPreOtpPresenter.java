/*
 * Runs the OTP step of a post-to-pre conversion: showPostToPreStatus asks the activation service
 * to send an OTP, and showPostToPreDetails then checks the OTP the user entered. Both calls are
 * asynchronous, so every callback first checks that getView() is still attached before touching
 * the view. Success in either flow means the view translates the server's exception code to
 * "success", compared without regard to case. Verification also requires the returned user key to
 * match a hash built locally from the number and OTP.
 */
package com.norlanex.activation.ui.common.mobileconnection.posttopre.otp;

import com.norlanex.activation.mfp.ActivationServiceProvider;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.ui.common.mobileconnection.posttopre.PostToPreOtpView;
import com.norlanex.activation.ui.common.mobileconnection.posttopre.PostToPrePresenterView;
import com.norlanex.core.R;
import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.OtpVerify;
import com.norlanex.core.utils.CommonUtils;

import org.apache.log4j.Logger;

public class PostToPreOtpPresenter<V extends PostToPreOtpView> extends BasePresenter<V>
		implements PostToPrePresenterView<V> {

	private Logger logger23 = Logger.getLogger(getClass().getName());

	/**
	 * Needs an attached view, which the caller's callback has already checked. On success it
	 * starts the OTP timeout, shows the sent message and sets resend from isAutoRead(). On failure
	 * it shows the translated error and returns to the OTP screen. A null response gets the
	 * data-validation toast.
	 */
	private void handleGenerateOtpResponse(BaseResponseModel otpInfo, String activityType) {
		if (otpInfo != null) {
			String exceptionCode = otpInfo.getExceptionCode();

			if ("success".equalsIgnoreCase(getView().translate(exceptionCode))) {
				getView().showOtpTimeout();
				logger23.info("handleGenerateOtp SUCCESS_STATUS::#");
				getView().showToastResource(R.string.message_otp_send_cust_no);
				getView().setOtpResendEnabled((otpInfo).isAutoRead());
			} else {
				String translatedError = getView().translate(exceptionCode);
				getView().showToast(translatedError);
				getView().showOtpScreen();
			}
		} else {
			getView().showToastResource(R.string.message_data_validation);
		}
	}

	@Override
	public void showPostToPreDetails(String mobileNumber, String otp, String reference, boolean autoRead) {
		getView().showLoading();
		// Key the server must echo back for a genuine verification
		final String hash = CommonUtils.toHexString(mobileNumber + otp);
		ActivationServiceProvider.getInstance().getActivationService().verifyCustomerOtp(mobileNumber, otp, new ApiCallback<OtpVerify>() {
			@Override
			public void onError(String errorMessage) {
				if (getView() != null) {
					getView().hideLoading();
					getView().showToast(errorMessage);
				}
			}

			@Override
			public void onSuccess(OtpVerify otpVerify) {
				if (getView() != null) {
					getView().hideLoading();
					if (otpVerify != null) {
						String exceptionCode = otpVerify.getExceptionCode();
						String translatedError = getView().translate(exceptionCode);
						// A failure code goes straight to the error messages. A "success" passes
						// only if the returned user key equals the hash, ignoring case; otherwise
						// it falls to the unauthorized alert.
						if ((!"success".equalsIgnoreCase(translatedError)) || hash.equalsIgnoreCase(otpVerify.getUserkey())) {
							if ("success".equalsIgnoreCase(translatedError)) {
								getView().showOtpVerified(otpVerify);
							} else {
								// This compares the raw code, not the translated text, so "1003"
								// always gets the fixed expiry message.
								if (exceptionCode.equalsIgnoreCase("1003")) {
									getView().showToast("OTP expired. Please generate new OTP");
								} else {
									String translatedError2 = getView().translate(exceptionCode);
									getView().showToast(translatedError2);
								}
							}
						} else {
							getView().showAlert("Error", "Unauthorized Access.");
							getView().showToastResource(R.string.message_data_validation);
						}
					} else {
						getView().showToastResource(R.string.message_data_validation);
					}
				}
			}
		});

	}

	@Override
	public void showPostToPreError(String otpError) {
		// A null message or one shorter than 4 characters is treated as sent. For example, "12"
		// shows the sent state, while "1234" shows the OTP error.
		if (otpError != null) {
			int otpLength = otpError.length();
			if (otpLength >= 4) {
				getView().showOtpError();
			} else {
				getView().showOtpSent();
			}
		} else {
			getView().showOtpSent();
		}
	}

	@Override
	public void showPostToPreStatus(String mobileNumber, boolean cusNo) {
		getView().showLoading();
		String activityType;
		// The agent flag takes priority over WhatsApp consent, which is read from the
		// ActivationSession singleton only when the flag is false.
		if (cusNo) {
			activityType = "ACT_AGENT";
		} else {
			if (ActivationSession.getInstance().isWhatsAppConsent() ) {
				activityType = "ACT_CUST_WHATSAPP";
			} else {
				activityType = "ACT_CUST";
			}
		}

		ActivationServiceProvider.getInstance().getActivationService().submitCustomerRequest(mobileNumber, activityType,"",
				"",
				new ApiCallback<BaseResponseModel>() {
					@Override
					public void onSuccess(BaseResponseModel otpInfo) {
						if (getView() != null) {
							getView().hideLoading();
							handleGenerateOtpResponse(otpInfo, activityType);
						}
					}

					@Override
					public void onError(final String error) {
						if (getView() != null) {
							getView().hideLoading();
							getView().showToast(error);
							getView().resetOtp();
						}
					}
				});

	}
}
