package com.norlanex.ekyc.hyperverge.model;

import androidx.annotation.Keep;

/**
 * Common part of the HyperVerge API answers: status ("success" or "failure") and statusCode
 * ("200" on success).
 */
@Keep
public class HyperResponseBaseModel {
    private String status;
    private String statusCode;

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
