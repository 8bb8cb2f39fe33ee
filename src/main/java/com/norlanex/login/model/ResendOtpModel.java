/*
 * Holds the resend-OTP response flags isSMSsend and autoReadOtp, both primitive booleans that stay
 * false when their keys are missing.
 */
package com.norlanex.login.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.io.Serializable;

@Keep
public class ResendOtpModel extends BaseResponseModel implements Serializable {

    @Expose
    @SerializedName("isSMSsend")
    private boolean isSMSsend;

    @Expose
    @SerializedName("autoReadOtp")
    private boolean autoRead;

    /**
     * Overrides a base declaration and answers from this class's own autoRead field, which is
     * bound from autoReadOtp.
     */
    @Override
    public boolean isAutoRead() {
        return autoRead;
    }

    @Override
    public void setAutoRead(boolean autoRead) {
        this.autoRead = autoRead;
    }

    public boolean isSMSsend() {
        return isSMSsend;
    }

    public void setSMSsend(boolean SMSsend) {
        isSMSsend = SMSsend;
    }
}
