/*
 * Gson response model that adds one string, read from the "verified_value" key, to the common
 * BaseResponseModel fields returned after an OTP check.
 */
package com.norlanex.common.view.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class VerifyOTPModel extends BaseResponseModel {
    @Expose
    @SerializedName("verified_value")
    private String verifiedValue;

    public String getVerifiedValue() {
        return verifiedValue;
    }

    public void setVerifiedValue(String verifiedValue) {
        this.verifiedValue = verifiedValue;
    }
}
