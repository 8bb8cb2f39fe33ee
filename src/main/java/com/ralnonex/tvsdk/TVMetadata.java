package com.ralnonex.tvsdk;

import com.google.gson.annotations.SerializedName;
import com.ralnonex.apisdk.data.TVCommonMetadata;

/**
 * The host app's metadata for a transaction: the circle it runs in.
 */
public class TVMetadata extends TVCommonMetadata {
    @SerializedName("circle_id")
    private String circleId;

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }
}
