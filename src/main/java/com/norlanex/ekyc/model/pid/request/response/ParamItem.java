package com.norlanex.ekyc.model.pid.request.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one device info "Param": a name and its value (for example srno, the serial
 * number).
 */
@Keep
public class ParamItem {

    @SerializedName("name")
    private String name;

    @SerializedName("value")
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
