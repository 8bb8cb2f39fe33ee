/*
 * Validates the two entered passwords, then sends an encrypted copy of the password to the
 * registration service and reports the reply on the attached view. setPassword encrypts the
 * password with AesEncryptor, URL-encodes the ciphertext for the request, and keeps a hex checksum
 * of msisdn plus ciphertext. handleResponse accepts a successful reply only when its user key
 * equals that checksum, ignoring case. An accepted reply sets two preference flags to true and
 * moves to login; a mismatch stores both as false, and a failed reply shows a translated error
 * alert.
 */
package com.norlanex.login.ui.idea.setpassword;

import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.RuntimePermissionException;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.encryption.AesEncryptor;
import com.norlanex.login.mfp.MfpServiceProvider;
import com.norlanex.login.model.SetPasswordModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.log4j.Logger;

public class SetPasswordPresenterImpl<V extends IContractSetPassword$IView> extends BasePresenter<V> implements SetPasswordPresenter<V> {

    public SetPasswordPresenterImpl() {
        logger = Logger.getLogger(getClass());
    }

    /**
     * A null model does nothing here, since the caller has already hidden loading. A failure
     * without its own exception code is reported by translating the fixed code 1001.
     */
    private void handleResponse(SetPasswordModel model, String checkSum) {
        if (model != null) {
            if (model.getSuccess()) {
                // The reply must echo the checksum computed before the request; the success flag
                // alone does not mark the password as created.
                if (checkSum.equalsIgnoreCase(model.getUserkey())) {
                    getView().getPrefs().putBoolean("password_created", true);
                    getView().getPrefs().putBoolean("user_signedup", true);
                    getView().navigateToLogin();
                } else {
                    logger.error("SetPassword is false");
                    getView().showToast("Unable to set password.");
                    getView().getPrefs().putBoolean("password_created", false);
                    getView().getPrefs().putBoolean("user_signedup", false);
                }
            } else {
                if (model.getExceptionCode() != null) {
                    String code = model.getExceptionCode();
                    String mess = getView().translate(code);
                    getView().showAlert(IContractSetPassword$IView.AlertType.ERROR_MESSAGE, mess);
                } else {
                    String mess = getView().translate("1001");
                    getView().showAlert(IContractSetPassword$IView.AlertType.ERROR_MESSAGE, mess);
                }
            }
        }
    }

    @Override
    public void validatePassword(String password, String confirmPassword) {
        // Length is checked before equality, so a short, mismatched pair reports NUMBER_LENGTH.
        // Only password's length is checked; a confirmPassword of a different length fails the equals check.
        if (password.length() < 4) {
            getView().showAlert(IContractSetPassword$IView.AlertType.NUMBER_LENGTH, "");
        } else if (!password.equals(confirmPassword)) {
            getView().showAlert(IContractSetPassword$IView.AlertType.PASSWORD_MATCH, "");
        } else {
            getView().requestSetPassword(password);
        }
    }

    @Override
    public void setPassword(String password, String imei, String loginMsisdn, String dsmIds, String circleToPassed) {
        try {
            getView().showLoading();
            SmartUser smartUser = SmartUser.getInstance();
            // Only the request body gets the URL-encoded form; the checksum below uses the
            // un-encoded ciphertext, so the two forms must not be swapped.
            String pass = AesEncryptor.encrypt(password);
            String data = null;
            try {
                data = URLEncoder.encode(pass, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String data1 = new String(data);
            // Built from loginMsisdn followed by the trimmed ciphertext and hex-encoded; the
            // callback captures it and passes it to handleResponse.
            String checkSum = CommonUtils.toHexString(loginMsisdn + pass.trim());
            MfpServiceProvider.getInstance().createService().registerWithDetails(loginMsisdn, imei, dsmIds,
                    smartUser.getUserType(), data1, circleToPassed, new ApiCallback<SetPasswordModel>() {
                        @Override
                        public void onError(String error) {
                            // Both callbacks check the view first because getView() may be null by
                            // the time the reply arrives.
                            if (getView() != null) {
                                logger.info("Error in SetPassword response " + error);
                                getView().hideLoading();
                                // Network errors use the plain title-and-message alert with the
                                // raw error text rather than the ERROR_MESSAGE translation path.
                                getView().showAlert("Alert", error);
                            }
                        }

                        @Override
                        public void onSuccess(SetPasswordModel response) {
                            if (getView() != null) {
                                getView().hideLoading();
                                logger.info((response == null ? "Password request execute fail" : "SetPassword request execute properly - >  - > " + response.toString()));
                                handleResponse(response, checkSum);
                            }
                        }
                    });
        } catch (RuntimePermissionException e) {
            // A RuntimePermissionException from any call in the block becomes the PERMISSION
            // alert; any other exception only hides loading and logs, so the user sees no message.
            getView().hideLoading();
            getView().showAlert(IContractSetPassword$IView.AlertType.PERMISSION, "");
        } catch (Exception e) {
            getView().hideLoading();
            logger.info("PASSWORD REQUEST SERVER : " + e.getMessage());
        }
    }
}
