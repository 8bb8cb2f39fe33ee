/*
 * Sends post-to-pre requests to the "ActivationAdapterVIL" adapter through ClusterRequestHelper: a
 * transaction-status lookup and a request submission. Each method returns its own SingleLiveEvent
 * field right away, and the response listener posts a parsed model into it. Both methods handle
 * results the same way. On failure, the HTTP status is resolved to text and passed through
 * mapErrorMessage. A JSON failure body is parsed and gets that text; any other body yields an
 * empty model with a fixed apology. On success, the JSON between the outer braces is parsed and
 * marked successful.
 */
package com.norlanex.activation.ui.common.mobileconnection.posttopre.repo;

import android.content.Context;

import com.google.gson.Gson;
import com.norlanex.activation.model.PostToPreResponseModel;
import com.norlanex.activation.ui.common.mobileconnection.SingleLiveEvent;
import com.norlanex.activation.ui.common.mobileconnection.posttopre.PostToPreTransactionStatusModel;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.ErrorMessageResolver;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import java.util.HashMap;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class PostToPreRepository {
    /**
     * Each procedure name is used twice, as the adapter procedure and as the API_NAME header.
     */
    private static String adapterName = "ActivationAdapterVIL";
    private static String transactionStatusProcedure = "PostToPreTrnxStatus";
    private static String submitRequestProcedure = "SubmitPostToPreRequest";
    /**
     * One event per repository instance. Every call returns the same object, so repeated calls
     * post into the event the caller already observes.
     */
    private SingleLiveEvent<PostToPreTransactionStatusModel> transactionStatusResult = new SingleLiveEvent<>();
    private SingleLiveEvent<PostToPreResponseModel> submitRequestResult = new SingleLiveEvent<>();
    private Logger logger = Logger.getLogger(PostToPreRepository.class);

    // Maps raw server error text to a user-facing message
    private String mapErrorMessage(final String message) {
        // The checks run in order and the first match wins. The isValidString guard covers only
        // "{", "failure" and "system"; "temporarily" and "unable" are tested outside it. Those
        // first five substrings, all ignoring case, give the connection message. Next, "403",
        // "permission", "forbidden" or "html" give the 403 text. Then "500" is matched exactly and
        // "Request timed out." literally. For example, "500 system failure" returns the connection
        // message, not "-2". Text matching none of these is returned unchanged.
        if ((CommonUtils.isValidString(message) && (message.contains("{") || message.toLowerCase().contains("failure") ||
                message.toLowerCase().contains("system")))|| message.toLowerCase().contains("temporarily")
        || message.toLowerCase().contains("unable")) {
            return "Error while connecting to server,please try again";
        } else if (CommonUtils.isValidString(message) && (message.toLowerCase().contains("403") || message.toLowerCase().contains("permission")
                || message.toLowerCase().contains("forbidden") || message.toLowerCase().contains("html"))) {
            return "Request failed,error while connecting to server-403";
        } else if (message.contains("500")) {
            return "Please try again after sometime. -2";
        } else if (message.contains("Request timed out.")) {
            return "Unable to connect, please try again after sometime. -1";
        }
        return message;
    }

    public SingleLiveEvent<PostToPreTransactionStatusModel> fetchTransactionStatus(final Context context,
                                                                                   final String msisdn,
                                                                                   final String transactionId,
                                                                                   final String imei) {
        // If put throws, the exception is only printed. The request still goes out with whatever
        // keys were added before it.
        JSONObject requestBody = new JSONObject();
        Object[] params;
        try {
            requestBody.put("IMEI", imei);
            requestBody.put("RET_MSISDN", msisdn);
            requestBody.put("TRANSACTION_ID", transactionId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter receives the whole body as a single parameter.
        params = new Object[] { requestBody };
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("API_NAME", transactionStatusProcedure);
        headers.put("API_VERSION", "1.0");

        ClusterRequestHelper.refreshInstance()
                .invokeAdapterWithMap(adapterName, transactionStatusProcedure, params, headers, "POST", new WLResponseListener() {
                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {

                        logger.info("Post to pre status : failure " + wlFailResponse);
                        // The failure status is turned into a string and resolved against the
                        // context before being mapped.
                        String errorMessage = ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), context);
                        errorMessage = mapErrorMessage(errorMessage);
                        // A JSON failure body keeps its own fields but gets the mapped message.
                        // The early return stops the fallback below from also being posted.
                        if (CommonUtils.isValidJsonResponse(wlFailResponse.getResponseText())) {
                            BaseResponseModel result = new Gson().fromJson(wlFailResponse.getResponseText(), PostToPreTransactionStatusModel.class);
                            result.setExceptionMsg(errorMessage);
                            transactionStatusResult.postValue((PostToPreTransactionStatusModel) result);
                            return;
                        }
                        // The result is declared as BaseResponseModel, so it is cast back to the
                        // event's type before posting.
                        BaseResponseModel result = new PostToPreTransactionStatusModel();
                        result.setExceptionMsg("Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time");
                        transactionStatusResult.postValue((PostToPreTransactionStatusModel) result);

                    }

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        // Keeps everything from the first "{" to the last "}" inclusive. For
                        // example, "ab{"x":1}cd" is parsed as "{"x":1}".
                        final int startIndex = wlResponse.getResponseText().indexOf("{");
                        final int endIndex = wlResponse.getResponseText().lastIndexOf("}");
                        final String responseString = wlResponse.getResponseText().substring(startIndex, endIndex + 1);
                        logger.info("Post to pre status : Success " + wlResponse);
                        BaseResponseModel result = new Gson().fromJson(responseString, PostToPreTransactionStatusModel.class);
                        // Only a parsed model is marked successful; a null result from Gson is
                        // posted as null.
                        if (result != null) {
                            result.setSuccess(Boolean.TRUE);
                        }
                        transactionStatusResult.postValue((PostToPreTransactionStatusModel) result);
                    }
                });

        return transactionStatusResult;
    }

    /**
     * The caller builds the JSON, which is sent as the only parameter. Apart from the procedure
     * and result type, this follows the same path as fetchTransactionStatus.
     */
    public SingleLiveEvent<PostToPreResponseModel> submitPostToPreRequest(JSONObject postToPreSubmitJsonObject, final Context context) {

        Object[] params = new Object[] { postToPreSubmitJsonObject };
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("API_NAME", submitRequestProcedure);
        headers.put("API_VERSION", "1.0");

        ClusterRequestHelper.refreshInstance()
                .invokeAdapterWithMap(adapterName, submitRequestProcedure, params, headers, "POST", new WLResponseListener() {
                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {

                        logger.info("Post to pre status : failure " + wlFailResponse);
                        String errorMessage = ErrorMessageResolver.getErrorMessage(String.valueOf(wlFailResponse.getStatus()), context);
                        errorMessage = mapErrorMessage(errorMessage);
                        if (CommonUtils.isValidJsonResponse(wlFailResponse.getResponseText())) {
                            BaseResponseModel result = new Gson().fromJson(wlFailResponse.getResponseText(), PostToPreResponseModel.class);
                            // Unlike the status lookup, a null parse here is posted as null
                            // without setting a message.
                            if(result!=null){
                                result.setExceptionMsg(errorMessage);
                            }
                            submitRequestResult.postValue((PostToPreResponseModel) result);
                            return;
                        }
                        BaseResponseModel result = new PostToPreResponseModel();
                        result.setExceptionMsg("Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time");
                        submitRequestResult.postValue((PostToPreResponseModel) result);

                    }

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        final int startIndex = wlResponse.getResponseText().indexOf("{");
                        final int endIndex = wlResponse.getResponseText().lastIndexOf("}");
                        final String responseString = wlResponse.getResponseText().substring(startIndex, endIndex + 1);
                        logger.info("Post to pre status : Success " + wlResponse);
                        BaseResponseModel result = new Gson().fromJson(responseString, PostToPreResponseModel.class);
                        if (result != null) {
                            result.setSuccess(Boolean.TRUE);
                        }
                        submitRequestResult.postValue((PostToPreResponseModel) result);
                    }
                });

        // Returned before the listener has necessarily run, so callers should observe it rather
        // than read it right away.
        return submitRequestResult;
    }
}
