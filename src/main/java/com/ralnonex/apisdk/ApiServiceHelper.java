/*
 * Sends signed HTTP calls to the API with OkHttp and reports the results through TVCallback. For
 * each call it first asks the authorization provider for a signature, and only then builds the
 * request with its auth and context headers. It picks one of three clients that share the base
 * configuration, and enqueues the call through the Firebase Performance wrapper with a
 * TVOkHttpCallback. Every enqueued call is kept in a synchronized list so that cancelAll can
 * cancel them all.
 */
package com.ralnonex.apisdk;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVAuthorization;
import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVPingResponse;
import com.ralnonex.apisdk.utils.DecryptiontInterceptor;
import com.ralnonex.apisdk.utils.GsonUtils;
import com.ralnonex.apisdk.utils.Log;
import com.ralnonex.apisdk.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ApiServiceHelper {
	private final ApiServiceOptions options;
	private final String baseUrl;
	private final IAuthorizationProvider authorizationProvider;
	private final OkHttpClient client;
	private final OkHttpClient multipartClient;
	private final OkHttpClient pingClient;
	/**
	 * Calls are added from async callbacks on other threads, hence the synchronized wrapper;
	 * entries can be null when enqueue fails.
	 */
	private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());

	private static final String TAG = ApiServiceImpl.class.getSimpleName();

	public ApiServiceHelper(String baseUrl, IAuthorizationProvider authorizationProvider, ApiServiceOptions options) {
		this.baseUrl = baseUrl;
		this.options = options;
		this.authorizationProvider = authorizationProvider;
		try {
			this.client =
					new OkHttpClient.Builder().readTimeout(options.getNormalReadWriteTimeoutSecond(), TimeUnit.SECONDS)
											  .writeTimeout(options.getNormalReadWriteTimeoutSecond(), TimeUnit.SECONDS)
											  .connectTimeout(options.getConnectionTimeoutSecond(), TimeUnit.SECONDS)
											  .addInterceptor(new DecryptiontInterceptor(authorizationProvider.getSecretKey()))
											  .retryOnConnectionFailure(false)
											  .build();


			// newBuilder keeps the base client's interceptors, including decryption, and its
			// connection pool; only the timeouts for multipart uploads change.
			this.multipartClient = client.newBuilder()
										 .readTimeout(options.getMultiplePartTimeoutSecond(), TimeUnit.SECONDS)
										 .writeTimeout(options.getMultiplePartTimeoutSecond(), TimeUnit.SECONDS)
										 .retryOnConnectionFailure(false)
										 .build();

			// Short fixed timeouts (2 s connect, 4 s read/write) let a ping fail fast instead of
			// waiting out the normal timeouts.
			this.pingClient = client.newBuilder()
									.connectTimeout(2, TimeUnit.SECONDS)
									.readTimeout(4, TimeUnit.SECONDS)
									.writeTimeout(4, TimeUnit.SECONDS)
									.retryOnConnectionFailure(false)
									.build();

		} catch (Exception e) {
			Log.eApi(TAG, "ApiServiceHelper constructor", e);
			throw new RuntimeException(e);
		}
	}

	public <T> void request(String method, String path, RequestBody body, TVCallback<T> callback, Class<T> cls) {
		execute(method, path, body, null, callback, cls);
	}

	public <T> void execute(String method, String path, RequestBody body, JSONObject additionalInfo, TVCallback<T> callback, Class<T> cls) {
		// The HTTP call is created only after authorization arrives; if authorization fails, the
		// caller's callback gets those errors and nothing is sent.
		authorizationProvider.getAuthorization(method, path, new TVCallback<TVAuthorization>() {
			@Override
			public void onSuccess(TVAuthorization authorization) {
				Call call = enqueue(method, path, body, authorization, additionalInfo, callback, cls);
				// A failed enqueue returns null and that null is still added; cancelAll skips null
				// entries.
				calls.add(call);
			}

			@Override
			public void onError(List<TVApiError> errors) {
				callback.onError(errors);
			}
		});


	}

	private <T> Call enqueue(String method, String path, RequestBody body, TVAuthorization authorization, JSONObject additionalInfo, TVCallback<T> callback,
							 Class<T> cls) {
		Request request;
		try {
			request = buildRequest(method, path, body, authorization);
			OkHttpClient clientThisCall = client;
			// The ping check comes before the multipart check, so the response type alone decides
			// that a ping uses the short-timeout client.
			if (cls == TVPingResponse.class) {
				clientThisCall = pingClient;
			} else if (body instanceof MultipartBody) {
				clientThisCall = multipartClient; // Use special Http client for multiple part upload
			}
			Call call = clientThisCall.newCall(request);
			// The hook lets the OkHttp callback register any further call it starts, so cancelAll
			// reaches those calls as well.
			final TVOkHttpCallback<T> tvOkhttpCallback = new TVOkHttpCallback<T>(callback, cls, additionalInfo, options, new TVOkHttpCallback.OnEnqueueNewCall() {
				@Override
				public void onEnqueue(Call call) {
					ApiServiceHelper.this.calls.add(call);
				}
			});

			FirebasePerfOkHttpClient.enqueue(call, tvOkhttpCallback);
			return call;
		} catch (Exception e) {
			callback.onError(Collections.singletonList(new TVApiError("internal_error", e.getMessage())));
		}
		return null;
	}

	private Request buildRequest(String method, String path, RequestBody body, TVAuthorization authorization) {
		// The header has the form "TV <apiKeyId>:<signature>": key id k1 and signature abc give
		// "TV k1:abc".
		String headerSecretKey = "TV" + " " + authorization.getApiKeyId() + ":" + authorization.getSignature();
		Log.dApi(TAG, "Authorization: " + headerSecretKey);
		Log.dApi(TAG, "Timestamp: " + authorization.getTimestamp());
		// The URL is plain concatenation, so path must carry its own leading slash.
		Request.Builder builder = new Request.Builder().url(baseUrl + path)
													   .method(method, body)
													   .addHeader("Authorization", headerSecretKey)
													   .addHeader("X-TV-Timestamp", authorization.getTimestamp());
		// Device headers are added only when TVApi has device info; the transaction, request-id
		// and channel headers below are skipped when empty.
		IDeviceInfo deviceInfo = TVApi.getDeviceInfo();
		if (deviceInfo != null) {
			builder.addHeader("X-TV-OS-Platform", deviceInfo.getPlatform())
								 .addHeader("X-TV-OS-Version", deviceInfo.getOSVersion())
								 .addHeader("X-TV-SDK-Version", deviceInfo.getSDKVersion())
								 .addHeader("X-TV-Device-Model", deviceInfo.getDeviceModel())
								 .addHeader("X-TV-Device-Id", deviceInfo.getDeviceId());
		}

		String transactionId = TVApi.getTransactionId();
		if (!Utils.isEmptyString(transactionId)) {
			builder.addHeader("X-TV-Transaction", transactionId);
		}

		String requestId = TVApi.getXRequestId();
		if (!Utils.isEmptyString(requestId)) {
			builder.addHeader("X-Request-Id", requestId);
		}

		String channelId = TVApi.getChannelId();
		if (!Utils.isEmptyString(channelId)) {
			builder.addHeader("X-TV-Channel", channelId);
		}

		return builder.build();
	}

	public void cancelAll() {
		// Iterating a synchronizedList requires holding its lock, otherwise a concurrent add could
		// break the loop.
		synchronized (calls) {
			for (Call pendingCall : calls) {
				if (pendingCall != null) {
					pendingCall.cancel();
				}
			}
			calls.clear();
		}
	}

	public <T> void postObject(String path, Object object, TVCallback<T> callback, Class<T> cls) {
		String json = GsonUtils.toJson(object);
		RequestBody body = RequestBody.create(Utils.JSON, json);

		Log.dApi(TAG, String.format("path : %s \nbody: %s", baseUrl + path, json));
		request("POST", path, body, callback, cls);
	}

	public <T> void postMap(String path, Map<String, Object> params, TVCallback<T> callback, Class<T> cls) {
		JSONObject jsonObject = new JSONObject(params);
		RequestBody body = RequestBody.create(Utils.JSON, jsonObject.toString());
		Log.dApi(TAG, String.format("path : %s \nbody: %s", baseUrl + path, jsonObject.toString()));
		request("POST", path, body, callback, cls);
	}

	public <T> void get(final String path, final TVCallback<T> callback, Class<T> cls) {
		Log.dApi(TAG, String.format("path : %s", baseUrl + path));
		request("GET", path, null, callback, cls);
	}

	/**
	 * Returns the live shared list, not a copy, so any caller that iterates it must synchronize on
	 * it.
	 */
	public List<Call> getCalls() {
		return calls;
	}
}
