/*
 * Holds the string parameters of one PostToPre request as a Gson-mapped JSON object: two OTP
 * values with their generation and verification times, the old SIM number, a migration reason,
 * authSignDoc, actionType and isSameName. Several field names differ from their keys, so the
 * @SerializedName text, not the getter name, decides what appears in the JSON. Values stay raw
 * strings with no checks, and with Gson's default settings null fields are left out on
 * serialisation.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class PostToPreParams {
    /**
     * Field and key differ: {"postpaidNoOtpGenerationTime":"t1"} fills
     * postpaidNoOtpOtpGenerationTime, so getPostpaidNoOtpOtpGenerationTime() returns "t1".
     */
    @SerializedName("postpaidNoOtpGenerationTime")
    @Expose
    private String postpaidNoOtpOtpGenerationTime;
    /**
     * Key and field differ in the case of Contact; the key aletrnateContactOtpGenerationTime must
     * be kept exactly, since Gson key matching is case-sensitive.
     */
    @SerializedName("aletrnateContactOtpGenerationTime")
    @Expose
    private String aletrnatecontactOtpGenerationTime;
    /**
     * Here the key carries an extra otp segment, postpaidNoOtpotpverificationdatatime, which the
     * field and its accessors do not have.
     */
    @SerializedName("postpaidNoOtpotpverificationdatatime")
    @Expose
    private String postpaidNoOtpverificationdatatime;
    @SerializedName("aletrnateContactOtpverificationDataTime")
    @Expose
    private String aletrnatecontactotpverificationdatatime;
    @SerializedName("oldsimNumber")
    @Expose
    private String oldsimNumber;
    @SerializedName("aletrnateContactOtp")
    @Expose
    private String aletrnatecontactOtp;
    @SerializedName("postpaidNoOtp")
    @Expose
    private String postpaidNoOtp;
    @SerializedName("migrationReason")
    @Expose
    private String migrationReason;
    @SerializedName("authSignDoc")
    @Expose
    private String authSignDoc;
    @SerializedName("actionType")
    @Expose
    private String actionType;
    @SerializedName("isSameName")
    @Expose
    private String isSameName;

    public String getActionType() {
        return actionType;
    }

    public String getAletrnatecontactOtp() {
        return aletrnatecontactOtp;
    }

    public String getAletrnatecontactOtpGenerationTime() {
        return aletrnatecontactOtpGenerationTime;
    }

    public String getAletrnatecontactotpverificationdatatime() {
        return aletrnatecontactotpverificationdatatime;
    }

    public String getAuthSignDoc() {
        return authSignDoc;
    }

    public String getIsSameName() {
        return isSameName;
    }

    public String getMigrationReason() {
        return migrationReason;
    }

    public String getOldsimNumber() {
        return oldsimNumber;
    }

    public String getPostpaidNoOtp() {
        return postpaidNoOtp;
    }

    public String getPostpaidNoOtpOtpGenerationTime() {
        return postpaidNoOtpOtpGenerationTime;
    }

    public String getPostpaidNoOtpverificationdatatime() {
        return postpaidNoOtpverificationdatatime;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setAletrnatecontactOtp(String aletrnatecontactOtp) {
        this.aletrnatecontactOtp = aletrnatecontactOtp;
    }

    /**
     * The final parameter only stops reassignment inside this method and changes nothing for
     * callers.
     */
    public void setAletrnatecontactOtpGenerationTime(final String aletrnatecontactOtpGenerationTime) {
        this.aletrnatecontactOtpGenerationTime = aletrnatecontactOtpGenerationTime;
    }

    public void setAletrnatecontactotpverificationdatatime(final String aletrnatecontactotpverificationdatatime) {
        this.aletrnatecontactotpverificationdatatime = aletrnatecontactotpverificationdatatime;
    }

    public void setAuthSignDoc(String authSignDoc) {
        this.authSignDoc = authSignDoc;
    }

    public void setIsSameName(String isSameName) {
        this.isSameName = isSameName;
    }

    public void setMigrationReason(String migrationReason) {
        this.migrationReason = migrationReason;
    }

    public void setOldsimNumber(final String oldsimNumber) {
        this.oldsimNumber = oldsimNumber;
    }

    public void setPostpaidNoOtp(String postpaidNoOtp) {
        this.postpaidNoOtp = postpaidNoOtp;
    }

    public void setPostpaidNoOtpOtpGenerationTime(final String postpaidNoOtpOtpGenerationTime) {
        this.postpaidNoOtpOtpGenerationTime = postpaidNoOtpOtpGenerationTime;
    }

    public void setPostpaidNoOtpverificationdatatime(final String postpaidNoOtpverificationdatatime) {
        this.postpaidNoOtpverificationdatatime = postpaidNoOtpverificationdatatime;
    }
}
