/*
 * Gson model for one entry of the CAF-number list in RvCafResponse, pairing a "cafNo" value with
 * its "msisdn".
 */
package com.norlanex.rv.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CafNoList {

    @SerializedName("cafNo")
    @Expose
    private String cafNo;
    @SerializedName("msisdn")
    @Expose
    private String msisdn;


    public String getCafNo() {
        return cafNo;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setCafNo(String cafNo) {
        this.cafNo = cafNo;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}
