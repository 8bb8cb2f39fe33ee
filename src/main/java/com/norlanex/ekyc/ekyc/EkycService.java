/*
 * Sends eKYC detail and authentication requests as POST calls to the "ActivationAdapterVIL"
 * adapter through ClusterRequestHelper, each tagged with API_NAME and API_VERSION headers. Both
 * public methods check the network first, then parse the caller's request string into a JSONObject
 * and pass it as the only adapter parameter. A successful reply is cut down to its outer braces by
 * extractJsonBody and mapped with Gson into the matching response model for the ApiCallback.
 * Adapter failures go through notifyFailure from BaseListener. Results arrive later through the
 * listener, after the public method has already returned.
 */
package com.norlanex.ekyc.ekyc;

import android.app.Application;

import com.google.gson.Gson;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.listener.BaseListener;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.ekyc.R;
import com.norlanex.ekyc.model.EKYCResponse;
import com.norlanex.ekyc.model.ekycAuth.EkycAuthResponse;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import java.util.HashMap;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class EkycService extends BaseListener {
    private Logger logger = Logger.getLogger(EkycService.class);

    public EkycService(Application application) {
        super(application);
    }

    /**
     * Drops any text before the first "{" and after the last "}". For example, "ok{\"a\":1}end"
     * gives a start of 2 and an end of 8, so substring(2, 9) returns {"a":1}.
     */
    private String extractJsonBody(String responseString){
        int responseLength = responseString.length();
        int jsoniStart = responseString.indexOf("{");
        int jsonEnd = responseString.lastIndexOf("}");
        // Trimming happens when a "{" is followed later by a "}". Any other string comes back
        // unchanged.
        if(responseLength > 0 && jsoniStart >= 0 && jsonEnd > jsoniStart) {
            responseString = responseString.substring(jsoniStart, jsonEnd+1);
            logger.info("valid response string of length " + responseString.length());
        }
        return responseString;
    }

    public void getEkycDetails(String requestJson, final ApiCallback<EKYCResponse> callback){
        // Without a connection, the caller gets a localized message and no request is sent.
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }
        logger.info("eKYC::### request");
        try {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("API_NAME", "GetEKYCDetails");
            headers.put("API_VERSION", "1.0");
            // Malformed request text throws JSONException here, before any call is made. The catch
            // below turns that into onError.
            JSONObject jsonObject = new JSONObject(requestJson);
            Object[] parameter = {jsonObject};
            // The listener callbacks run only when the adapter replies, so getEkycDetails returns
            // before the callback fires.
            ClusterRequestHelper.refreshInstance().invokeAdapterWithMap("ActivationAdapterVIL",
                    "getEKYCDetails", parameter, headers, "POST", new WLResponseListener() {
                        @Override
                        public void onSuccess(WLResponse wlResponse) {
                            logger.info("KYC ::### response received");
                            String responseText = extractJsonBody(wlResponse.getResponseText());
                            // The trimmed text must match EKYCResponse's fields. Gson throws an
                            // unchecked exception on malformed JSON, and this catch block does not
                            // handle it.
                            EKYCResponse eKYCResponse = new Gson().fromJson(responseText, EKYCResponse.class);
                            callback.onSuccess(eKYCResponse);
                        }

                        @Override
                        public void onFailure(WLFailResponse wlFailResponse) {
                            logger.error("KYC ::### "+wlFailResponse.getResponseText());
                            // The raw failure text is handed to the shared BaseListener handler,
                            // which reports it to the callback.
                            notifyFailure(wlFailResponse.getResponseText(), callback);
                        }
                    });
        } catch (JSONException e) {
            logger.info("Json conversion failed");
            e.printStackTrace();
            callback.onError("Json conversion failed");
        }
    }

    /**
     * Uses the same network check and JSON parsing as getEkycDetails, with a different API_NAME
     * header. It delegates the adapter call to invokeAuthAdapter.
     */
    public void getAuthDetails(String requestJson, final ApiCallback<EkycAuthResponse> callback){
        if (!CommonUtils.isNetworkAvailable(application)) {
            callback.onError(application.getString(R.string.please_check_network_connection));
            return;
        }
        logger.info("Auth::### request");
        try {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("API_NAME", "GetAuthDetails");
            headers.put("API_VERSION", "1.0");
            JSONObject jsonObject = new JSONObject(requestJson);
            Object[] parameter = {jsonObject};
            invokeAuthAdapter(parameter, headers, callback);
        } catch (JSONException e) {
            logger.info("Json conversion failed");
            e.printStackTrace();
            callback.onError("Json conversion failed");
        }
    }
    /**
     * Forwards the parameter array and headers unchanged to the "getAuthDetails" procedure on the
     * same adapter. Replies are handled the same way as in getEkycDetails, but mapped to
     * EkycAuthResponse.
     */
    private void invokeAuthAdapter(Object parameters[], HashMap<String, String> headers, final ApiCallback<EkycAuthResponse> callback){
        ClusterRequestHelper.refreshInstance().invokeAdapterWithMap("ActivationAdapterVIL",
                "getAuthDetails", parameters, headers, "POST", new WLResponseListener() {
                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        logger.info("AUTH ::### response received");
                        String responseText = extractJsonBody(wlResponse.getResponseText());
                        EkycAuthResponse eKYCResponse = new Gson().fromJson(responseText, EkycAuthResponse.class);
                        callback.onSuccess(eKYCResponse);
                    }

                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        logger.error("AUTH ::### "+wlFailResponse.getResponseText());
                        notifyFailure(wlFailResponse.getResponseText(), callback);
                    }
                });
    }
}
