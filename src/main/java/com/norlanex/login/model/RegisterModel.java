/*
 * Holds the registration response on top of BaseResponseModel: agent and point-of-sale details,
 * OTP, SMS and user-validity flags, an encKey string, device and circle identifiers, and an
 * IMEI-match flag. Gson binds each field by its key, and the class also implements Serializable so
 * instances can pass through Java serialization. Getters and setters only read or write the
 * fields.
 */
package com.norlanex.login.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping fields changes it, and instances serialized before the change then fail to
 * read back.
 */
@Keep
public class RegisterModel extends BaseResponseModel implements Serializable {

    /**
     * The JSON key first_name fills agent_name, so getAgent_name returns whatever first_name held.
     */
    @Expose
    @SerializedName("first_name")
    private String agent_name;

    @Expose
    @SerializedName("agentPOSName")
    private String agentPosName;

    @Expose
    @SerializedName("agentPOSAddress")
    private String agentPosAddress;

    @Expose
    @SerializedName("agentPOSCode")
    private String agentPosCode;

    /**
     * The three Boolean flags here are boxed, so each one is null when its key is missing and must
     * be checked before unboxing.
     */
    @Expose
    @SerializedName("isOTPverified")
    private Boolean isOTPverified;

    @Expose
    @SerializedName("isSMSsend")
    private Boolean isSMSsend;

    @Expose
    @SerializedName("isValidUser")
    private Boolean isValidUser;

    @Expose
    @SerializedName("encKey")
    private String encKey;

    /**
     * Bound from entity_type even though the field is named entityLevel, so getEntityLevel returns
     * that entity_type value.
     */
    @Expose
    @SerializedName("entity_type")
    private String entityLevel;

    @Expose
    @SerializedName("msisdn")
    private String msisdn;

    @Expose
    @SerializedName("imei")
    private String imei;

    @Expose
    @SerializedName("dsm_id")
    private String dsmId;

    @Expose
    @SerializedName("circle")
    private String circle;

    /**
     * A primitive, so a missing or null isImeiMatched key leaves it false, and the model cannot
     * hold an unknown state here.
     */
    @Expose
    @SerializedName("isImeiMatched")
    private boolean isImeiMatched;

    public boolean getIsImeiMatched() {
        return isImeiMatched;
    }

    public void setIsImeiMatched(boolean imeiMatched) {
        isImeiMatched = imeiMatched;
    }

    @Expose
    @SerializedName("autoReadOtp")
    private boolean autoReadOtp;

    /**
     * Starts at false through the field initializer, which runs because Gson creates the object
     * through its no-argument constructor. A missing key therefore keeps false, but an explicit
     * JSON null overwrites it with null, so getAlreadySignedUp can still return null.
     */
    @Expose
    @SerializedName("isAlreadySignedUP")
    private Boolean isAlreadySignedUp=false;

    public Boolean getAlreadySignedUp() {
        return isAlreadySignedUp;
    }

    public void setAlreadySignedUp(Boolean alreadySignedUp) {
        isAlreadySignedUp = alreadySignedUp;
    }

    public boolean getAutoReadOtp() {
        return autoReadOtp;
    }

    public void setAutoReadOtp(boolean autoReadOtp) {
        this.autoReadOtp = autoReadOtp;
    }

    public String getAgentPosAddress() {
        return agentPosAddress;
    }

    public String getAgentPosCode() {
        return agentPosCode;
    }

    public String getAgentPosName() {
        return agentPosName;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public String getCircle() {
        return circle;
    }

    public String getDsmId() {
        return dsmId;
    }

    public String getEncKey() {
        return encKey;
    }

    public String getEntityLevel() {
        return entityLevel;
    }

    public String getImei() {
        return imei;
    }

    public Boolean getIsOTPverified() {
        return isOTPverified;
    }

    public Boolean getIsSMSsend() {
        return isSMSsend;
    }

    public Boolean getIsValidUser() {
        return isValidUser;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setAgentPosAddress(String agentPosAddress) {
        this.agentPosAddress = agentPosAddress;
    }

    public void setAgentPosCode(String agentPosCode) {
        this.agentPosCode = agentPosCode;
    }

    public void setAgentPosName(String agentPosName) {
        this.agentPosName = agentPosName;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setDsmId(String dsmId) {
        this.dsmId = dsmId;
    }

    public void setEncKey(String encKey) {
        this.encKey = encKey;
    }

    public void setEntityLevel(String entityLevel) {
        this.entityLevel = entityLevel;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIsOTPverified(Boolean isOTPverified) {
        this.isOTPverified = isOTPverified;
    }

    public void setIsSMSsend(Boolean isSMSsend) {
        this.isSMSsend = isSMSsend;
    }

    public void setIsValidUser(Boolean isValidUser) {
        this.isValidUser = isValidUser;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}
