/*
 * Reads a single "server_date" number from the response.
 */
package com.norlanex.smartpromo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

public class PromoValidateOTPModel extends BaseResponseModel {
    @Expose
    @SerializedName("server_date")
    private long serverDate;

    /**
     * Gets server date.
     *
     * @return the server date
     */
    public long getServerDateMillis() {
        // The field is a primitive long, so an absent key leaves 0 and callers cannot tell a
        // missing date from zero.
        return serverDate;
    }
}
