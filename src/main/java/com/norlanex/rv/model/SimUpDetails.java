/*
 * Serializable holder for a SIM-upgrade entry: mobile number, new SIM number, source and circle.
 * Being Serializable lets it be put into an Intent or Bundle as a single extra.
 */
package com.norlanex.rv.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SimUpDetails implements Serializable {
    /**
     * All four fields are plain strings with no checks, and any of them may be null.
     */
    private String mobileNo;
    private String newSimNo;
    private String source;
    private String circle;

    public String getCircle() {
        return circle;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getNewSimNo() {
        return newSimNo;
    }

    public String getSource() {
        return source;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setNewSimNo(String newSimNo) {
        this.newSimNo = newSimNo;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
