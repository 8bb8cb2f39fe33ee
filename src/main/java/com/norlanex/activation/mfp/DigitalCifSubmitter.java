/*
 * Sends a digital CIF to ActivationAdapterVIL.submitDigitalCiF at most once per customer id until
 * clearDuplicateRequests is called. submitDigitalCif records the id in a static set before sending
 * and returns silently if the id is already there. Otherwise it invokes the adapter through
 * ClusterRequestHelper.refreshInstance() with headers and parameters from the caller. The reply is
 * trimmed to its JSON object and parsed into a DocUploadResponse.
 */
package com.norlanex.activation.mfp;

import android.app.Application;

import com.google.gson.Gson;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.listener.BaseListener;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.model.DocUploadResponse;
import com.norlanex.core.utils.CommonUtils;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class DigitalCifSubmitter extends BaseListener {
    private Logger logger = Logger.getLogger(DigitalCifSubmitter.class.getSimpleName());

    public DigitalCifSubmitter(Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Holds the id of every submission started since the last clear and is shared by all
     * instances. Only clearDuplicateRequests removes entries, so an id whose submission failed is
     * still refused on retry.
     */
    public static volatile Set<String> customerNumbers = new HashSet<>();

    /**
     * The check and the add happen under the class lock, which is the same monitor the static
     * synchronized clearDuplicateRequests holds, so a clear cannot fall between contains and add.
     * The first call for an id adds it and returns false; a repeat returns true.
     */
    private synchronized boolean isDuplicateRequest(String customerId){
        synchronized (DigitalCifSubmitter.class) {
        try {
            if (customerNumbers.contains(customerId)) {
                logger.info("isDuplicateRequest found : customerNumber " + customerId);
                return true;
            } else {
                customerNumbers.add(customerId);
                logger.info("isDuplicateRequest add : customerNumber " + customerId);
                return false;
            }
        }catch (Exception e){
            logger.info("isDuplicateRequest default false" + e.getLocalizedMessage());
            return false;
        }
        }
    }

    /**
     * Trims to the first '{' through the last '}' like the activation service does, but shows no
     * alert; text with no brace pair simply yields an empty string.
     */
    private String extractJson(String value){
        String response = "";
        if (CommonUtils.isValidString(value) && value.length() > 0) {
            int startIndex = value.indexOf('{');
            int endIndex = value.lastIndexOf('}');
            if (startIndex > -1 && endIndex > -1 && endIndex > startIndex)
                response = value.substring(startIndex, endIndex + 1);
        }
        return response;
    }

    public synchronized void submitDigitalCif(String customerId, Map<String, String> args, Object[] objects, final ApiCallback<DocUploadResponse> callback){
        // A duplicate returns without calling the callback, so the caller receives neither a
        // success nor an error.
        if(isDuplicateRequest(customerId)){
            logger.info("Duplicate request found "+customerId);
            return;
        }
        // args become the request headers and objects become the adapter parameters, both passed
        // through unchanged.
        ClusterRequestHelper.refreshInstance().invokeAdapterWithMap("ActivationAdapterVIL", "submitDigitalCiF", objects, args, "POST", new WLResponseListener() {

            @Override
            public void onFailure(WLFailResponse response) {
                String msg = response.getErrorMsg();
                logger.info("submitCafRequestEkyc : onFailure " + msg);
                // A timeout is reported with fixed text; any other failure forwards the raw
                // response body.
                if (CommonUtils.isValidString(msg)  && msg.contains("Request timed out.")){
                    notifyFailure("Request timed out.", callback);
                } else{
                    notifyFailure(response.getResponseText(), callback);
                }
            }

            @Override
            public void onSuccess(WLResponse response) {
                logger.info("submitCafRequestEkyc : success" + response);
                String jsonString = extractJson(response.getResponseText());
                DocUploadResponse model = new Gson().fromJson(jsonString, DocUploadResponse.class);
                callback.onSuccess(model);
            }
        });
    }

    /**
     * Empties the shared id set so every customer id can be submitted again; any exception while
     * clearing is swallowed.
     */
    public static synchronized void clearDuplicateRequests(){
        try{
            customerNumbers.clear();
        }catch (Exception e){
        }
    }
}
