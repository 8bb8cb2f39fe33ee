/*
 * Carries the fields of an authentication request as a Gson-mapped data object with no logic
 * beyond plain getters and setters. Each private String field is written to and read from JSON
 * under the key given in its @SerializedName. Every field also carries @Expose, so a Gson instance
 * set to exclude unexposed fields still includes all of them. The class shares most fields with
 * EkycRequest, but it adds usesPa, usesPfa and usesPi and omits pfr, lr, connectionType and
 * customerCircle.
 */
package com.norlanex.ekyc.model.ekycAuth;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class EkycAuthRequest {

    /**
     * The JSON key comes from the annotation, not the field name. Renaming a field leaves the
     * request JSON as it is, but editing a key string changes it. By default Gson leaves out any
     * field that is still null.
     */
    @SerializedName("customerMsisdn")
    @Expose
    private String customerMsisdn;
    @SerializedName("agentMsisdn")
    @Expose
    private String agentMsisdn;
    @SerializedName("retailerMsisdn")
    @Expose
    private String retailerMsisdn;
    /**
     * tid is a plain String, so a value such as ValueConstant.TEXT_EKYC_TID fits it unchanged.
     */
    @SerializedName("tid")
    @Expose
    private String tid;
    @SerializedName("userType")
    @Expose
    private String userType;
    @SerializedName("appId")
    @Expose
    private String appId;
    /**
     * pidData is held as one opaque String. setPidData stores whatever it is given, with no
     * parsing or checks.
     */
    @SerializedName("pidData")
    @Expose
    private String pidData;
    @SerializedName("consent")
    @Expose
    private String consent;
    @SerializedName("applicationType")
    @Expose
    private String applicationType;
    @SerializedName("agentImei")
    @Expose
    private String agentImei;
    /**
     * Flag fields such as usesPa are Strings, so they take values like
     * ValueConstant.TEXT_EKYC_USES_PA ("false") directly. Any other string, including one that is
     * neither "true" nor "false", is also accepted.
     */
    @SerializedName("usesPa")
    @Expose
    private String usesPa;
    @SerializedName("usesPfa")
    @Expose
    private String usesPfa;
    @SerializedName("appTxnId")
    @Expose
    private String appTxnId;
    /**
     * usesPi, like usesPa and usesPfa, exists only in this class and has no counterpart in
     * EkycRequest.
     */
    @SerializedName("usesPi")
    @Expose
    private String usesPi;
    @SerializedName("usesBt")
    @Expose
    private String usesBt;
    @SerializedName("usesOtp")
    @Expose
    private String usesOtp;
    @SerializedName("operationType")
    @Expose
    private String operationType;
    @SerializedName("usesBio")
    @Expose
    private String usesBio;
    @SerializedName("agentCircleCode")
    @Expose
    private String agentCircleCode;
    @SerializedName("uid")
    @Expose
    private String uid;
    /**
     * udc is a String, matching ValueConstant.TEXT_EKYC_UDC, and is serialized under the key
     * "udc".
     */
    @SerializedName("udc")
    @Expose
    private String udc;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("uidaiOperationType")
    @Expose
    private String uidaiOperationType;

    /**
     * Each getter returns the stored reference, and each setter assigns without checks. As a
     * result, null or empty values pass straight through to serialization.
     */
    public String getCustomerMsisdn() {
        return customerMsisdn;
    }

    public void setCustomerMsisdn(String customerMsisdn) {
        this.customerMsisdn = customerMsisdn;
    }

    public String getAgentMsisdn() {
        return agentMsisdn;
    }

    public void setAgentMsisdn(String agentMsisdn) {
        this.agentMsisdn = agentMsisdn;
    }

    public String getRetailerMsisdn() {
        return retailerMsisdn;
    }

    public void setRetailerMsisdn(String retailerMsisdn) {
        this.retailerMsisdn = retailerMsisdn;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPidData() {
        return pidData;
    }

    public void setPidData(String pidData) {
        this.pidData = pidData;
    }

    public String getConsent() {
        return consent;
    }

    public void setConsent(String consent) {
        this.consent = consent;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public String getAgentImei() {
        return agentImei;
    }

    public void setAgentImei(String agentImei) {
        this.agentImei = agentImei;
    }

    public String getUsesPa() {
        return usesPa;
    }

    public void setUsesPa(String usesPa) {
        this.usesPa = usesPa;
    }

    public String getUsesPfa() {
        return usesPfa;
    }

    public void setUsesPfa(String usesPfa) {
        this.usesPfa = usesPfa;
    }

    public String getAppTxnId() {
        return appTxnId;
    }

    public void setAppTxnId(String appTxnId) {
        this.appTxnId = appTxnId;
    }

    public String getUsesPi() {
        return usesPi;
    }

    public void setUsesPi(String usesPi) {
        this.usesPi = usesPi;
    }

    public String getUsesBt() {
        return usesBt;
    }

    public void setUsesBt(String usesBt) {
        this.usesBt = usesBt;
    }

    public String getUsesOtp() {
        return usesOtp;
    }

    public void setUsesOtp(String usesOtp) {
        this.usesOtp = usesOtp;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getUsesBio() {
        return usesBio;
    }

    public void setUsesBio(String usesBio) {
        this.usesBio = usesBio;
    }

    public String getAgentCircleCode() {
        return agentCircleCode;
    }

    public void setAgentCircleCode(String agentCircleCode) {
        this.agentCircleCode = agentCircleCode;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUdc() {
        return udc;
    }

    public void setUdc(String udc) {
        this.udc = udc;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUidaiOperationType() {
        return uidaiOperationType;
    }

    /**
     * Like every setter here, this one neither validates nor normalises its argument.
     */
    public void setUidaiOperationType(String uidaiOperationType) {
        this.uidaiOperationType = uidaiOperationType;
    }

}
