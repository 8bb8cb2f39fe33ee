/*
 * Carries the set-password response fields dsm_id, msisdn, circle, imei, entity_type, user_id and
 * userkey on top of BaseResponseModel, with camelCase Java names for the snake_case keys. The
 * accessors only read or write the fields.
 */
package com.norlanex.login.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

@Keep
public class SetPasswordModel extends BaseResponseModel {

    @SerializedName("dsm_id")
    private String dsmId;

    @SerializedName("msisdn")
    private String msisdn;

    @SerializedName("circle")
    private String circle;

    @SerializedName("imei")
    private String imei;

    /**
     * The entity_type key fills entityType here, the entity_type field in ChangePasswordModel and
     * entityLevel in RegisterModel, so code that copies values between these models must map the
     * names.
     */
    @SerializedName("entity_type")
    private String entityType;

    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("userkey")
    private String userkey;

    public String getCircle() {
        return circle;
    }

    public String getDsmId() {
        return dsmId;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getImei() {
        return imei;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getUserId() {
        return userId;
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

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
