/*
 * Response to the ID card sanity check, carrying the card_sanity result; it is null when that key
 * is absent.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

public class TVIDSanityResponse extends TVCommonResponse {
    @SerializedName("card_sanity")
    private TVSanity sanity;

    public TVSanity getSanity() {
        return sanity;
    }
}
