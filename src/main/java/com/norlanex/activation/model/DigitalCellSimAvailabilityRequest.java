/*
 * Request body that Gson serializes for a SIM-related action, carrying sixteen string fields. They
 * cover the SIM and old SIM, mobile number, transaction, user and agent, circle and POS circle,
 * brand, entity organisation and type, UPC code, and the sale and transaction kind. There are no
 * defaults and no validation: each field is set separately and stays null until then, and Gson's
 * default settings drop null fields from the output. Unlike the response models, this class
 * neither extends BaseResponseModel nor implements Serializable.
 */
package com.norlanex.activation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class DigitalCellSimAvailabilityRequest {
    @SerializedName("simNumber")
    @Expose
    private String simNumber;
    /**
     * actionType and transactionType are distinct keys ("actionType" and "transaction_type"). The
     * second is the only snake_case key in this class, so its annotation must keep the underscore.
     */
    @SerializedName("actionType")
    @Expose
    private String actionType;
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("transactionId")
    @Expose
    private String transactionId;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("agentId")
    @Expose
    private String agentId;
    @SerializedName("circleId")
    @Expose
    private String circleId;
    @SerializedName("posCircleId")
    @Expose
    private String posCircleId;
    @SerializedName("brand")
    @Expose
    private String brand;
    /**
     * Written under "reserveNumberFlag" rather than the field name, the same mapping
     * CynProvisionRequest uses.
     */
    @SerializedName("reserveNumberFlag")
    @Expose
    private String isReserveNumber;
    @SerializedName("entOrgId")
    @Expose
    private String entOrgId;
    /**
     * The key is "entTypeId", shorter than the "entityTypeId" used by the Cyn request models.
     * Values copied between these classes must go to the matching field.
     */
    @SerializedName("entTypeId")
    @Expose
    private String entTypeId;
    @SerializedName("digitalSale")
    @Expose
    private String digitalSale;
    /**
     * The key keeps the lowercase s of "oldsimNumber". JSON keys are case-sensitive, so
     * "oldSimNumber" would not match.
     */
    @SerializedName("oldsimNumber")
    @Expose
    private String oldsimNumber;

    @SerializedName("transaction_type")
    @Expose
    private String transactionType;

    @SerializedName("upcCode")
    @Expose
    private String upcCode;

    /**
     * upcCode's accessors sit ahead of the others but behave the same way, returning and storing
     * the field unchanged.
     */
    public String getUpcCode() {
        return upcCode;
    }

    public void setUpcCode(String upcCode) {
        this.upcCode = upcCode;
    }

    public String getSimNumber() {
        return simNumber;
    }

    public String getActionType() {
        return actionType;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getPosCircleId() {
        return posCircleId;
    }

    public String getBrand() {
        return brand;
    }

    public String getIsReserveNumber() {
        return isReserveNumber;
    }

    public String getEntOrgId() {
        return entOrgId;
    }

    public String getEntTypeId() {
        return entTypeId;
    }

    public String getDigitalSale() {
        return digitalSale;
    }

    public String getOldsimNumber() {
        return oldsimNumber;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setSimNumber(String simNumber) {
        this.simNumber = simNumber;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setPosCircleId(String posCircleId) {
        this.posCircleId = posCircleId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setIsReserveNumber(String isReserveNumber) {
        this.isReserveNumber = isReserveNumber;
    }

    public void setEntOrgId(String entOrgId) {
        this.entOrgId = entOrgId;
    }

    public void setEntTypeId(String entTypeId) {
        this.entTypeId = entTypeId;
    }

    public void setDigitalSale(String digitalSale) {
        this.digitalSale = digitalSale;
    }

    public void setOldsimNumber(String oldsimNumber) {
        this.oldsimNumber = oldsimNumber;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }
}
