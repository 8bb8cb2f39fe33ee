/*
 * Gson model for one entry of the request's data list: a device id, a retailer number and a
 * transaction id, under JSON names equal to the field names. @Keep stops shrinking from stripping
 * or renaming the class, which Gson's reflection needs. The activity sends an empty list of these.
 */
package com.norlanex.smartret.ui.home.notification.rnps.service.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class DataRmps {
    @SerializedName("deviceId")
    @Expose
    private String deviceId;
    @SerializedName("retailerMsisdn")
    @Expose
    private String retailerMsisdn;
    @SerializedName("transId")
    @Expose
    private String transId;

    /**
     * @return The deviceId
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * @param deviceId The deviceId
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * @return The retailerMsisdn
     */
    public String getRetailerMsisdn() {
        return retailerMsisdn;
    }

    /**
     * @param retailerMsisdn The retailerMsisdn
     */
    public void setRetailerMsisdn(String retailerMsisdn) {
        this.retailerMsisdn = retailerMsisdn;
    }

    /**
     * @return The transId
     */
    public String getTransId() {
        return transId;
    }

    /**
     * @param transId The transId
     */
    public void setTransId(String transId) {
        this.transId = transId;
    }

}
