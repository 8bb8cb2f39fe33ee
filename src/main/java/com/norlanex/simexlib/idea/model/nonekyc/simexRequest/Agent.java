/*
 * Request-side bean for the agent half of a submission. It holds location, an OTP with its time, a
 * photo with its own time and coordinates, a signature, a declaration and point-of-sale details.
 * Gson writes each field under the key in its @SerializedName, which is not always the field name
 * (img_sign, TermCode). Every value is a String, so the caller must format coordinates and
 * timestamps before setting them. The class is not a BaseResponseModel and is reached through
 * Document.getAgent.
 */
package com.norlanex.simexlib.idea.model.nonekyc.simexRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep

public class Agent {
    /**
     * Two coordinate pairs exist: agentLatitude/agentLongitude here and
     * agentPhotoLat/agentPhotoLong below. They are set separately, and nothing here keeps them
     * equal.
     */
    @SerializedName("agentLatitude")
    @Expose
    private String agentLatitude;
    @SerializedName("agentLongitude")
    @Expose
    private String agentLongitude;
    @SerializedName("agentOtp")
    @Expose
    private String agentOtp;
    @SerializedName("agentOtpDateTime")
    @Expose
    private String agentOtpDateTime;
    /**
     * agentPhoto and imgSign hold image content as strings; the class does no encoding, so the
     * caller supplies them in the form the server expects.
     */
    @SerializedName("agentPhoto")
    @Expose
    private String agentPhoto;
    @SerializedName("agentPhotoDateTime")
    @Expose
    private String agentPhotoDateTime;
    @SerializedName("agentPhotoLat")
    @Expose
    private String agentPhotoLat;
    @SerializedName("agentPhotoLong")
    @Expose
    private String agentPhotoLong;
    @SerializedName("declaration")
    @Expose
    private String declaration;
    /**
     * The snake-case key img_sign differs from the camelCase field name; keep the annotation when
     * renaming the field.
     */
    @SerializedName("img_sign")
    @Expose
    private String imgSign;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("posAddress")
    @Expose
    private String posAddress;
    @SerializedName("posCode")
    @Expose
    private String posCode;
    @SerializedName("posName")
    @Expose
    private String posName;
    /**
     * The key TermCode starts with a capital letter, unlike the others, and Gson matches it
     * exactly, case included.
     */
    @SerializedName("TermCode")
    @Expose
    private String termCode;

    public String getAgentLatitude() {
        return agentLatitude;
    }

    public String getAgentLongitude() {
        return agentLongitude;
    }

    public String getAgentOtp() {
        return agentOtp;
    }

    public String getAgentOtpDateTime() {
        return agentOtpDateTime;
    }

    public String getAgentPhoto() {
        return agentPhoto;
    }

    public String getAgentPhotoDateTime() {
        return agentPhotoDateTime;
    }

    public String getAgentPhotoLat() {
        return agentPhotoLat;
    }

    public String getAgentPhotoLong() {
        return agentPhotoLong;
    }

    public String getDeclaration() {
        return declaration;
    }

    public String getImgSign() {
        return imgSign;
    }

    public String getName() {
        return name;
    }

    public String getPosAddress() {
        return posAddress;
    }

    public String getPosCode() {
        return posCode;
    }

    public String getPosName() {
        return posName;
    }

    public String getTermCode() {
        return termCode;
    }

    /**
     * Setters only assign and validate nothing. Under Gson's default settings, any field left null
     * is omitted from the written JSON.
     */
    public void setAgentLatitude(String agentLatitude) {
        this.agentLatitude = agentLatitude;
    }

    public void setAgentLongitude(String agentLongitude) {
        this.agentLongitude = agentLongitude;
    }

    public void setAgentOtp(String agentOtp) {
        this.agentOtp = agentOtp;
    }

    public void setAgentOtpDateTime(String agentOtpDateTime) {
        this.agentOtpDateTime = agentOtpDateTime;
    }

    public void setAgentPhoto(String agentPhoto) {
        this.agentPhoto = agentPhoto;
    }

    public void setAgentPhotoDateTime(String agentPhotoDateTime) {
        this.agentPhotoDateTime = agentPhotoDateTime;
    }

    public void setAgentPhotoLat(String agentPhotoLat) {
        this.agentPhotoLat = agentPhotoLat;
    }

    public void setAgentPhotoLong(String agentPhotoLong) {
        this.agentPhotoLong = agentPhotoLong;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public void setImgSign(String imgSign) {
        this.imgSign = imgSign;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosAddress(String posAddress) {
        this.posAddress = posAddress;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public void setTermCode(String termCode) {
        this.termCode = termCode;
    }

}
