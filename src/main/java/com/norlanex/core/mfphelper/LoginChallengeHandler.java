/*
 * Answers the server's UserLogin security check for the Worklight client. createAndRegister
 * registers the handler so the client passes challenges for this check to it. handleChallenge
 * submits an answer built from SmartUser's login number and user id, encrypted with a key read
 * from PrefsManager. handleSuccess and handleFailure end the challenge; a failure shows a toast,
 * and a failure without a message also sends a local broadcast. logout asks the authorization
 * manager to log out of the same check and only logs the outcome.
 */
package com.norlanex.core.mfphelper;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ibm.smartapp.amin.AesCipher;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.worklight.wlclient.api.WLAuthorizationManager;
import com.worklight.wlclient.api.WLClient;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLLogoutResponseListener;
import com.worklight.wlclient.api.challengehandler.SecurityCheckChallengeHandler;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginChallengeHandler extends SecurityCheckChallengeHandler {
    /**
     * Security check name passed both to the superclass and to logout, so the two refer to the
     * same check.
     */
    private static String loginChallengeName = "UserLogin";
    private static Logger logger = Logger.getLogger(LoginChallengeHandler.class);
    /**
     * Attempts count from the latest challenge; -1 until a challenge arrives.
     */
    private int remainingAttempts = -1;
    private String errorMessage = "";
    /**
     * True from handleChallenge until handleSuccess or handleFailure clears it.
     */
    private boolean challengeActive = false;
    /**
     * Taken from WLClient when the handler is built. It is used for the local broadcast and the
     * toast.
     */
    private Context context = WLClient.getInstance().getContext();

    private LoginChallengeHandler() {
        // Name of the security check this handler answers
        super(loginChallengeName);
    }

    /**
     * Create and register our login challenge handler
     *
     * @return the created LoginChallengeHandler
     */
    public static LoginChallengeHandler createAndRegister() {
        LoginChallengeHandler loginChallengeHandler = new LoginChallengeHandler();
        WLClient.getInstance().registerChallengeHandler(loginChallengeHandler);
        return loginChallengeHandler;
    }

    public static void logout() {

        try {
            // Success, failure and any exception thrown while starting logout are only logged, so
            // callers get no result.
            WLAuthorizationManager.getInstance().logout(loginChallengeName, new WLLogoutResponseListener() {

                @Override
                public void onSuccess() {
                    logger.info("Logout Success");
                }

                @Override
                public void onFailure(WLFailResponse wlFailResponse) {
                    logger.info("onFailure : Logout Failure");
                }
            });
        } catch (Exception e) {
            logger.info("Logout Failure");

        }
    }


    @Override
    public void handleFailure(JSONObject failure) {
        super.handleFailure(failure);

        challengeActive = false;
        // isNull is true both when the key is missing and when it holds JSON null. In that case a
        // fixed connectivity message is used and a broadcast with action
        // challenge.handler.login.failure is sent.
        if (failure.isNull("failure")) {
            errorMessage = "We are unable to process your request as it seems to be some internet connectivity issue. Please try again later. - 401";
            Intent intent = new Intent();
            intent.setAction("challenge.handler.login.failure");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            try {
                // If reading the message fails, errorMessage keeps its earlier value, and the
                // toast shows that value.
                errorMessage = failure.getString("failure");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        logger.info("handleFailure : " + errorMessage);
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void handleSuccess(JSONObject identity) {
        super.handleSuccess(identity);
        challengeActive = false;
        logger.info("handleSuccess " + identity.toString());

    }

    @Override
    public void handleChallenge(JSONObject challenge) {
        logger.info("Challenge Received");
        challengeActive = true;
        try {
            // A missing or null errorMsg clears any message left from an earlier challenge.
            if (challenge.isNull("errorMsg")) {
                errorMessage = "";
            } else {
                errorMessage = challenge.getString("errorMsg");
            }
            // getInt throws if remainingAttempts is absent or not numeric. The outer catch then
            // logs the error, and no answer is submitted.
            remainingAttempts = challenge.getInt("remainingAttempts");
            JSONObject loginData = new JSONObject();

            SmartUser user = SmartUser.getInstance();
            String dsmId = user.getUserId();
            String phoneNo = user.getLoginNumber();

            // The cipher key comes from the enc_key preference, with a fixed default when that
            // preference is not stored.
            AesCipher cipher = new AesCipher(PrefsManager.getInstance().getString("enc_key", "YOUR_ENC_KEY"));
            // Plain text before encryption: login number 123 and user id D1 give
            // number=123&dsmid=D1. Only the encrypted form is sent, under the values key.
            String data = "number=" + phoneNo + "&dsmid=" + dsmId;
            try {

                loginData.put("values", cipher.encrypt(data));
                loginData.put("rememberMe", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reached even if an inner put failed, in which case the answer lacks that field.
            submitChallengeAnswer(loginData);
        } catch (JSONException e) {
            logger.info("handleChallenge : " + e.getMessage());
            e.printStackTrace();
        }
    }

}
