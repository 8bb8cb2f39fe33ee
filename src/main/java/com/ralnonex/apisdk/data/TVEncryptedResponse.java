/*
 * Wrapper for a response whose payload arrives as one string under "data".
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

public class TVEncryptedResponse {
    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }
}
