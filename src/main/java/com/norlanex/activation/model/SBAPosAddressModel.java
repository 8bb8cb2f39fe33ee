/*
 * Gson-mapped record of an agent's point-of-sale address details: names, mobile number, photo, the
 * poiFront and poiBack values, location, identifiers and flags, all held as Strings. Every field
 * has a plain getter and setter with no checks, so values keep exactly the text the JSON or caller
 * supplied, and absent keys stay null. @SerializedName fixes each JSON key independently of the
 * Java name, and @Keep stops the shrinker from stripping or renaming the class, so Gson's
 * reflective access still finds it.
 */
package com.norlanex.activation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class SBAPosAddressModel {

    @SerializedName("actionType")
    @Expose
    private String actionType;
    @SerializedName("agentAddress")
    @Expose
    private String agentAddress;
    @SerializedName("agentFirstName")
    @Expose
    private String agentFirstName;
    @SerializedName("agentLastName")
    @Expose
    private String agentLastName;
    @SerializedName("agentMiddleName")
    @Expose
    private String agentMiddleName;
    @SerializedName("agentMobileNumber")
    @Expose
    private String agentMobileNumber;
    @SerializedName("agentPhoto")
    @Expose
    private String agentPhoto;
    /**
     * The JSON key is agentId, while the Java field and its accessors keep the spelling agnetID;
     * renaming the field or accessors does not change the key, which is fixed by the annotation.
     */
    @SerializedName("agentId")
    @Expose
    private String agnetID;
    @SerializedName("appId")
    @Expose
    private String appId;
    @SerializedName("brand")
    @Expose
    private String brand;
    @SerializedName("circleId")
    @Expose
    private String circleId;
    @SerializedName("entOrgId")
    @Expose
    private String entOrgId;
    @SerializedName("entityType")
    @Expose
    private String entityType;
    /**
     * Coordinates are carried as text, not numbers, so any parsing or formatting is left to the
     * caller.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("operationType")
    @Expose
    private String operationType;
    @SerializedName("permission")
    @Expose
    private String permission;
    @SerializedName("poiBack")
    @Expose
    private String poiBack;
    @SerializedName("poiFront")
    @Expose
    private String poiFront;
    @SerializedName("retShopName")
    private String retailerShopName;
    @SerializedName("transactionId")
    private String transactionId;
    /**
     * The key eTopUpNumber keeps its lowercase first letter, which is why the accessors are named
     * geteTopUpNumber and seteTopUpNumber.
     */
    @SerializedName("eTopUpNumber")
    @Expose
    private String eTopUpNumber;

    public String getActionType() {
        return actionType;
    }

    public String getAgentAddress() {
        return agentAddress;
    }

    public String getAgentFirstName() {
        return agentFirstName;
    }

    public String getAgentLastName() {
        return agentLastName;
    }

    public String getAgentMiddleName() {
        return agentMiddleName;
    }

    public String getAgentMobileNumber() {
        return agentMobileNumber;
    }

    public String getAgentPhoto() {
        return agentPhoto;
    }

    /**
     * Returns the value read from or written to the JSON key agentId.
     */
    public String getAgnetID() {
        return agnetID;
    }

    public String getAppId() {
        return appId;
    }

    public String getBrand() {
        return brand;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getEntOrgId() {
        return entOrgId;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getPermission() {
        return permission;
    }

    public String getPoiBack() {
        return poiBack;
    }

    public String getPoiFront() {
        return poiFront;
    }

    /**
     * Backed by the JSON key retShopName, not retailerShopName.
     */
    public String getRetailerShopName() {
        return retailerShopName;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Returns null when the response had no eTopUpNumber key and no setter call filled it.
     */
    public String geteTopUpNumber() {
        return eTopUpNumber;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setAgentAddress(String agentAddress) {
        this.agentAddress = agentAddress;
    }

    public void setAgentFirstName(String agentFirstName) {
        this.agentFirstName = agentFirstName;
    }

    public void setAgentLastName(String agentLastName) {
        this.agentLastName = agentLastName;
    }

    public void setAgentMiddleName(String agentMiddleName) {
        this.agentMiddleName = agentMiddleName;
    }

    public void setAgentMobileNumber(String agentMobileNumber) {
        this.agentMobileNumber = agentMobileNumber;
    }

    public void setAgentPhoto(String agentPhoto) {
        this.agentPhoto = agentPhoto;
    }

    public void setAgnetID(String agnetID) {
        this.agnetID = agnetID;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setEntOrgId(String entOrgId) {
        this.entOrgId = entOrgId;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    /**
     * Stores the text as given, with no range or format check on the coordinate.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setPoiBack(String poiBack) {
        this.poiBack = poiBack;
    }

    public void setPoiFront(String poiFront) {
        this.poiFront = poiFront;
    }

    public void setRetailerShopName(String retailerShopName) {
        this.retailerShopName = retailerShopName;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void seteTopUpNumber(String eTopUpNumber) {
        this.eTopUpNumber = eTopUpNumber;
    }
}
