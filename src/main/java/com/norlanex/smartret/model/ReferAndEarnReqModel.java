package com.norlanex.smartret.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * A referral sent through BannerAdapterVIL/submitReport: the customer referred, the retailer
 * referring, the circle and the apps referred.
 */
@Keep
public class ReferAndEarnReqModel {
    private String CIRCLE;
    private String CUSTMSISDN;
    private String RETMSISDN;
    private ArrayList<String> APP;

    public void setCIRCLE(String circle) {
        this.CIRCLE = circle;
    }

    public void setCUSTMSISDN(String custMsisdn) {
        this.CUSTMSISDN = custMsisdn;
    }

    public void setRETMSISDN(String retMsisdn) {
        this.RETMSISDN = retMsisdn;
    }

    public void setAPP(ArrayList<String> app) {
        this.APP = app;
    }
}
