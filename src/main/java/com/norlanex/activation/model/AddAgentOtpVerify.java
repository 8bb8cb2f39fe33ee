/*
 * Gson-bound response model that adds one userkey string, read from the JSON key of the same name,
 * to the fields inherited from BaseResponseModel.
 */
package com.norlanex.activation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class AddAgentOtpVerify extends BaseResponseModel {

    @SerializedName("userkey")
    @Expose
    private String userkey;

    public String getUserkey() {
        return userkey;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

}
