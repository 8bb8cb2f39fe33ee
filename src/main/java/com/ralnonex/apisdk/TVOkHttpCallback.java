/*
 * Handles the OkHttp results for one API request and drives its retries. onFailure and onResponse
 * route network errors, raw byte downloads, ping replies and JSON envelopes to the caller's
 * TVCallback. Failures and server errors go through handleErrorResponse, which either retries or
 * reports the errors. A retry sleeps for the backoff delay, clones the call, cancels the old call
 * and enqueues the clone with this same object, so the attempt counter and timing state carry
 * across attempts. The failure paths ignore cancelled calls so that stale results are not
 * delivered.
 */
package com.ralnonex.apisdk;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVPingResponse;
import com.ralnonex.apisdk.data.TVResponseData;
import com.ralnonex.apisdk.utils.GsonUtils;
import com.ralnonex.apisdk.utils.Log;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TVOkHttpCallback<T> extends BackoffPolicy implements Callback {
    private static final String TAG = "TVOkHttpCallback";

    /**
     * Lets the owner learn of each cloned retry call before that call is enqueued.
     */
    public interface OnEnqueueNewCall {
        void onEnqueue(Call call);
    }
    private boolean isPingRequest = false;
    private TVCallback<T> callback;
    private Class<T> responseClass;
    /**
     * Reset whenever a retry is enqueued; the logged time_in_ms is measured from this value.
     */
    private long startTime;
    /**
     * Attached to every logged event as upload_data when it is not null.
     */
    private JSONObject uploadData;

    private final ApiServiceOptions options;

    public TVOkHttpCallback(TVCallback<T> callback, Class<T> responseClass, JSONObject uploadData,
                            ApiServiceOptions options, OnEnqueueNewCall enqueueNewCall) {
        super();
        this.callback = callback;
        this.responseClass = responseClass;
        this.uploadData = uploadData;
        this.options = options;
        this.enqueueNewCall = enqueueNewCall;
        // Ping requests are detected by their response class; they are never retried and skip JSON
        // parsing.
        this.isPingRequest = responseClass == TVPingResponse.class;
    }
    private OnEnqueueNewCall enqueueNewCall;

    private boolean isCallActive(Call call) {
        return call != null && !call.isCanceled();
    }

    @Override
    public boolean canRetry() {
        // Adds the ping exclusion on top of the backoff policy's own limit.
        return super.canRetry() && !isPingRequest;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.eApi(TAG, "onFailure: " + call.request().url(), e);
        handleFailure(call, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Log.eApi(TAG, "onResponse: " + call.request().url());
        // With no callback there is nothing to deliver to, so the response is closed to release
        // it.
        if (callback == null) {
            response.close();
            return;
        }

        try {
            // Only the byte[] response class takes the raw-bytes path; every other class is read
            // as a JSON envelope.
            if (responseClass == byte[].class)
                handleByteResponse(call, response, (TVCallback<byte[]>) callback);
            else
                handleJsonResponse(call, response, callback, responseClass);
        } catch (Exception e) {
            // Any exception thrown by either handler, including one thrown by the caller's
            // callback, is reported as a single internal error.
            logRequestEvent(call, "fail", TVApiError.internalError(e));
            callback.onError(Collections.singletonList(TVApiError.internalError(e)));
            Log.eApi(TAG, e.getMessage(), e);
        }
    }

    private void handleFailure(Call call, IOException e) {
        // A cancelled call, including one that retry has replaced, produces no callback.
        if (!isCallActive(call)) return;
        // SocketTimeoutException maps to a timeout error; every other IOException is treated as a
        // network error.
        TVApiError tvApiError = e instanceof SocketTimeoutException ? TVApiError.timeoutError() : TVApiError.networkError();
        // The policy is updated with the network error and the configured maxRetry before canRetry
        // decides between retrying and reporting the error.
        update(ErrorType.NETWORK, options.getMaxRetry());
        logRequestEvent(call, "fail", tvApiError);
        if (canRetry()) {
            retry(call);
        } else {
            if (callback != null)
                callback.onError(Collections.singletonList(tvApiError));
        }
    }

    private void handleByteResponse(Call call, Response response, TVCallback<byte[]> callback) throws Exception {
        boolean isRequestSuccessful = response.isSuccessful();
        ResponseBody body = response.body();
        if (isRequestSuccessful) {
            byte[] data = body.bytes();
            logRequestEvent(call, "success", null);
            callback.onSuccess(data);
        } else {
            // On a non-2xx download the body is read as text and handled like a JSON error
            // envelope.
            String responseString = body.string().trim();
            Log.eApi(TAG, "response: " + responseString);
            handleErrorResponse(call, responseString);
        }
    }

    private void handleJsonResponse(Call call, Response response, TVCallback<T> callback, Class<T> responseClass) throws Exception {
        // A ping reply is judged by HTTP status alone: the body is closed unread, and the result
        // carries OkHttp's sent and received timestamps.
        if(isPingRequest) {
            response.close();
            if (response.isSuccessful()) {
                TVPingResponse tvResponse = new TVPingResponse();
                tvResponse.receivedTime = response.receivedResponseAtMillis();
                tvResponse.sentTime = response.sentRequestAtMillis();
                callback.onSuccess((T) tvResponse);
            } else {
                callback.onError(Collections.singletonList(TVApiError.networkError()));
            }

            return;
        }

        String responseString = response.body().string().trim();
        Log.eApi(TAG, "response: " + responseString);
        // Builds a parameterized TVResponseData type with responseClass as its argument, so the
        // data field is filled with the concrete response class.
        Type resultType = GsonUtils.getType(TVResponseData.class, responseClass);
        TVResponseData<T> responseData = (TVResponseData<T>) GsonUtils.fromJson(responseString, resultType);

        // Success needs all four conditions: a 2xx status, a parsed envelope, no errors list and
        // non-null data. For example, a 200 response with "errors" set still takes the error path.
        if (response.isSuccessful() && responseData != null && responseData.getErrors() == null
                && responseData.getData() != null) {
            logRequestEvent(call, "success", null);
            callback.onSuccess(responseData.getData());
        } else {
            handleErrorResponse(call, responseString);
        }
    }

    private void handleErrorResponse(Call call, String responseString) {
        // Results of a cancelled call are dropped here.
        if (!isCallActive(call)) return;

        // The body is parsed again without the type argument, because only the errors list is read
        // from it.
        TVResponseData<T> responseData = GsonUtils.fromJson(responseString, TVResponseData.class);
        // A body that does not parse, such as plain non-JSON text, is retried while canRetry
        // allows it; otherwise it is reported with the raw text as the message.
        if (responseData == null) {
            Log.eApi(TAG, "responseData is null");

            if (canRetry()) {
                retry(call);
            } else {
                callback.onError(Collections.singletonList((new TVApiError("exception_error", responseString))));
            }
        }else {
            Log.eApi(TAG, GsonUtils.getInstance().toJson(responseData));
            List<TVApiError> errors = responseData.getErrors();

            // This policy update runs for every parsed error body, whatever its error codes are.
            update(ErrorType.INTERNAL_SERVER, 1);

            if (errors != null && !errors.isEmpty()) {
                logRequestEvent(call, "fail", errors.get(0));
            }

            // Only an error code of internal_server_error, in any letter case, triggers a retry,
            // and only while canRetry holds; any other code goes straight to the callback.
            if (hasInternalServerError(errors)) {
                retry(call);
            } else {
                // A parsed envelope with no errors list still yields one exception_error that
                // carries the raw body.
                callback.onError(errors != null ? errors
                        : Collections.singletonList(new TVApiError("exception_error", responseString)));
            }
        }
    }

    private boolean hasRetriesLeft() {
        // True once attempt is positive; retry increments it before making each new call.
        return attempt > 0;
    }

    private boolean isTransactionReady() {
        // With needTransactionId off this always holds; otherwise it holds only once TVApi has a
        // transaction id.
        return !options.isNeedTransactionId() || TVApi.getTransactionId() != null;
    }

    private boolean shouldLogRetry() {
        // All three conditions must hold; this check gates every logRequestEvent call, for
        // successes and failures alike.
        return options.isNeedToSendLogWhenRetry()
                && isTransactionReady()
                && hasRetriesLeft();
    }

    private void logRequestEvent(Call call, String status, TVApiError tvApiError) {
        if (!shouldLogRetry())
            return;
        String url = call.request().url().toString();
        String[] urlSplit = url.split("/");
        // The event name uses the last URL path segment, and uploads to files or images share one
        // name. For example, ".../images" gives "api_upload.retry" and ".../ping" gives
        // "api_ping.retry".
        String endpoint = urlSplit[urlSplit.length - 1];
        if ("files".equalsIgnoreCase(endpoint)
                || "images".equalsIgnoreCase(endpoint)) {
            endpoint = "upload";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("request_status", status);
            jsonObject.put("time_in_ms", System.currentTimeMillis() - startTime);
            // retry_time records the attempt count at the moment of logging.
            jsonObject.put("retry_time", attempt);

            if (tvApiError != null) {
                jsonObject.put("error_code", tvApiError.getCode());
                jsonObject.put("error_message", tvApiError.getMessage());
            }
            if (uploadData != null) {
                jsonObject.put("upload_data", uploadData);
            }
        } catch (JSONException e) {
            Log.e(TAG, "create log jsonData ex", e);
        }

        Log.logEvent("sdk_api", String.format("%s_%s.%s", "api", endpoint, "retry"), jsonObject);
    }

    private boolean hasInternalServerError(List<TVApiError> errors) {
        if (errors == null || !canRetry())
            return false;
        for (TVApiError error : errors) {
            if (error != null && "internal_server_error".equalsIgnoreCase(error.getCode())) {
                return true;
            }
        }
        return false;
    }

    private void retry(Call call) {
        attempt++;
        try {
            // Blocks the current thread, which is OkHttp's callback thread here, for the backoff
            // delay; an interrupt only ends the wait early.
            Thread.sleep(nextDelay());
        } catch (InterruptedException e) {
            Log.eApi(TAG, "Thread.sleep", e);
        }

        Log.eApi(TAG, "Previous call isCanceled=" + call.isCanceled() + ", isExecuted=" + call.isExecuted());

        // If the call was cancelled during the wait, no new call is made.
        if (isCallActive(call)) {
            Call newCall = call.clone();
            // Call clone create new CALL so we cancel previous CALL, then the response will not be processed.
            call.cancel();
            // The owner is handed the clone before the clone starts.
            enqueueNewCall.onEnqueue(newCall);
            Log.dApi(TAG, "Retry api : " + newCall.request().method() + " "+newCall.request().url());
            startTime = System.currentTimeMillis();
            // Reuses this object as the callback, so attempt, startTime and the inherited policy
            // state continue across attempts; the request goes through Firebase Performance's
            // OkHttp wrapper.
            FirebasePerfOkHttpClient.enqueue(newCall, this);
        }
    }
}
