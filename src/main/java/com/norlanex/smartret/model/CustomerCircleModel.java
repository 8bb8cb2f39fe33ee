/*
 * Models a response that carries a circle code and a status code, both as strings read by Gson.
 */
package com.norlanex.smartret.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class CustomerCircleModel extends BaseResponseModel {
    /**
     * Filled from the "CIRCLE_CODE" key but exposed through getCircleCode and setCircleCode; the
     * key string, not the field name, drives the mapping.
     */
    @SerializedName("CIRCLE_CODE")
    @Expose
    private String CIRCLE_CODE;

    @SerializedName("statusCode")
    @Expose
    private String statusCode;

    public String getCircleCode() {
        return CIRCLE_CODE;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setCircleCode(String CIRCLE_CODE) {
        this.CIRCLE_CODE = CIRCLE_CODE;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
