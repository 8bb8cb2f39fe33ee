/*
 * Holds the agent section of a request body as string properties that Gson maps to and from JSON
 * through field annotations. Each field has @SerializedName for its JSON key and @Expose, so it is
 * included when the Gson instance honours only exposed fields. Gson reads and writes the fields
 * directly and does not call the getters or setters, which exist for application code. Setters
 * store whatever they are given with no checks, and every property is null until it is set.
 */
package com.norlanex.simexlib.voda.model.nonekyc.simexRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class VILAgent {
    @SerializedName("agentId")
    @Expose
    private String agentId;
    /**
     * The JSON key starts with a capital T, unlike the Java field. Gson matches keys exactly, so
     * an incoming key spelled termCode would leave this field null.
     */
    @SerializedName("TermCode")
    @Expose
    private String termCode;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("posCode")
    @Expose
    private String posCode;
    @SerializedName("posName")
    @Expose
    private String posName;
    @SerializedName("posAddress")
    @Expose
    private String posAddress;
    /**
     * Photo time and coordinates are kept as raw strings and nothing here parses or checks them,
     * so the values go out in whatever format the caller used.
     */
    @SerializedName("agentPhotoDateTime")
    @Expose
    private String agentPhotoDateTime;
    @SerializedName("agentPhotoLat")
    @Expose
    private String agentPhotoLat;
    @SerializedName("agentPhotoLong")
    @Expose
    private String agentPhotoLong;
    @SerializedName("agentOtpDateTime")
    @Expose
    private String agentOtpDateTime;
    /**
     * Serialized under img_sign. Renaming the Java field keeps that key, but editing the
     * annotation string changes the JSON.
     */
    @SerializedName("img_sign")
    @Expose
    private String imgSign;
    @SerializedName("agentPhoto")
    @Expose
    private String agentPhoto;
    @SerializedName("agentOtp")
    @Expose
    private String agentOtp;
    /**
     * This is a second coordinate pair, separate from agentPhotoLat and agentPhotoLong. The two
     * pairs are set independently and nothing keeps them equal.
     */
    @SerializedName("agentLatitude")
    @Expose
    private String agentLatitude;
    @SerializedName("declaration")
    @Expose
    private String declaration;
    @SerializedName("agentLongitude")
    @Expose
    private String agentLongitude;

    /**
     * Returns the stored reference, which is null if the value was never set or the key was absent
     * from parsed JSON.
     */
    public String getAgentId() {
        return agentId;
    }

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
     * Like every setter here, this overwrites the previous value and accepts null; the last write
     * is what gets serialized.
     */
    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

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
