/*
 * Gson model for the DeviceInfo object inside PidData. It holds six string fields and one nested
 * AdditionalInfo, and each is filled from the JSON key named in its SerializedName. Callers read
 * it through plain getters, and toString prints the values for logging in an order that differs
 * from the field order. Nothing is checked here, so any key missing from the JSON leaves its field
 * null.
 */
package com.norlanex.ekyc.model.pid.request.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class DeviceInfo {

    /**
     * Unlike the other fields, this key is snake_case, so the JSON must say additional_info and
     * not additionalInfo.
     */
    @SerializedName("additional_info")
    private AdditionalInfo additionalInfo;

    @SerializedName("dc")
    private String dc;

    /**
     * Read from the JSON key with the same name as the field. A missing key gives null, not an
     * empty string.
     */
    @SerializedName("dpId")
    private String dpId;

    @SerializedName("mc")
    private String mc;

    @SerializedName("mi")
    private String mi;

    /**
     * rdsId and rdsVer stay strings, so any version text arrives exactly as the JSON sent it, with
     * no number parsing.
     */
    @SerializedName("rdsId")
    private String rdsId;

    @SerializedName("rdsVer")
    private String rdsVer;

    public AdditionalInfo getAdditionalInfo(){
        return additionalInfo;
    }

    public String getDc(){
        return dc;
    }

    public String getDpId(){
        return dpId;
    }

    public String getMc(){
        return mc;
    }

    public String getMi(){
        return mi;
    }

    public String getRdsId(){
        return rdsId;
    }

    public String getRdsVer(){
        return rdsVer;
    }

    public void setAdditionalInfo(AdditionalInfo additionalInfo){
        this.additionalInfo = additionalInfo;
    }

    public void setDc(String dc){
        this.dc = dc;
    }

    public void setDpId(String dpId){
        this.dpId = dpId;
    }

    public void setMc(String mc){
        this.mc = mc;
    }

    public void setMi(String mi){
        this.mi = mi;
    }

    public void setRdsId(String rdsId){
        this.rdsId = rdsId;
    }

    public void setRdsVer(String rdsVer){
        this.rdsVer = rdsVer;
    }

    @Override
    public String toString(){
        return
                "DeviceInfo{" +
                        "additional_info = '" + additionalInfo + '\'' +
                        ",mc = '" + mc + '\'' +
                        ",dpId = '" + dpId + '\'' +
                        ",rdsId = '" + rdsId + '\'' +
                        ",mi = '" + mi + '\'' +
                        ",rdsVer = '" + rdsVer + '\'' +
                        ",dc = '" + dc + '\'' +
                        "}";
    }
}
