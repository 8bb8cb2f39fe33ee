/*
 * Gson model for the PidData object in a biometric reply. It groups five parts, each filled from a
 * capitalised JSON key: a string under "Hmac", and the Resp, DeviceInfo, Data and Skey objects.
 * Callers reach the nested models through the getters, and a missing key leaves its field null.
 */
package com.norlanex.ekyc.model.pid.request.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PidData {

    /**
     * The key is "Hmac" with a capital H, and the value is kept as raw text.
     */
    @SerializedName("Hmac")
    private String hmac;

    @SerializedName("Resp")
    private Resp resp;

    @SerializedName("DeviceInfo")
    private DeviceInfo deviceInfo;

    /**
     * Mapped from "Data" into the Data model of this package.
     */
    @SerializedName("Data")
    private Data data;

    @SerializedName("Skey")
    private Skey skey;

    public Data getData(){
        return data;
    }

    public DeviceInfo getDeviceInfo(){
        return deviceInfo;
    }

    public String getHmac(){
        return hmac;
    }

    public Resp getResp(){
        return resp;
    }

    public Skey getSkey(){
        return skey;
    }

    public void setData(Data data){
        this.data = data;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo){
        this.deviceInfo = deviceInfo;
    }

    public void setHmac(String hmac){
        this.hmac = hmac;
    }

    public void setResp(Resp resp){
        this.resp = resp;
    }

    public void setSkey(Skey skey){
        this.skey = skey;
    }

    @Override
    public String toString(){
        return
                "PidData{" +
                        "hmac = '" + hmac + '\'' +
                        ",resp = '" + resp + '\'' +
                        ",deviceInfo = '" + deviceInfo + '\'' +
                        ",data = '" + data + '\'' +
                        ",skey = '" + skey + '\'' +
                        "}";
    }
}
