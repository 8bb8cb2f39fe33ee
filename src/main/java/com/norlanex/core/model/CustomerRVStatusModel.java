/*
 * Gson model for a customer status reply, on top of the common response fields. It holds status
 * code and reason, circle, SIM type, the EKYC flag, handset type, response and total times, and a
 * success flag. Numbers and the flag use wrapper types, so a key absent from the JSON leaves its
 * field null rather than zero or false.
 */
package com.norlanex.core.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CustomerRVStatusModel extends BaseResponseModel {

    @Expose
    @SerializedName("statusCode")
    private Integer statusCode;
    @Expose
    @SerializedName("statusReason")
    private String statusReason;
    /**
     * Upper-case JSON keys such as CIRCLE and SIM_TYPE map onto these oddly cased fields. The
     * accessors follow the field names, for example getSIMTYPE.
     */
    @Expose
    @SerializedName("CIRCLE")
    private String circle;
    @Expose
    @SerializedName("SIM_TYPE")
    private String sIMTYPE;
    @Expose
    @SerializedName("EKYC_FLAG")
    private String eKYCFLAG;
    @Expose
    @SerializedName("HANDSET_TYPE")
    private String hANDSETTYPE;
    @Expose
    @SerializedName("responseTime")
    private Integer responseTime;
    @Expose
    @SerializedName("totalTime")
    private Integer totalTime;
    /**
     * A Boolean here, unlike the primitive isSuccessful in AreaSubareaList, so null means the key
     * was missing.
     */
    @Expose
    @SerializedName("isSuccessful")
    private Boolean isSuccessful;

    public String getCircle() {
        return circle;
    }

    public String getEKYCFLAG() {
        return eKYCFLAG;
    }

    public String getHANDSETTYPE() {
        return hANDSETTYPE;
    }

    public Boolean getIsSuccessful() {
        return isSuccessful;
    }

    public Integer getResponseTime() {
        return responseTime;
    }

    public String getSIMTYPE() {
        return sIMTYPE;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setEKYCFLAG(String eKYCFLAG) {
        this.eKYCFLAG = eKYCFLAG;
    }

    public void setHANDSETTYPE(String hANDSETTYPE) {
        this.hANDSETTYPE = hANDSETTYPE;
    }

    public void setIsSuccessful(Boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    public void setResponseTime(Integer responseTime) {
        this.responseTime = responseTime;
    }

    public void setSIMTYPE(String sIMTYPE) {
        this.sIMTYPE = sIMTYPE;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

}
