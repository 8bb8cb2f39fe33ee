/*
 * Update settings that Gson fills: whether an update is enabled and whether it is forced, the
 * message, URL and user type, a list of blocked circles, and per-circle configuration.
 */
package com.norlanex.smartret.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class AppUpdateModel {

    public List<String> getBlockedCircle() {
        return blockedCircle;
    }
    public List<CircleWiseDetails> getCircleWiseDetails() {
        return circleWiseDetails;
    }

    public String getMessage() {
        return Message;
    }

    public String getURL() {
        return URL;
    }

    public String getUserType() {
        return UserType;
    }

    /**
     * A primitive boolean, so an absent "isEnable" key reads as false.
     */
    public boolean isEnable() {
        return isEnable;
    }

    /**
     * Also false when the key is absent, so a missing key never forces an update.
     */
    public boolean isHardUpdate() {
        return isHardUpdate;
    }

    public void setBlockedCircle(List<String> blockedCircle) {
        this.blockedCircle = blockedCircle;
    }

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public void setIsHardUpdate(boolean isHardUpdate) {
        this.isHardUpdate = isHardUpdate;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setUserType(String userType) {
        this.UserType = userType;
    }

    @SerializedName("isHardUpdate")
    @Expose
    private boolean isHardUpdate;
    /**
     * The field names are capitalised to match the JSON keys "Message", "URL" and "UserType".
     */
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("URL")
    @Expose
    private String URL;
    @SerializedName("UserType")
    @Expose
    private String UserType;

    @SerializedName("isEnable")
    @Expose
    private boolean isEnable;

    /**
     * The list of blocked circles; it stays null rather than empty when "blocked_circle" is
     * absent.
     */
    @SerializedName("blocked_circle")
    @Expose
    private List<String> blockedCircle = null;

    /**
     * Filled from "circleWiseConfig"; it has no setter, so only Gson writes it.
     */
    @SerializedName("circleWiseConfig")
    @Expose
    private List<CircleWiseDetails> circleWiseDetails = null;


}
