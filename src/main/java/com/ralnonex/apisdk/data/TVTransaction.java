/*
 * Transaction record with its own id and channel id on top of the inherited common response
 * fields, both read-only.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TVTransaction  extends TVCommonResponse {
    public String getChannelId() {
        return channelId;
    }

    public String getId() {
        return id;
    }

    @SerializedName("id")
    private String id;

    @SerializedName("channel_id")
    private String channelId;
}
