/*
 * Holds one add-on record as Gson binds it from JSON with upper snake case keys such as
 * CIRCLE_CODE and DSM_MSISDN, and OTPValidationModel carries a list of these records. Every field
 * is a String that stays null when its key is absent, and the getters and setters only read and
 * write those fields. @Keep stops code shrinking from stripping or renaming the class and its
 * members, which reflection-based binding needs.
 */
package com.norlanex.login.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class AddOnDetails {

    @SerializedName("CIRCLE_CODE")
    @Expose
    private String circle;
    @SerializedName("DSMID")
    @Expose
    private String dSMID;
    @SerializedName("DSM_MSISDN")
    @Expose
    private String dSMMSISDN;
    @SerializedName("BRAND")
    @Expose
    private String bRAND;
    @SerializedName("SIMEX")
    @Expose
    private String simex;
    @SerializedName("PREPAID_NORMAL")
    @Expose
    private String prepaidNormal;
    @SerializedName("PREPAID_MNP")
    @Expose
    private String prepaidMnp;
    @SerializedName("CPOS_ENTITY_TYPE")
    @Expose
    private String cposEntityType;
    /**
     * Bound from the singular key CPOS_USER_ID and held as one String; nothing in this class
     * splits or parses it.
     */
    @SerializedName("CPOS_USER_ID")
    @Expose
    private String cposUserIds;

    public String getBRAND() {
        return bRAND;
    }

    public String getCircle() {
        return circle;
    }

    public String getCposEntityType() {
        return cposEntityType;
    }

    public String getCposUserIds() {
        return cposUserIds;
    }

    public String getDSMID() {
        return dSMID;
    }

    public String getDSMMSISDN() {
        return dSMMSISDN;
    }

    public String getPrepaidMnp() {
        return prepaidMnp;
    }

    public String getPrepaidNormal() {
        return prepaidNormal;
    }

    public String getSimex() {
        return simex;
    }

    /**
     * Second getter for the same bRAND field as getBRAND, so both always return the same value.
     */
    public String getbRAND() {
        return bRAND;
    }

    public String getdSMID() {
        return dSMID;
    }

    public String getdSMMSISDN() {
        return dSMMSISDN;
    }

    public void setBRAND(String bRAND) {
        this.bRAND = bRAND;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setCposEntityType(String cposEntityType) {
        this.cposEntityType = cposEntityType;
    }

    public void setCposUserIds(String cposUserIds) {
        this.cposUserIds = cposUserIds;
    }

    public void setDSMID(String dSMID) {
        this.dSMID = dSMID;
    }

    public void setDSMMSISDN(String dSMMSISDN) {
        this.dSMMSISDN = dSMMSISDN;
    }

    public void setPrepaidMnp(String prepaidMnp) {
        this.prepaidMnp = prepaidMnp;
    }

    public void setPrepaidNormal(String prepaidNormal) {
        this.prepaidNormal = prepaidNormal;
    }

    public void setSimex(String simex) {
        this.simex = simex;
    }

    /**
     * Writes the same field as setBRAND, just as setdSMID and setdSMMSISDN write the fields behind
     * setDSMID and setDSMMSISDN, so the last call of either pair wins.
     */
    public void setbRAND(String bRAND) {
        this.bRAND = bRAND;
    }

    public void setdSMID(String dSMID) {
        this.dSMID = dSMID;
    }

    public void setdSMMSISDN(String dSMMSISDN) {
        this.dSMMSISDN = dSMMSISDN;
    }
}
