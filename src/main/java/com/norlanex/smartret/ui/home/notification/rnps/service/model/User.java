/*
 * Holds the device and app details that Gson writes into the RNPS request body. Each field is a
 * string set through its setter and read by Gson under its serialized name; there are no getters.
 * A field that is never set stays null, and Gson's default settings leave null fields out of the
 * JSON.
 */
package com.norlanex.smartret.ui.home.notification.rnps.service.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The device and app details sent with an RNPS survey request.
 */
@Keep
public class User {
    @SerializedName("network")
    @Expose
    private String network;
    @SerializedName("syncCheck")
    @Expose
    private String syncCheck;
    @SerializedName("opt1")
    @Expose
    private String opt1;
    @SerializedName("opt2")
    @Expose
    private String opt2;
    @SerializedName("versionCode")
    @Expose
    private String versionCode;
    @SerializedName("client")
    @Expose
    private String client;
    @SerializedName("deviceModel")
    @Expose
    private String deviceModel;
    @SerializedName("checkVersion")
    @Expose
    private String checkVersion;
    @SerializedName("entityId")
    @Expose
    private String entityId;
    @SerializedName("lat")
    @Expose
    private String lat;
    /**
     * The JSON key is "long", while the field and its setter use lng and setLong, because long is
     * a Java keyword and cannot name a field.
     */
    @SerializedName("long")
    @Expose
    private String lng;
    @SerializedName("syncDate")
    @Expose
    private String syncDate;

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setSyncCheck(String syncCheck) {
        this.syncCheck = syncCheck;
    }

    public void setOpt1(String opt1) {
        this.opt1 = opt1;
    }

    public void setOpt2(String opt2) {
        this.opt2 = opt2;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setCheckVersion(String checkVersion) {
        this.checkVersion = checkVersion;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLong(String lng) {
        this.lng = lng;
    }

    public void setSyncDate(String syncDate) {
        this.syncDate = syncDate;
    }
}
