/*
 * Validates the change-password form and sends the change to the server. The view calls
 * updateSubmitState on each edit and validateAndSubmit on submit. Once validation passes, the
 * view's submitPasswordChange calls changePassword, which sends both passwords AES-encrypted and
 * URL-encoded. The response must carry a key derived from the login MSISDN and the encrypted new
 * password before password_created is set.
 */
package com.norlanex.login.ui.idea.changepassword;

import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.RuntimePermissionException;
import com.norlanex.core.utils.encryption.AesEncryptor;
import com.norlanex.login.mfp.MfpServiceProvider;
import com.norlanex.login.model.ChangePasswordModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.log4j.Logger;

public class ChangePasswordPresenter<V extends IContractChangePassword$IView> extends BasePresenter<V> implements IChangePasswordPresenter<V> {

    public ChangePasswordPresenter() {
        logger = Logger.getLogger(getClass());
    }

    /**
     * Encrypts, then URL-encodes as UTF-8. Returns null only if UTF-8 is reported unsupported;
     * exceptions from encrypt propagate to changePassword's catch.
     */
    private String encryptAndEncode(String password) {

        String returnStr = null;
        try {

            String toEncode = AesEncryptor.encrypt(password);
            returnStr = new String(URLEncoder.encode(toEncode, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return returnStr;
    }

    /**
     * A null model is ignored. Success counts only when the returned userkey equals the locally
     * computed one, ignoring case; then password_created becomes true, which LoginActivity reads
     * when routing. Code "1003" gets a fixed session message, any other code is translated, and a
     * missing code is translated as "1001".
     */
    private void handleChangeResponse(ChangePasswordModel changePasswordModel, String userKey) {
        if (changePasswordModel != null) {
            if (changePasswordModel.getSuccess()) {
                if (userKey.equalsIgnoreCase(changePasswordModel.getUserkey())) {
                    getView().getPrefs().putBoolean("password_created", true);
                    getView().onPasswordChanged();
                } else {
                    logger.error("Change Password false");
                    getView().showToast("Unable to change password");
                    getView().getPrefs().putBoolean("password_created", false);
                }
            } else {
                if (changePasswordModel.getExceptionCode() != null) {
                    String exceptionCode = changePasswordModel.getExceptionCode();
                    if (exceptionCode != null && exceptionCode.equalsIgnoreCase("1003")) {
                        getView().showAlert(IContractChangePassword$IView.AlertType.ERROR_MESSAGE, "This session is no longer valid as another person did login with same number on different handset");
                    } else {
                        String message = getView().translate(exceptionCode);
                        getView().showAlert(IContractChangePassword$IView.AlertType.ERROR_MESSAGE, message);
                    }
                } else {
                    String message = getView().translate("1001");
                    getView().showAlert(IContractChangePassword$IView.AlertType.ERROR_MESSAGE, message);
                }
            }
        }
    }

    /**
     * Only lengths matter. Example: "1234", "5678", "567" disables; any three four-character
     * values enable.
     */
    @Override
    public void updateSubmitState(String currentPassword, String newPassword, String retypePassword) {
        if (currentPassword.length() == 4 && newPassword.length() == 4 && retypePassword.length() == 4) {
            getView().enableSubmit();
        } else {
            getView().disableSubmit();
        }
    }

    /**
     * Checked in order: a retype mismatch shows PASSWORD_MATCH, and a new password equal to the
     * current one shows PASSWORD_MIS_MATCH. Otherwise the view submits. Example: "1234", "1234",
     * "1234" gets PASSWORD_MIS_MATCH.
     */
    @Override
    public void validateAndSubmit(String currentPassword, String newPassword, String retypePassword) {
        if (!newPassword.equals(retypePassword)) {
            getView().showAlert(IContractChangePassword$IView.AlertType.PASSWORD_MATCH, "");
        } else {
            if (currentPassword.equals(newPassword)) {
                getView().showAlert(IContractChangePassword$IView.AlertType.PASSWORD_MIS_MATCH, "");
            } else {
                getView().submitPasswordChange(currentPassword, newPassword);
            }
        }
    }

    @Override
    public void changePassword(String currentPassword, String newPassword, String imei) {
        try {
            getView().showLoading();
            SmartUser user = SmartUser.getInstance();
            // userKey is the hex form of the MSISDN followed by the trimmed encrypted new
            // password. It is computed before the call and captured by the callback for comparison
            // in handleChangeResponse.
            String userKey = CommonUtils.toHexString(user.getLoginMsisdnNumber() + AesEncryptor.encrypt(newPassword).trim());

            MfpServiceProvider.getInstance().createService().changePassword(user.getLoginMsisdnNumber(),
                    user.getUserCircle(),
                    encryptAndEncode(currentPassword),
                    imei,
                    user.getUserId(),
                    encryptAndEncode(newPassword),
                    user.getUserType(),
                    new ApiCallback<ChangePasswordModel>() {
                        @Override
                        public void onError(String errorString) {
                            // The view may have detached before the response arrives, so each
                            // callback checks getView first.
                            if (getView() != null) {
                                logger.info("Error in SetPassword response " + errorString);
                                getView().hideLoading();
                                getView().showAlert("Alert", errorString);
                            }
                        }

                        @Override
                        public void onSuccess(ChangePasswordModel model) {
                            if (getView() != null) {
                                getView().hideLoading();
                                // A null model only hides loading and logs; the user sees no
                                // message.
                                if (model == null) {
                                    logger.info("Password request execute fail");
                                } else {
                                    logger.info("SetPassword request execute properly - >  - > " + model.toString());
                                    handleChangeResponse(model, userKey);


                                }
                            }
                        }
                    });

        } catch (RuntimePermissionException e) {
            // RuntimePermissionException from the try block shows the permission alert; any other
            // exception hides loading and is only logged.
            getView().hideLoading();
            getView().showAlert(IContractChangePassword$IView.AlertType.PERMISSION, "");
        } catch (Exception e) {
            getView().hideLoading();
            logger.info("PASSWORD REQUEST SERVER : " + e.getMessage());
        }

    }


}
