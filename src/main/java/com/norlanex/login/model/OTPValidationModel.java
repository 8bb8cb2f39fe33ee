/*
 * Holds the OTP-validation response on top of BaseResponseModel: identity fields, the received
 * OTP, a signed-up flag and a list of AddOnDetails records. Gson binds each field by its JSON key,
 * and the getters hand the stored values back unchanged.
 */
package com.norlanex.login.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.List;

@Keep
public class OTPValidationModel extends BaseResponseModel {

    /**
     * A Boolean rather than a boolean, so it is null when the key isAlreadySignedUP, with capital
     * UP, is missing; callers that unbox it must check for null first.
     */
    @Expose
    @SerializedName("isAlreadySignedUP")
    private Boolean isAlreadySignedUp;
    @Expose
    @SerializedName("dsm_id")
    private String dsmId;
    @Expose
    @SerializedName("msisdn")
    private String msisdn;
    @Expose
    @SerializedName("recvd_otp")
    private String recvdOtp;
    @Expose
    @SerializedName("imei")
    private String imei;
    @Expose
    @SerializedName("userkey")
    private String userkey;
    @Expose
    @SerializedName("entityType")
    private String entityType;
    @SerializedName("addOnDetails")
    private List<AddOnDetails> addOnDetails = null;

    public List<AddOnDetails> getAddOnDetails() {
        return addOnDetails;
    }
    public Boolean getAlreadySignedUp() {
        return isAlreadySignedUp;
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

    public String getRecvdOtp() {
        return recvdOtp;
    }

    public String getUserkey() {
        return userkey;
    }

    public void setAlreadySignedUp(Boolean alreadySignedUp) {
        isAlreadySignedUp = alreadySignedUp;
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

    public void setRecvdOtp(String recvdOtp) {
        this.recvdOtp = recvdOtp;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }
}
