/*
 * Carries the api_key_id, signature and timestamp of a signed request, all as strings, mapped by
 * Gson and also settable by hand before the object is sent.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

public class TVAuthorization {
    @SerializedName("api_key_id")
    private String apiKeyId;

    @SerializedName("signature")
    private String signature;

    @SerializedName("timestamp")
    private String timestamp;

    public String getApiKeyId() {
        return apiKeyId;
    }

    public String getSignature() {
        return signature;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setApiKeyId(String apiKeyId) {
        this.apiKeyId = apiKeyId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
