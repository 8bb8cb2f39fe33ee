/*
 * Implements the login-related MfpApi calls (registration, OTP request and validation, setting and
 * changing passwords, login, verification status and entity sync) by invoking Worklight adapter
 * procedures through ClusterRequestHelper.refreshInstance(). Most public methods first check
 * network availability, and three of them can answer from bundled offline asset files instead.
 * They then build the adapter arguments and pass them to a private send method or an inline
 * invocation. Parsing listeners cut the JSON object out of the raw response text between the first
 * '{' and the last '}' and turn it into the matching model with Gson. Failures go to the inherited
 * notifyFailure or straight to callback.onError.
 */
package com.norlanex.login.mfp;

import android.app.Application;

import com.google.gson.Gson;
import com.norlanex.common.view.model.SyncEntityDetailsModel;
import com.norlanex.common.view.model.VerificationStatusModel;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.listener.BaseListener;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.ErrorMessageResolver;
import com.norlanex.login.BooleanFlags;
import com.norlanex.login.R;
import com.norlanex.login.model.ChangePasswordModel;
import com.norlanex.login.model.LoginModel;
import com.norlanex.login.model.OTPValidationModel;
import com.norlanex.login.model.RegisterModel;
import com.norlanex.login.model.ResendOtpModel;
import com.norlanex.login.model.SetPasswordModel;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MfpApi backed by Worklight adapter calls made through ClusterRequestHelper. Each method
 * reports through the given ApiCallback, either with a Gson-parsed model or with an error string.
 */
public class MfpLoginRepository extends BaseListener implements MfpApi {
    //tag for logs distribution
    private Logger logger = Logger.getLogger(MfpLoginRepository.class);
    /**
     * Set back to zero at the end of login, after the login request has been dispatched; no other
     * method in this class reads or writes it.
     */
    private int retryCount = 0;
    /**
     * Holds the hex-converted query string most recently built by registerWithDetails or
     * verifyEmail. Each of those calls overwrites it before sending.
     */
    private String requestParams;
    /**
     * Used for network checks, string resources, offline asset reads and the package-name test
     * that decides whether appId=SIMEXAPP is appended.
     */
    private Application mApplication;

    public MfpLoginRepository(Application application) {
        // The Application also goes to the superclass, which supplies the notifyFailure used by
        // the failure listeners below.
        super(application);
        mApplication = application;
    }


    /* parsing json response for success o failure */
    private void parseRegisterResponse(String response, final ApiCallback callback) {
        // The body has already been trimmed to the outermost braces by the caller. Gson exceptions
        // are not caught here, so malformed JSON throws inside the success listener rather than
        // reaching callback.onError.
        RegisterModel registerModel = new Gson().fromJson(response, RegisterModel.class);
        callback.onSuccess(registerModel);
    }


    /*send request for user registration*/
    private void sendRegisterUserRequest(final String parames, final String imei, final ApiCallback callback) {
        // Only the MSISDN and device id are sent for registration, as two positional adapter
        // arguments in that order.
        logger.info("sendRegisterUserRequest : param " + parames + " imei " + imei);
        Object[] objects = new Object[]{parames, imei};
        //calling mfp adapter
        ClusterRequestHelper.refreshInstance().invokeAdapterNoMap("UserMgmtAdapterVIL", "UserRegistraionService", objects, "POST", new WLResponseListener() {
            // Runs when the UserRegistraionService call returns. The response text may carry
            // characters around the JSON object, so only the part from the first '{' to the last
            // '}' is parsed.
            @Override
            public void onSuccess(WLResponse wlResponse) {
                logger.info("sendRegisterUserRequest onSuccess: " + wlResponse.toString());
                int start = wlResponse.getResponseText().indexOf("{");
                int end = wlResponse.getResponseText().lastIndexOf("}");
                // All three checks are needed. For "ok{\"a\":1}", start is 2 and end is 8, so
                // substring(2, 9) yields {"a":1}. A text with no braces, or with '}' only before
                // '{', fails the test.
                if (start > -1 && end > -1 && end > start) {
                    String decryptedInfo = wlResponse.getResponseText().substring(start, end + 1);
                    parseRegisterResponse(decryptedInfo, callback);
                } else {
                    // A reply without a usable JSON object is reported to the caller as a
                    // connectivity problem, not as a parse failure.
                    callback.onError("We are unable to process your request as it seems to be some internet connectivity issue. Please try again later");
                    return;
                }
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                logger.info("sendRegisterUserRequest : onFailure " + wlFailResponse.getStatus() + " Error Code " + wlFailResponse.getErrorCode());
                // Transport or adapter failures replace the server's own message with a fixed
                // text. Status and error code go only to the log.
                notifyFailure("We are unable to process your request at this time. please try again later", callback);
            }
        });
    }


    /*parse set password response*/
    private void parseSetPasswordResponse(String response, final ApiCallback callback) {
        // Used for both the online SetPasswordService reply and, indirectly, the same model shape
        // that the offline setPassword.json asset must follow.
        SetPasswordModel setPasswordModel = (new Gson().fromJson(response, SetPasswordModel.class));
        callback.onSuccess(setPasswordModel);
    }

    /**
     * Shared by getVerificationStatus, submitVerification and syncEntityDetails. It returns the
     * substring between the first '{' and the last '}' inclusive, or "" when the input fails
     * CommonUtils.isValidString or has no such pair.
     */
    private String extractJsonBody(String responseSecure) {
        String dataSecure = "";
        // The length check makes an empty string return "" without searching for braces.
        if (CommonUtils.isValidString(responseSecure) && responseSecure.length() > 0) {
            int start = responseSecure.indexOf("{");
            int end = responseSecure.lastIndexOf("}");
            // Same bounds rule as the inline listeners: "x{}y" gives start 1 and end 2, so the
            // result is "{}".
            if (start > -1 && end > -1 && end > start) {
                dataSecure = responseSecure.substring(start, end + 1);
            }
        }
        // Callers pass this straight to Gson without checking for "". Gson returns null for empty
        // input, so callback.onSuccess can receive null.
        return dataSecure;
    }

    /* parsing json response for success o failure */
    private void parseOtpValidationResponse(String response, final ApiCallback callback) {
        // The whole decoded reply is logged before it is parsed.
        logger.info("OPT validateOtpSuccess -> " + response);
        OTPValidationModel otpValidationModel = (new Gson().fromJson(response, OTPValidationModel.class));
        callback.onSuccess(otpValidationModel);
    }

    /**
     * Sends a fresh OTP to the given MSISDN. The adapter procedure is SendOTPService, reached
     * through sendResendOtpRequest.
     */
    @Override
    public void requestOtp(String msisdn, String deviceId, String dsmId, String userCircle, String entityType, ApiCallback callback) {
        // Without a network the request is never sent, and the caller gets the localized message
        // synchronously.
        if (!CommonUtils.isNetworkAvailable(mApplication)) {
            callback.onError(mApplication.getString(R.string.please_check_network_connection));
            return;
        }
        logger.info("resendOtp : Param -> " + msisdn + deviceId + dsmId + userCircle + entityType);
        sendResendOtpRequest(msisdn, deviceId, dsmId, userCircle, entityType, callback);
    }

    /**
     * Builds the request body from the SmartUser singleton, so the user's login and retailer
     * numbers, circle and type must already be set before this is called.
     */
    @Override
    public void getVerificationStatus(ApiCallback<VerificationStatusModel> callback) {
        SmartUser user = SmartUser.getInstance();
        JSONObject inputJson = new JSONObject();
        try {
            inputJson.put("loginMsisdn", user.getLoginMsisdnNumber());
            inputJson.put("posMsisdn", user.getRetailerMsisdn());
            inputJson.put("circleId", user.getUserCircle());
            inputJson.put("entityType", user.getUserType());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        Object[] params = new Object[]{inputJson};
        Map<String, String> headerParams = new HashMap<>();
        // The header pair names the backend API. getVerificationStatus and submitVerification send
        // identical headers to the same adapter procedure and differ only in how the body is
        // built.
        headerParams.put("API_NAME", "POSeVerificationStatus");
        headerParams.put("API_VERSION", "1.0");
        ClusterRequestHelper.refreshInstance().invokeAdapterWithMap("ActivationAdapterVIL", "getPOSEVerificationStatus", params, headerParams, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wlResponse) {
                logger.info("METHOD_EV_STATUS : onSuccess " + wlResponse);
                // Parsed with extractJsonBody, so a reply without braces produces a null model,
                // not an error callback.
                String s = extractJsonBody(wlResponse.getResponseText());
                VerificationStatusModel verificationStatusModel = new Gson().fromJson(s, VerificationStatusModel.class);
                callback.onSuccess(verificationStatusModel);
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                logger.info("METHOD_EV_STATUS : onFailure" + wlFailResponse.getErrorMsg());
                // The HTTP status is turned into a string ("" + status) and mapped to a
                // user-facing message by ErrorMessageResolver.
                notifyFailure(ErrorMessageResolver.getErrorMessage("" + wlFailResponse.getStatus(), mApplication), callback);
            }
        });
    }

    /**
     * Sets the account password during registration. The fields are packed into one query string,
     * converted by CommonUtils.toHexString, and sent as the single argument to SetPasswordService.
     */
    @Override
    public void registerWithDetails(String msisdn, String deviceId, String dsmId, String entityType, String password, String userCircle, ApiCallback callback) {
        // When BooleanFlags.unsetFlag is true, no network call is made. The reply is read from
        // offline/setPassword.json and delivered synchronously.
        if (BooleanFlags.unsetFlag) {
            String s = CommonUtils.readAssetFile(mApplication, "offline/" + "setPassword.json");
            SetPasswordModel setPasswordModel = (new Gson().fromJson(s, SetPasswordModel.class));
            callback.onSuccess(setPasswordModel);
        } else {
            if (!CommonUtils.isNetworkAvailable(mApplication)) {
                callback.onError(mApplication.getString(R.string.please_check_network_connection));
                return;
            }

            // The password is left out of this log line, while the other fields are concatenated
            // without separators.
            logger.info("setPassword : Param -> " + msisdn + deviceId + dsmId + entityType + userCircle);
            // SIMEXAPP is appended as appId only when the package name is com.norlanex.simex,
            // compared ignoring case. Values are joined without escaping, so none of them may
            // contain '&' or '='.
            if (mApplication.getPackageName().equalsIgnoreCase("com.norlanex.simex")) {
                this.requestParams = CommonUtils.toHexString("msisdn=" + msisdn + "&imei=" + deviceId + "&dsm_id=" + dsmId + "&entity_type=" + entityType + "&pass=" + password + "&circle=" + userCircle + "&appId=SIMEXAPP");
            } else {
                this.requestParams = CommonUtils.toHexString("msisdn=" + msisdn + "&imei=" + deviceId + "&dsm_id=" + dsmId + "&entity_type=" + entityType + "&pass=" + password + "&circle=" + userCircle);
            }
            // The adapter receives exactly one argument: the hex string just stored in
            // requestParams.
            Object[] objects = new Object[]{this.requestParams};
            sendSetPasswordRequest(objects, callback);
        }
    }

    /**
     * Validates the emailed OTP through VerifyOTPService. It follows the same offline,
     * network-check and hex-query pattern as registerWithDetails.
     */
    @Override
    public void verifyEmail(String emailOtp, String msisdn, String deviceId, String dsmId, String userCircle, ApiCallback callback) {
        // The offline branch returns the canned offline/validateOtpJson.json result whatever OTP
        // was entered.
        if (BooleanFlags.unsetFlag) {
            String s = CommonUtils.readAssetFile(mApplication, "offline/" + "validateOtpJson.json");
            OTPValidationModel otpValidationModel = (new Gson().fromJson(s, OTPValidationModel.class));
            callback.onSuccess(otpValidationModel);
        } else {
            if (!CommonUtils.isNetworkAvailable(mApplication)) {
                callback.onError(mApplication.getString(R.string.please_check_network_connection));
                return;
            }
            // The OTP value is replaced by asterisks in the log.
            logger.info("validateOtp Param -> " + msisdn + deviceId + dsmId + " otpValue " + "****" + " userCircle " + userCircle);
            if (mApplication.getPackageName().equalsIgnoreCase("com.norlanex.simex")) {
                // Here appId is placed before entityType, and entityType comes from SmartUser
                // rather than from a parameter. Unlike registerWithDetails, the user type must
                // therefore be set on the singleton first.
                requestParams = CommonUtils.toHexString("msisdn=" + msisdn + "&imei=" + deviceId + "&dsm_id=" + dsmId + "&userCircle=" + userCircle + "&otp=" + emailOtp + "&appId=SIMEXAPP&entityType=" + SmartUser.getInstance().getUserType());

            } else {
                requestParams = CommonUtils.toHexString("msisdn=" + msisdn + "&imei=" + deviceId + "&dsm_id=" + dsmId + "&userCircle=" + userCircle + "&otp=" + emailOtp + "&entityType=" + SmartUser.getInstance().getUserType());

            }
            // The query string is passed through the shared requestParams field and wrapped in a
            // one-element argument array.
            sendValidateOtpRequest(new Object[]{requestParams}, callback);
        }
    }

    /**
     * Posts a caller-built JSON body to the same getPOSEVerificationStatus procedure and headers
     * that getVerificationStatus uses. The reply is parsed into the same model.
     */
    @Override
    public void submitVerification(JSONObject requestJson, ApiCallback<VerificationStatusModel> callback) {
        // The JSONObject itself is the single adapter argument. It is not converted to hex, unlike
        // the query-string calls.
        Object[] params = new Object[]{requestJson};
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("API_NAME", "POSeVerificationStatus");
        headerParams.put("API_VERSION", "1.0");
        ClusterRequestHelper.refreshInstance().invokeAdapterWithMap("ActivationAdapterVIL", "getPOSEVerificationStatus", params, headerParams, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wlResponse) {
                logger.info("METHOD_EV_STATUS : onSuccess " + wlResponse);
                String s = extractJsonBody(wlResponse.getResponseText());
                // A reply with no braces yields a null model passed to onSuccess.
                VerificationStatusModel verificationStatusModel = new Gson().fromJson(s, VerificationStatusModel.class);
                callback.onSuccess(verificationStatusModel);
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                logger.info("METHOD_EV_STATUS : onFailure" + wlFailResponse.getErrorMsg());
                notifyFailure(ErrorMessageResolver.getErrorMessage("" + wlFailResponse.getStatus(), mApplication), callback);
            }
        });
    }

    /**
     * Changes the password through ChangePasswordService. Both the old and new passwords go into
     * the hex-converted query string.
     */
    @Override
    public void changePassword(String msisdn, String userCircle, String oldPassword, String deviceId, String dsmId, String newPassword, String entityType, ApiCallback<ChangePasswordModel> callback) {
        // In offline mode the result comes from offline/changePassword.json, and the passwords are
        // never checked.
        if (BooleanFlags.unsetFlag) {
            String s = CommonUtils.readAssetFile(mApplication, "offline/" + "changePassword.json");
            ChangePasswordModel changePasswordModel = new Gson().fromJson(s, ChangePasswordModel.class);
            callback.onSuccess(changePasswordModel);
        } else {
            if (!CommonUtils.isNetworkAvailable(mApplication)) {
                // This network error is a fixed English text, while the other methods use the
                // string resource please_check_network_connection.
                callback.onError("Please check network connection");
                return;

            }
            logger.info("changePassword : Param -> " + msisdn + deviceId + entityType + userCircle);
            // The field order and key names (oldPass, newPass, circle) form the wire format read
            // by the adapter.
            String encryptedParams = CommonUtils.toHexString("msisdn=" + msisdn + "&imei=" + deviceId + "&dsm_id=" + dsmId + "&entity_type=" + entityType + "&oldPass=" + oldPassword + "&newPass=" + newPassword + "&circle=" + userCircle);
            Object[] params = new Object[]{encryptedParams};
            sendChangePasswordRequest(params, callback);
        }
    }

    /**
     * Logs the user in with seven positional adapter arguments. Their order in params must match
     * what LoginService expects.
     */
    @Override
    public void login(String msisdn, String otp, String dsmId, String deviceId, String entityType, String userCircle, String registrationId, ApiCallback<LoginModel> callback) {
        if (!CommonUtils.isNetworkAvailable(mApplication)) {
            callback.onError(mApplication.getString(R.string.please_check_network_connection));
            return;
        }

        // The OTP is masked in the log, and the registration id is included.
        logger.info("loginUser : Param -> " + msisdn + " - " + "****" + " - " + dsmId + " - " + deviceId + " - " + registrationId + " " + entityType);
        Object[] params = new Object[]{msisdn, otp, dsmId, deviceId, entityType, userCircle, registrationId};
        sendLoginRequest(params, callback, entityType);
        // The reset happens right after the request is handed to ClusterRequestHelper, not when
        // the response arrives.
        this.retryCount = 0;
    }

    /**
     * Syncs entity details for the given journey via the syncEntityDetails procedure, building the
     * body from SmartUser.
     */
    @Override
    public void syncEntityDetails(String journey, ApiCallback<SyncEntityDetailsModel> callback) {
        SmartUser user = SmartUser.getInstance();
        // A retailer (user type "RET", any case) uses its own login MSISDN as the POS number.
        // Every other type uses the stored retailer MSISDN.
        String posNumber = user.getUserType().equalsIgnoreCase("RET") ?
                user.getLoginMsisdnNumber() : user.getRetailerMsisdn();
        JSONObject inputJson = new JSONObject();
        try {
            inputJson.put("journey", journey);
            inputJson.put("etityType", user.getUserType());
            inputJson.put("loginNumber", user.getLoginMsisdnNumber());
            inputJson.put("posNumber", posNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Object[] params = new Object[]{inputJson};
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("API_NAME", "SyncEntityDetails");
        headerParams.put("API_VERSION", "1.0");
        ClusterRequestHelper.refreshInstance().invokeAdapterWithMap("ActivationAdapterVIL", "syncEntityDetails", params, headerParams, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wlResponse) {
                logger.info("SyncEntityDetails : validateStatus " + wlResponse);
                // The same outer-brace extraction applies, so a missing object yields null passed
                // to onSuccess.
                String s = extractJsonBody(wlResponse.getResponseText());
                SyncEntityDetailsModel registerModel = new Gson().fromJson(s, SyncEntityDetailsModel.class);
                callback.onSuccess(registerModel);
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                logger.info("SyncEntityDetails : onFailure" + wlFailResponse.getErrorMsg());
                // The HTTP status is mapped to a message by ErrorMessageResolver, as in the
                // verification calls.
                notifyFailure(ErrorMessageResolver.getErrorMessage("" + wlFailResponse.getStatus(), mApplication), callback);
            }
        });
    }

    /**
     * Starts registration. The only guard is the network check; the work is in
     * sendRegisterUserRequest.
     */
    @Override
    public void register(String msisdn, String deviceId, ApiCallback callback) {
        if (!CommonUtils.isNetworkAvailable(mApplication)) {
            callback.onError(mApplication.getString(R.string.please_check_network_connection));
            return;
        }
        sendRegisterUserRequest(msisdn, deviceId, callback);
    }


    /*send request for send otp*/
    private void sendResendOtpRequest(String msisdn, String imei, String dsmId, String userCircle, String entityType, final ApiCallback callback) {
        // The five values are sent as separate positional arguments, not as a hex query string, in
        // the order msisdn, imei, dsmId, userCircle, entityType.
        Object[] params = new Object[]{msisdn, imei, dsmId, userCircle, entityType};
        //calling mfp adapter
        ClusterRequestHelper.refreshInstance().invokeAdapterNoMap("UserMgmtAdapterVIL", "SendOTPService", params, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wlResponse) {
                logger.info("resendOtpRequest : onSuccess wlResponse " + wlResponse.getResponseText());
                int start = wlResponse.getResponseText().indexOf("{");
                int end = wlResponse.getResponseText().lastIndexOf("}");
                if (start > -1 && end > -1 && end > start) {
                    String decryptedInfo = wlResponse.getResponseText().substring(start, end + 1);
                    // A trimmed body such as {"x":1} is mapped onto ResendOtpModel and handed to
                    // onSuccess.
                    ResendOtpModel resendOtpModel = (new Gson().fromJson(decryptedInfo, ResendOtpModel.class));
                    callback.onSuccess(resendOtpModel);
                } else {
                    callback.onError("We are unable to process your request as it seems to be some internet connectivity issue. Please try again later");
                }
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                logger.info("resendOtpRequest : onFailure wlFailResponse " + wlFailResponse.getErrorMsg());
                // Here the raw Worklight error message is passed on, where registration uses a
                // fixed text.
                notifyFailure(wlFailResponse.getErrorMsg(), callback);
            }
        });
    }


    /*
     * send request for login user
     */
    private void sendLoginRequest(final Object[] params, final ApiCallback<LoginModel> callback, final String entityType) {
        //calling mfp adapter
        ClusterRequestHelper.refreshInstance().invokeAdapterNoMap("UserMgmtAdapterVIL", "LoginService", params, "POST", new WLResponseListener() {
            // Parses the LoginService reply and stamps it with the server's time.
            @Override
            public void onSuccess(WLResponse wlResponse) {
                logger.info("sendLoginRequest : onSuccess " + wlResponse);
                int start = wlResponse.getResponseText().indexOf("{");
                int end = wlResponse.getResponseText().lastIndexOf("}");
                if (start > -1 && end > -1 && end > start) {
                    String decryptedInfo = wlResponse.getResponseText().substring(start, end + 1);
                    LoginModel loginModel = (new Gson().fromJson(decryptedInfo, LoginModel.class));
                    // The first value of the HTTP "date" response header is copied into the model
                    // as the server date, so a reply without that header cannot complete this
                    // step.
                    loginModel.setServerDate(wlResponse.getHeader("date").get(0));
                    callback.onSuccess(loginModel);
                } else {
                    // A reply without a JSON object is reported with the generic
                    // something-went-wrong resource, not with the connectivity text the other
                    // calls use.
                    callback.onError(mApplication.getString(R.string.message_something_went_wrong));
                }

            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                logger.info("sendLoginRequest : onFailure " + wlFailResponse.getStatus() + " Error Code " + wlFailResponse.getErrorCode());
                // The message is built from status and error code, then the status is appended
                // again. For status 401 the caller receives "401 Error Code <code>-401".
                String message = wlFailResponse.getStatus() + " Error Code " + wlFailResponse.getErrorCode();
                notifyFailure(message + "-" + wlFailResponse.getStatus(), callback);
            }
        });
    }

    /**
     * Sends the hex query string built by verifyEmail to VerifyOTPService and parses the result
     * through parseOtpValidationResponse.
     */
    private void sendValidateOtpRequest(Object[] params, final ApiCallback callback) {
        //calling mfp adapter
        ClusterRequestHelper.refreshInstance().invokeAdapterNoMap("UserMgmtAdapterVIL", "VerifyOTPService", params, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wlResponse) {
                logger.info("sendValidateOtpRequest : onSuccess wlResponse " + wlResponse.getResponseText());
                int start = wlResponse.getResponseText().indexOf("{");
                int end = wlResponse.getResponseText().lastIndexOf("}");
                // The same first-'{'/last-'}' bounds check as the other send methods decides
                // between parsing and the connectivity error.
                if (start > -1 && end > -1 && end > start) {
                    String decryptedInfo = wlResponse.getResponseText().substring(start, end + 1);
                    parseOtpValidationResponse(decryptedInfo, callback);
                } else {
                    callback.onError("We are unable to process your request as it seems to be some internet connectivity issue. Please try again later");
                    return;
                }
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                logger.info("sendValidateOtpRequest : onFailure wlFailResponse " + wlFailResponse.getErrorMsg());
                notifyFailure(wlFailResponse.getErrorMsg(), callback);
            }
        });
    }

    /*send request for change-password*/
    protected void sendChangePasswordRequest(Object[] params, final ApiCallback<ChangePasswordModel> callback) {
        //calling mfp adapter
        ClusterRequestHelper.refreshInstance().invokeAdapterNoMap("UserMgmtAdapterVIL", "ChangePasswordService", params, "POST", new WLResponseListener() {
            // Receives the ChangePasswordService reply. It is declared protected, as is
            // sendSetPasswordRequest, while the other send methods are private.
            @Override
            public void onSuccess(WLResponse wlResponse) {
                logger.info("sendChangePasswordRequest : onSuccess" + wlResponse.getResponseText());
                int start = wlResponse.getResponseText().indexOf("{");
                int end = wlResponse.getResponseText().lastIndexOf("}");
                // Text with braces in the wrong order, such as "}x{", gives end < start and goes
                // to the error branch.
                if (start > -1 && end > -1 && end > start) {
                    String decryptedInfo = wlResponse.getResponseText().substring(start, end + 1);
                    ChangePasswordModel changePasswordModel = (new Gson().fromJson(decryptedInfo, ChangePasswordModel.class));
                    callback.onSuccess(changePasswordModel);
                } else {
                    callback.onError("We are unable to process your request as it seems to be some internet connectivity issue. Please try again later");
                    return;
                }
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                logger.info("sendChangePasswordRequest : onSuccess" + wlFailResponse.getErrorMsg());
                // The failure path passes the Worklight error message unchanged to notifyFailure.
                notifyFailure(wlFailResponse.getErrorMsg(), callback);
            }
        });
    }

    /**
     * Sends the single hex argument prepared by registerWithDetails to SetPasswordService, then
     * parses the reply via parseSetPasswordResponse.
     */
    protected void sendSetPasswordRequest(Object[] params, final ApiCallback callback) {
        //calling mfp adapter
        ClusterRequestHelper.refreshInstance().invokeAdapterNoMap("UserMgmtAdapterVIL", "SetPasswordService", params, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wLResponse) {
                logger.info(" sendSetPasswordRequest : onSuccess -> " + wLResponse);

                int start = wLResponse.getResponseText().indexOf("{");
                int end = wLResponse.getResponseText().lastIndexOf("}");
                // Only a properly ordered pair of braces is treated as a reply. Anything else
                // becomes the connectivity error.
                if (start > -1 && end > -1 && end > start) {
                    String decryptedInfo = wLResponse.getResponseText().substring(start, end + 1);
                    parseSetPasswordResponse(decryptedInfo, callback);
                } else {
                    callback.onError("We are unable to process your request as it seems to be some internet connectivity issue. Please try again later");
                    return;
                }
            }

            @Override
            public void onFailure(WLFailResponse wLFailResponse) {
                logger.info("sendSetPasswordRequest :  --> onFailure" + wLFailResponse);
                notifyFailure(wLFailResponse.getErrorMsg(), callback);
            }
        });
    }

    /**
     * Despite its name, this invokes the adapter's userLogout procedure with the MSISDN as its
     * only argument.
     */
    @Override
    public void resendOtp(String msisdn) {
        Object[] params = new Object[]{msisdn};
        ClusterRequestHelper.refreshInstance().invokeAdapterNoMap("UserMgmtAdapterVIL", "userLogout", params, "POST", new WLResponseListener() {
            // Neither outcome is reported back, because this method takes no callback. Success and
            // failure are only written to the log.
            @Override
            public void onSuccess(WLResponse wLResponse) {
                logger.info("logout onSuccess: " + wLResponse.toString());
            }

            @Override
            public void onFailure(WLFailResponse wLFailResponse) {
                // A logout failure is logged with status and error code, and nothing else happens.
                logger.info("logout : onFailure " + wLFailResponse.getStatus() + " Error Code " + wLFailResponse.getErrorCode());
            }
        });
    }
}
