/*
 * Selfie check response whose portrait_sanity block is read into a sanity object with its own
 * score, verdict and error check.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TVSelfieSanityResponse extends TVCommonResponse {
    public TVSanity getSanity() {
        return sanity;
    }

    @SerializedName("portrait_sanity")
    private TVSanity sanity;
}
