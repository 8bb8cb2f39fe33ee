/*
 * Contract for the login-side calls: registration, OTP requests, password change, email
 * verification, login, entity sync, and verification submit and status. Every method except
 * resendOtp reports its outcome through an ApiCallback. The implementation and the way it delivers
 * callbacks are defined by whichever class implements this.
 */
package com.norlanex.login.mfp;

import com.norlanex.common.view.model.SyncEntityDetailsModel;
import com.norlanex.common.view.model.VerificationStatusModel;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.login.model.ChangePasswordModel;
import com.norlanex.login.model.LoginModel;
import com.norlanex.login.model.RegisterModel;

import org.json.JSONObject;

public interface MfpApi {

    /**
     * Takes no callback, so a caller can't learn through this interface whether the resend
     * succeeded.
     */
    void resendOtp(String locale);

    void register(String mobileNumber, String email, ApiCallback<RegisterModel> listener);

    void changePassword(String password, String confirmPassword, String globalId, String email, String msisdn, String deviceId, String channel, ApiCallback<ChangePasswordModel> apiCallback);

    /**
     * verifyEmail, registerWithDetails and requestOtp take a raw ApiCallback, so their signatures
     * don't fix the type of the result.
     */
    void verifyEmail(String msisdn, String email, String verificationCode, String grantType, String updateEmailFlag, ApiCallback apiCallback);

    void syncEntityDetails(String token, ApiCallback<SyncEntityDetailsModel> apiCallback);

    void login(String userName, String password, String grantType, String deviceId, String deviceType, String locale, String userType, ApiCallback<LoginModel> apiCallback);

    /**
     * The request body is passed as a prebuilt JSONObject, so the caller is responsible for its
     * field names.
     */
    void submitVerification(JSONObject jsonObject, ApiCallback<VerificationStatusModel> apiCallback);

    void getVerificationStatus(ApiCallback<VerificationStatusModel> apiCallback);

    void registerWithDetails(String firstName, String lastName, String gender, String dob, String channel, String pincode, ApiCallback listener);

    void requestOtp(String emailOldReg, String idNew, String deviceIdNew,
                            String firstNameNew, String channelNew, ApiCallback apiCallback);
}
