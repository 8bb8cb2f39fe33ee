/*
 * Gson model for the query parameters of the survey request. The activity fills each field with
 * Base64 text from encryptString, so the values are ciphertext rather than plain numbers or codes.
 * A field left unset stays null, and Gson leaves nulls out of the JSON by default.
 */
package com.norlanex.smartret.ui.home.notification.rnps.service.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class QueryParameterMap {

    /**
     * Holds the encrypted empty string for RET users, and the encrypted login number for others.
     */
    @SerializedName("agentMsisdn")
    @Expose
    private String agentMsisdn;
    @SerializedName("circleCode")
    @Expose
    private String circleCode;
    /**
     * Holds encrypted "N" for RET users and encrypted "Y" for all others.
     */
    @SerializedName("isAgent")
    @Expose
    private String isAgent;
    /**
     * The login number for RET users; otherwise the stored retailer number.
     */
    @SerializedName("retailerMsisdn")
    @Expose
    private String retailerMsisdn;
    /**
     * Read from preferences before encryption, and empty when nothing has been stored.
     */
    @SerializedName("surveyId")
    @Expose
    private String surveyId;

    /**
     * @return The agentMsisdn
     */
    public String getAgentMsisdn() {
        return agentMsisdn;
    }

    /**
     * @param agentMsisdn The agentMsisdn
     */
    public void setAgentMsisdn(String agentMsisdn) {
        this.agentMsisdn = agentMsisdn;
    }

    /**
     * @return The circleCode
     */
    public String getCircleCode() {
        return circleCode;
    }

    /**
     * @param circleCode The circleCode
     */
    public void setCircleCode(String circleCode) {
        this.circleCode = circleCode;
    }

    /**
     * @return The isAgent
     */
    public String getIsAgent() {
        return isAgent;
    }

    /**
     * @param isAgent The isAgent
     */
    public void setIsAgent(String isAgent) {
        this.isAgent = isAgent;
    }

    /**
     * @return The retailerMsisdn
     */
    public String getRetailerMsisdn() {
        return retailerMsisdn;
    }

    /**
     * @param retailerMsisdn The retailerMsisdn
     */
    public void setRetailerMsisdn(String retailerMsisdn) {
        this.retailerMsisdn = retailerMsisdn;
    }

    /**
     * @return The surveyId
     */
    public String getSurveyId() {
        return surveyId;
    }

    /**
     * @param surveyId The surveyId
     */
    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

}
