/*
 * Rewrites responses marked as encrypted. It parses the JSON envelope, takes its data field and
 * decrypts it with a 32-character secret built from the stored key and TVApi's transaction id.
 * Responses without the mark pass through untouched. When the key or the transaction id is
 * unusable, the response becomes a 500 that carries the raw envelope.
 */
package com.ralnonex.apisdk.utils;

import com.ralnonex.apisdk.TVApi;
import com.ralnonex.apisdk.data.TVEncryptedResponse;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DecryptiontInterceptor implements Interceptor {
	private static final String TAG = DecryptiontInterceptor.class.getSimpleName();

	public static final String HEADER_ENCRYPTED = "X-Tv-Encrypted";
	private String encryptionKey;

	public DecryptiontInterceptor(String encryptionKey) {
		this.encryptionKey = encryptionKey;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Response response = chain.proceed(chain.request());
		// The header defaults to "false", and parseBoolean is true only for "true" in any letter
		// case, so a missing header or a value such as "1" returns the response as it came.
		boolean encrypted = Boolean.parseBoolean(response.header(HEADER_ENCRYPTED, "false"));
		if (!encrypted) return response;

		// Calling string() consumes the body, so both branches below must attach a new body.
		String encryptedData = response.body().string().trim();
		Log.e(TAG, "encryptedData: " + encryptedData);

		TVEncryptedResponse tvEncryptedResponse = GsonUtils.fromJson(encryptedData, TVEncryptedResponse.class);
		String cipherText = tvEncryptedResponse.getData();

		String secret;
		String transactionId = TVApi.getTransactionId();

		Response.Builder responseBuilder;
		if (Utils.isEmptyString(encryptionKey) || encryptionKey.length() < 16 || Utils.isEmptyString(transactionId)) {
			responseBuilder = response.newBuilder().code(500)
					.body(ResponseBody.create(Utils.JSON, encryptedData));
		} else {
			// key is the first 16 chars of the encryption key followed by the first 16 chars of the transaction id
			secret = encryptionKey.substring(0, 16) + TVApi.getTransactionId().substring(0, 16);
			String responseJson = Utils.decrypt(cipherText, secret);
			ResponseBody body = ResponseBody.create(Utils.JSON, responseJson);
			responseBuilder = response.newBuilder().body(body);
		}
		return responseBuilder.build();

	}

}
