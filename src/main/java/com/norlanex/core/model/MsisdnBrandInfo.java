/*
 * Gson response model that adds brand, circle id, customer type and status strings to whatever
 * BaseResponseModel supplies. Each field is filled from the JSON key of the same name and stays
 * null when that key is absent.
 */
package com.norlanex.core.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Kept from shrinking so Gson can still find the class and its fields at runtime.
 */
@Keep
public class MsisdnBrandInfo extends BaseResponseModel {
    @SerializedName("brand")
    @Expose
    private String brand;
    @SerializedName("circleId")
    @Expose
    private String circleId;
    @SerializedName("customerType")
    @Expose
    private String customerType;
    @SerializedName("status")
    @Expose
    private String status;

    public String getBrand() {
        return this.brand;
    }

    public String getCircleId() {
        return this.circleId;
    }

    public String getCustomerType() {
        return this.customerType;
    }

    public String getStatus() {
        return this.status;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
