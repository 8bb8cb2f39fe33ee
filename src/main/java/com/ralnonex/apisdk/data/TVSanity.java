/*
 * Sanity result with a score and a verdict; getError returns null for a verdict of good in any
 * letter case, and otherwise an error built with the verdict as both arguments.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TVSanity {
    @SerializedName("score")
    private float score;

    @SerializedName("verdict")
    private String verdict;

    public TVApiError getError() {
        if (!verdict.equalsIgnoreCase("good")) {
            return new TVApiError(verdict, verdict);
        }
        return null;
    }

    public float getScore() {
        return score;
    }

    public String getVerdict() {
        return verdict;
    }
}
