/*
 * Plain holder for a user's brand, circle, dsmId and MSISDN as strings. It has no JSON
 * annotations, so any mapping goes by field names, and @Keep stops code shrinking from removing or
 * renaming the class.
 */
package com.norlanex.smartret.model;

import androidx.annotation.Keep;

@Keep
public class UserData {

    private String brand;
    private String circle;
    private String dsmId;
    private String msisdn;

    public String getBrand() {
        return brand;
    }

    public String getCircle() {
        return circle;
    }

    public String getDsmId() {
        return dsmId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setDsmId(String dsmId) {
        this.dsmId = dsmId;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}
