/*
 * Sends PIN change, OTP generation, OTP verification and PIN reset requests through the Worklight
 * client, and hands parsed models back through ApiCallback. Each public method takes the same
 * path: an offline branch that reads a bundled JSON asset when BooleanConstants.falseValue is set,
 * a network check, building the request, then an adapter call. That call's listener either parses
 * the body with extractJson and Gson, or maps the status code through ErrorMessageResolver to
 * notifyFailure. changePin, generateOtp and verifyOtp encrypt their request string with AesCipher;
 * resetPin sends plain parameters. No state is shared between calls beyond the Application
 * reference.
 */
package com.norlanex.common.view.mfp;

import android.app.Application;

import com.google.gson.Gson;
import com.norlanex.common.view.BooleanConstants;
import com.norlanex.common.view.R;
import com.norlanex.common.view.model.PinChangeResetResponse;
import com.norlanex.common.view.model.PinChangeResetResponseVoda;
import com.norlanex.common.view.model.VerifyOTPModel;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.listener.BaseListener;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.ErrorMessageResolver;
import com.ibm.smartapp.amin.AesCipher;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class PinResetAdapter extends BaseListener {

    private Logger logger = Logger.getLogger(PinResetAdapter.class);
    /**
     * Kept for the asset reads, network checks and string lookups in every method.
     */
    private Application application;

    public PinResetAdapter(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Slices from the first '{' to the last '}' inclusive, so text around the JSON body is
     * dropped; for example 'ok {"a":1} end' gives '{"a":1}'. When there is no '{', indexOf returns
     * -1 and substring throws StringIndexOutOfBoundsException, which each onSuccess handler
     * catches and reports as a failure.
     */
    private String extractJson(String response) {
        logger.info("trimResponse " + response);
        int curlyBraceStartIndex = response.indexOf("{");
        int curlyBraceEndIndex = response.lastIndexOf("}");
        return response.substring(curlyBraceStartIndex, curlyBraceEndIndex + 1);
    }

    /**
     * The request carries msisdn, the three PIN values, eaiCircleId and imei. The result arrives
     * asynchronously on callback, or synchronously in the offline and no-network branches.
     */
    public void changePin(final String path, String msisdn, String oldPin, String newPin, String confirmPin, String eaiCircleId, String imei, String iccid, String userType, final ApiCallback<PinChangeResetResponseVoda> callback) {
        // Offline branch: returns the bundled pinchnage.json asset as the model without touching
        // the network.
        if (BooleanConstants.falseValue) {
            String json = CommonUtils.readAssetFile(application, "offline/pinchnage.json");
            PinChangeResetResponseVoda model = new Gson().fromJson(json, PinChangeResetResponseVoda.class);
            callback.onSuccess(model);
            return;
        }
        // Checked after the offline branch, so the offline path works without a connection; the
        // error text comes from a string resource.
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }

        // These headers travel with invokeAdapterWithMap; the OTP methods use invokeAdapterNoMap
        // and send none.
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("API_NAME", "PinChange");
        headerParams.put("API_VERSION", "1.0");

        //Creating the PIN change request string.
        String data = "&MSISDN#" + msisdn + "&PIN#" + oldPin + "&NEWPIN#" + newPin + "&CONFIRMPIN#" + confirmPin + "&EAI_CIRCLEID#" + eaiCircleId + "&IMEI#" + imei;
        //Encrypting the request string with key.
        AesCipher aesCipher = new AesCipher(PrefsManager.getInstance().getString("enc_key", ""));
        // The payload is a chain of '&KEY#value' pairs; for example msisdn 111 and old PIN 1234
        // start it as '&MSISDN#111&PIN#1234'. The cipher key is read from the enc_key preference
        // on every call, so a changed key takes effect on the next request.
        String requestEncrypted = aesCipher.encrypt(data);
        // The encrypted string is the adapter's only parameter.
        Object[] params = {requestEncrypted};

        ClusterRequestHelper.refreshInstance().invokeAdapterWithMap("EtopupAdapterVIL", "pinChangeRequest", params, headerParams, "POST", new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                logger.info("changePin : onFailure" + wlFailResponse.getErrorMsg());
                // The Worklight status code is turned into text (404 becomes "404"), and
                // ErrorMessageResolver maps that text to a user message.
                notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application), callback);
            }

            @Override
            public void onSuccess(WLResponse wlResponse) {
                logger.info("changePin :  onSuccess " + wlResponse);
                PinChangeResetResponseVoda model;
                try {
                    // A body without '{' makes extractJson throw; the catch below reports that
                    // like a transport failure, using the response status.
                    String trimmedResponse = extractJson(wlResponse.getResponseText());
                    model = new Gson().fromJson(trimmedResponse, PinChangeResetResponseVoda.class);
                } catch (StringIndexOutOfBoundsException e) {
                    notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlResponse.getStatus()), application), callback);
                    return;
                }
                // Reached only when slicing succeeded; Gson's result is passed on as is, and no
                // status field in the model is checked here.
                callback.onSuccess(model);
            }
        });
    }

    /**
     * Encrypts a query-style string 'msisdn=...&entity_type=...&imei=...' and sends it as the
     * single parameter; simType goes out as entity_type.
     */
    public void generateOtp(String connectionNumber, String simType, String imei, final ApiCallback<BaseResponseModel> callback) {
        // The offline branch reuses the PIN-change asset, parsed as a BaseResponseModel.
        if (BooleanConstants.falseValue) {
            String json = CommonUtils.readAssetFile(application, "offline/pinchnage.json");
            BaseResponseModel model = new Gson().fromJson(json, BaseResponseModel.class);
            callback.onSuccess(model);
            return;
        }
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }

        AesCipher aesCipher = new AesCipher(PrefsManager.getInstance().getString("enc_key", ""));
        String request = "msisdn=" + connectionNumber + "&entity_type=" + simType + "&imei=" + imei;
        String encryptedRequest = aesCipher.encrypt(request);
        Object[] params = {encryptedRequest};

        // No header map here, unlike changePin and resetPin.
        ClusterRequestHelper.refreshInstance().invokeAdapterNoMap("VtopupAdapterIdea", "generateOTPForVTopupPinReset", params, "POST", new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                logger.info("changePin : onFailure" + wlFailResponse.getErrorMsg());
                notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application), callback);
            }

            @Override
            public void onSuccess(WLResponse wlResponse) {
                logger.info("changePin :  onSuccess " + wlResponse);
                BaseResponseModel model;
                try {
                    String trimmedResponse = extractJson(wlResponse.getResponseText());
                    model = new Gson().fromJson(trimmedResponse, BaseResponseModel.class);
                } catch (StringIndexOutOfBoundsException e) {
                    notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlResponse.getStatus()), application), callback);
                    return;
                }
                callback.onSuccess(model);
            }
        });
    }

    /**
     * Unlike the other three requests, the number and both PIN values go out as separate
     * unencrypted parameters, with PinReset headers.
     */
    public void resetPin(String connectionNumber, String newPin, String confirmPin, final ApiCallback<BaseResponseModel> callback) {
        if (BooleanConstants.falseValue) {
            String json = CommonUtils.readAssetFile(application, "offline/pinchnage.json");
            // A PinChangeResetResponse is handed to a BaseResponseModel callback, so it is a
            // subtype of BaseResponseModel.
            PinChangeResetResponse model = new Gson().fromJson(json, PinChangeResetResponse.class);
            callback.onSuccess(model);
            return;
        }
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }

        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("API_NAME", "PinReset");
        headerParams.put("API_VERSION", "1.0");

        // The adapter procedure reads these by position: number, new PIN, confirmation.
        Object[] params = {connectionNumber, newPin, confirmPin};
        ClusterRequestHelper.refreshInstance().invokeAdapterWithMap("EtopupAdapterVIL", "callPinReset", params, headerParams, "POST", new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                logger.info("changePin : onFailure" + wlFailResponse.getErrorMsg());
                notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application), callback);
            }

            @Override
            public void onSuccess(WLResponse wlResponse) {
                logger.info("changePin :  onSuccess " + wlResponse);
                BaseResponseModel model;
                try {
                    String trimmedResponse = extractJson(wlResponse.getResponseText());
                    model = new Gson().fromJson(trimmedResponse, BaseResponseModel.class);
                } catch (StringIndexOutOfBoundsException e) {
                    notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlResponse.getStatus()), application), callback);
                    return;
                }
                callback.onSuccess(model);
            }
        });
    }

    /**
     * Sends 'msisdn=...&otp=...&imei=...', encrypted, as the single parameter; the VerifyOTPModel
     * is passed through without inspection.
     */
    public void verifyOtp(String connectionNumber, String otp, String imei, final ApiCallback<VerifyOTPModel> callback) {
        if (BooleanConstants.falseValue) {
            String json = CommonUtils.readAssetFile(application, "offline/pinchnage.json");
            VerifyOTPModel model = new Gson().fromJson(json, VerifyOTPModel.class);
            callback.onSuccess(model);
            return;
        }
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }

        AesCipher aesCipher = new AesCipher(PrefsManager.getInstance().getString("enc_key", ""));
        String request = "msisdn=" + connectionNumber + "&otp=" + otp + "&imei=" + imei;
        String encryptedRequest = aesCipher.encrypt(request);
        Object[] params = {encryptedRequest};

        ClusterRequestHelper.refreshInstance().invokeAdapterNoMap("VtopupAdapterIdea", "verifyOTPForVTopupPinReset", params, "POST", new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                logger.info("changePin : onFailure" + wlFailResponse.getErrorMsg());
                notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), application), callback);
            }

            @Override
            public void onSuccess(WLResponse wlResponse) {
                logger.info("changePin :  onSuccess " + wlResponse);
                VerifyOTPModel model;
                try {
                    String trimmedResponse = extractJson(wlResponse.getResponseText());
                    model = new Gson().fromJson(trimmedResponse, VerifyOTPModel.class);
                } catch (StringIndexOutOfBoundsException e) {
                    notifyFailure(ErrorMessageResolver.getErrorMessage(String.valueOf(wlResponse.getStatus()), application), callback);
                    return;
                }
                callback.onSuccess(model);
            }
        });
    }

}
