package com.norlanex.ekyc.model.pid.request.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the PID "Data" object: the encrypted PID block (content) and its encoding type
 * ("X" for XML, "P" for protobuf).
 */
@Keep
public class Data {

    @SerializedName("type")
    private String type;

    @SerializedName("content")
    private String content;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
