/*
 * Holds the signed-in user's DSM id, circle, brand and MSISDN in one lazily created object that is
 * shared across the process. Any caller can set a field, and every later reader of the same
 * instance sees that value until it is overwritten.
 */
package com.norlanex.common.view.model;

import androidx.annotation.Keep;

@Keep
public class UserData {
    private static UserData instance = null;
    private String dsmId;
    private String circle;
    private String brand;
    private String msisdn;

    /**
     * The instance is created on the first call. The second null check runs while the class lock
     * is held, so a thread that waited on the lock does not replace an instance another thread has
     * just created.
     */
    public static UserData getInstance() {
        if (instance == null) {
            synchronized (UserData.class) {
                if (instance == null) {
                    instance = new UserData();
                }
            }
        }

        return instance;
    }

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
