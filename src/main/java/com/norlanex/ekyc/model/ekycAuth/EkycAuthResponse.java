package com.norlanex.ekyc.model.ekycAuth;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

/**
 * Answer of the biometric authentication (ActivationAdapterVIL getAuthDetails): errorCode "0"
 * when the fingerprint matched the Aadhaar number, with the response code and time stamp of the
 * authentication; otherwise the error code and message.
 */
@Keep
public class EkycAuthResponse extends BaseResponseModel {
    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("errorMessage")
    private String errorMessage;

    @SerializedName("code")
    private String code;

    @SerializedName("ts")
    private String ts;

    @SerializedName("aadhaar_number")
    private String aadhaarNumber;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getCode() {
        return code;
    }

    public String getTs() {
        return ts;
    }

    public String getAadhaarNumber() {
        return aadhaarNumber;
    }
}
