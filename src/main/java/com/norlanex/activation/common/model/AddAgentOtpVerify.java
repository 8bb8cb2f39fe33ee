/*
 * Gson response body that adds the userkey JSON value, read through getUserkey, to the base
 * response fields; it has no setter.
 */
package com.norlanex.activation.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

public class AddAgentOtpVerify extends BaseResponseModel {

    @SerializedName("userkey")
    @Expose
    private String userKey;

    /**
     * Spelled getUserkey with a lowercase k, unlike the field userKey, so callers must use this
     * exact name.
     */
    public String getUserkey() {
        return userKey;
    }
}
