/*
 * Request body for a balance query, which Gson writes with the upper-case keys MSISDN and
 * EAI_CIRCLEID; it carries no response fields and does not extend BaseResponseModel.
 */
package com.norlanex.smartret.model.vodaRecharge;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class VodaBalanceRequestModel {
    @SerializedName("MSISDN")
    @Expose
    private String msisdn;
    @SerializedName("EAI_CIRCLEID")
    @Expose
    private String circleId;

    public String getCircleId() {
        return circleId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}
