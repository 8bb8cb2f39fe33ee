/*
 * Carries the change-password response fields dsm_id, msisdn, circle, imei, entity_type, user_id
 * and userkey on top of whatever BaseResponseModel holds. Gson fills the fields by reflection
 * through their @SerializedName keys, and the accessors only read or write them.
 */
package com.norlanex.login.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class ChangePasswordModel extends BaseResponseModel {

    @SerializedName("dsm_id")
    private String dsmId;

    @SerializedName("msisdn")
    private String msisdn;

    @SerializedName("circle")
    private String circle;

    @SerializedName("imei")
    private String imei;

    @SerializedName("entity_type")
    private String entity_type;

    @SerializedName("user_id")
    private String user_id;

    @Expose
    @SerializedName("userkey")
    private String userkey;

    public String getCircle() {
        return circle;
    }

    public String getDsmId() {
        return dsmId;
    }

    public String getEntity_type() {
        return entity_type;
    }

    public String getImei() {
        return imei;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUserkey() {
        return userkey;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setDsmId(String dsmId) {
        this.dsmId = dsmId;
    }

    public void setEntity_type(String entity_type) {
        this.entity_type = entity_type;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }



    /**
     * Lists the six other named fields and leaves out userkey, so printed or logged models do not
     * show it.
     */
    @Override
    public String toString() {
        return "ChangePasswordModel{" +
                "dsmId='" + dsmId + '\'' +
                ", msisdn='" + msisdn + '\'' +
                ", imei='" + imei + '\'' +
                ", entity_type='" + entity_type + '\'' +
                ", user_id='" + user_id + '\'' +
                ", circle='" + circle + '\'' +
                '}';
    }
}
