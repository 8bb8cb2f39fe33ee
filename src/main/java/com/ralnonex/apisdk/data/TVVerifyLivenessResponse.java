/*
 * Liveness check result with a score and an is_live flag that Gson fills from JSON; the images
 * list is read in but has no getter.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class TVVerifyLivenessResponse extends TVCommonResponse {
    @SerializedName("score")
    private float score;

    @SerializedName("is_live")
    private boolean isLive;

    public boolean getIsLive() {
        return isLive;
    }

    @SerializedName("images")
    private List<Object> images;

    public float getScore() {
        return score;
    }
}
