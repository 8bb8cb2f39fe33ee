/*
 * Top-level Gson model for a biometric reply, holding the single PidData object found under the
 * "PidData" key; toString prints it as Response{pidData = ...}.
 */
package com.norlanex.ekyc.model.pid.request.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class BiometricResponse {

    @SerializedName("PidData")
    private PidData pidData;

    public PidData getPidData() {
        return pidData;
    }

    public void setPidData(PidData pidData) {
        this.pidData = pidData;
    }

    @Override
    public String toString() {
        return
                "Response{" +
                        "pidData = '" + pidData + '\'' +
                        "}";
    }
}
