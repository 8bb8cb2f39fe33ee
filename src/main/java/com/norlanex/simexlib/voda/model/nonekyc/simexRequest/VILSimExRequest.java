/*
 * Defines the top-level request body that Gson serializes. It holds mostly string fields, one
 * boolean, and nested objects for document data, eKYC results, a session object and a list of
 * named data groups. Application code fills it through setters, and Gson then turns the annotated
 * fields into JSON keys, several of which differ from the Java names. Nesting runs from dataList
 * through VILDataList and VILParameterListClass down to VILParameterList items, and from document
 * to the agent, customer and third-party sections. Setters do no checks, so a missing value only
 * shows up as a null field, which Gson by default leaves out.
 */
package com.norlanex.simexlib.voda.model.nonekyc.simexRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.ekyc.model.ekycAuth.EkycAuthResponse;
import com.norlanex.ekyc.model.ekycAuth.EkycResponse;

import java.util.List;

@Keep
public class VILSimExRequest {

    @SerializedName("ecs_trans_id")
    @Expose
    private String ecs_trans_id;
    /**
     * Held in livenessscore but written under live_img_vs_poi_score. The next two score fields
     * also map to keys unlike their Java names. All three are strings with no numeric parsing, so
     * they go out in whatever decimal format the caller used.
     */
    @SerializedName("live_img_vs_poi_score")
    @Expose
    private String livenessscore;
    @SerializedName("live_img_vs_img_score")
    @Expose
    private String historicalScore;
    @SerializedName("live_poi_vs_poi_score")
    @Expose
    private String poiNumberScore;
    @SerializedName("verifier_type")
    @Expose
    private String verifier_type;
    /**
     * circle, circle_code, loginCircleCode and dsaCircleId are four separate fields, each set on
     * its own. Nothing here derives one from another.
     */
    @SerializedName("circle")
    @Expose
    private String circle;
    @SerializedName("mpin")
    @Expose
    private String mpin;
    @SerializedName("paymentMode")
    @Expose
    private String paymentMode;
    @SerializedName("paymentDeductionSource")
    @Expose
    private String paymentDeductionSource;
    @SerializedName("is_existing_ekyc")
    @Expose
    private String isExistingEkyc;
    @SerializedName("simType")
    @Expose
    private String simType;
    @SerializedName("entityType")
    @Expose
    private String entityType;
    /**
     * Written under authDetails, although the field and its accessors are spelled authDatils. Only
     * the annotation string decides the JSON key.
     */
    @SerializedName("authDetails")
    @Expose
    private EkycAuthResponse authDatils;
    @SerializedName("hyperTrxnId")
    @Expose
    private String hyperTrxnId;
    @SerializedName("circle_code")
    @Expose
    private String circle_code;
    /**
     * The key is spelled cutomerEkycDetails exactly as shown. Customer and agent eKYC results
     * share the EkycResponse type but are held in separate fields.
     */
    @SerializedName("cutomerEkycDetails")
    @Expose
    private EkycResponse cutomerEkycDetails;
    @SerializedName("agentEkycDetails")
    @Expose
    private EkycResponse agentEkycDetails;
    @SerializedName("faulty_or_damage")
    @Expose
    private String faultyOrDamage;
    /**
     * A single string, separate from the structured data in the document field. The two are set
     * independently.
     */
    @SerializedName("documentDetails")
    @Expose
    private String documentDetails;
    @SerializedName("simexcharge")
    @Expose
    private String simexcharge;
    /**
     * mobileNumber, oldSimNumber and newSimNumber are strings, so leading zeros or a plus sign are
     * kept exactly as given, which a numeric type would lose.
     */
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    /**
     * The JSON key is retailerMsisdn, but the field and accessors are spelled reatilerMsisdn, and
     * code must call them as spelled.
     */
    @SerializedName("retailerMsisdn")
    @Expose
    private String reatilerMsisdn;
    @SerializedName("Cpos_Txn_Id")
    @Expose
    private String cposTxnId;
    @SerializedName("oldSimNumber")
    @Expose
    private String oldSimNumber;
    @SerializedName("brand")
    @Expose
    private String brand;
    @SerializedName("loginCircleCode")
    @Expose
    private String loginCircleCode;
    @SerializedName("alternateNumber")
    @Expose
    private String alternateNumber;
    @SerializedName("simExType")
    @Expose
    private String simExType;
    /**
     * This top-level agentId is separate from the agentId inside document.agent. The two are set
     * independently and nothing copies one to the other.
     */
    @SerializedName("agentId")
    @Expose
    private String agentId;
    @SerializedName("newSimNumber")
    @Expose
    private String newSimNumber;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("contractType")
    @Expose
    private String contractType;
    @SerializedName("dsaCircleId")
    @Expose
    private String dsaCircleId;
    /**
     * Null rather than empty until setDataList is called. getDataList returns the stored list
     * itself, so adding to it changes what gets serialized.
     */
    @SerializedName("dataList")
    @Expose
    private List<VILDataList> dataList = null;
    /**
     * The key reasonToExchange is stored in reasonToExchnage and reached through
     * getReasonToExchnage and setReasonToExchnage.
     */
    @SerializedName("reasonToExchange")
    @Expose
    private String reasonToExchnage;
    /**
     * Holds the agent, customer and third-party sections, so calling setDocument replaces all
     * three at once.
     */
    @SerializedName("document")
    @Expose
    private VILDocument document;
    /**
     * Written as a nested JSON object under hyperVergeData.
     */
    @SerializedName("hyperVergeData")
    @Expose
    private HypervergeSession hyperVergeData;
    /**
     * Held as a string, and isAgentPhotoAvailable returns that string unchanged, so callers
     * compare text rather than test a boolean.
     */
    @SerializedName("isAgentPhotoAvailable")
    @Expose
    private String isAgentPhotoAvailable;
    /**
     * Sent under the key deviceId, while held in the field imei and reached through getImei and
     * setImei.
     */
    @SerializedName("deviceId")
    @Expose
    private String imei;
    /**
     * Sent under the key userId, while held in cposUserId.
     */
    @SerializedName("userId")
    @Expose
    private String cposUserId;
    @SerializedName("channel")
    @Expose
    private String channel;
    @SerializedName("sslUserName")
    @Expose
    private String sslUserName;
    @SerializedName("custEmailId")
    @Expose
    private String custEmailId;
    @SerializedName("allImages")
    @Expose
    private String allImages;
    /**
     * A primitive, so it defaults to false and, unlike the nullable fields, is never null. Gson
     * therefore always writes it, sending false when setRoaming was never called.
     */
    @SerializedName("isRoaming")
    @Expose
    private boolean isRoaming;

    @SerializedName("agentMsisdn")
    @Expose
    private String agentMsisdn;

    @SerializedName("documentDetails")
    public boolean isRoaming() {
        return isRoaming;
    }

    public void setRoaming(boolean roaming) {
        isRoaming = roaming;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public String getMpin() {
        return mpin;
    }

    public void setMpin(String mpin) {
        this.mpin = mpin;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getPaymentDeductionSource() {
        return paymentDeductionSource;
    }

    public void setPaymentDeductionSource(String paymentDeductionSource) {
        this.paymentDeductionSource = paymentDeductionSource;
    }

    public String getIsExistingEkyc() {
        return isExistingEkyc;
    }

    public void setIsExistingEkyc(String isExistingEkyc) {
        this.isExistingEkyc = isExistingEkyc;
    }

    public String getHistoricalScore() {
        return historicalScore;
    }

    public void setHistoricalScore(String historicalScore) {
        this.historicalScore = historicalScore;
    }

    public String getPoiNumberScore() {
        return poiNumberScore;
    }

    public void setPoiNumberScore(String poiNumberScore) {
        this.poiNumberScore = poiNumberScore;
    }

    public String getVerifier_type() {
        return verifier_type;
    }

    public void setVerifier_type(String verifier_type) {
        this.verifier_type = verifier_type;
    }

    public String getEcs_trans_id() {
        return ecs_trans_id;
    }

    public void setEcs_trans_id(String ecs_trans_id) {
        this.ecs_trans_id = ecs_trans_id;
    }

    public String getLivenessscore() {
        return livenessscore;
    }

    public void setLivenessscore(String livenessscore) {
        this.livenessscore = livenessscore;
    }

    public String getSimType() {
        return simType;
    }

    public void setSimType(String simType) {
        this.simType = simType;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public EkycAuthResponse getAuthDatils() {
        return authDatils;
    }

    public void setAuthDatils(EkycAuthResponse authDatils) {
        this.authDatils = authDatils;
    }

    public String getHyperTrxnId() {
        return hyperTrxnId;
    }

    public void setHyperTrxnId(String hyperTrxnId) {
        this.hyperTrxnId = hyperTrxnId;
    }

    public String getCircle_code() {
        return circle_code;
    }

    public void setCircle_code(String circle_code) {
        this.circle_code = circle_code;
    }

    public EkycResponse getCutomerEkycDetails() {
        return cutomerEkycDetails;
    }

    public void setCutomerEkycDetails(EkycResponse cutomerEkycDetails) {
        this.cutomerEkycDetails = cutomerEkycDetails;
    }

    public EkycResponse getAgentEkycDetails() {
        return agentEkycDetails;
    }

    public void setAgentEkycDetails(EkycResponse agentEkycDetails) {
        this.agentEkycDetails = agentEkycDetails;
    }

    public String getFaultyOrDamage() {
        return faultyOrDamage;
    }

    public void setFaultyOrDamage(String faultyOrDamage) {
        this.faultyOrDamage = faultyOrDamage;
    }

    public String getDocumentDetails() {
        return documentDetails;
    }

    public void setDocumentDetails(String documentDetails) {
        this.documentDetails = documentDetails;
    }

    public String getSimexcharge() {
        return simexcharge;
    }

    public void setSimexcharge(String simexcharge) {
        this.simexcharge = simexcharge;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getReatilerMsisdn() {
        return reatilerMsisdn;
    }

    public void setReatilerMsisdn(String reatilerMsisdn) {
        this.reatilerMsisdn = reatilerMsisdn;
    }

    public String getCposTxnId() {
        return cposTxnId;
    }

    public void setCposTxnId(String cposTxnId) {
        this.cposTxnId = cposTxnId;
    }

    public String getOldSimNumber() {
        return oldSimNumber;
    }

    public void setOldSimNumber(String oldSimNumber) {
        this.oldSimNumber = oldSimNumber;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getLoginCircleCode() {
        return loginCircleCode;
    }

    public void setLoginCircleCode(String loginCircleCode) {
        this.loginCircleCode = loginCircleCode;
    }

    public String getAlternateNumber() {
        return alternateNumber;
    }

    public void setAlternateNumber(String alternateNumber) {
        this.alternateNumber = alternateNumber;
    }

    public String getSimExType() {
        return simExType;
    }

    public void setSimExType(String simExType) {
        this.simExType = simExType;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getNewSimNumber() {
        return newSimNumber;
    }

    public void setNewSimNumber(String newSimNumber) {
        this.newSimNumber = newSimNumber;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public String getDsaCircleId() {
        return dsaCircleId;
    }

    public void setDsaCircleId(String dsaCircleId) {
        this.dsaCircleId = dsaCircleId;
    }

    /**
     * Returns the live list reference, or null if none was set.
     */
    public List<VILDataList> getDataList() {
        return dataList;
    }

    public void setDataList(List<VILDataList> dataList) {
        this.dataList = dataList;
    }

    public String getReasonToExchnage() {
        return reasonToExchnage;
    }

    public void setReasonToExchnage(String reasonToExchnage) {
        this.reasonToExchnage = reasonToExchnage;
    }


    public VILDocument getDocument() {
        return document;
    }

    public void setDocument(VILDocument document) {
        this.document = document;
    }

    /**
     * Returns the stored session object itself, so changes made through it reach the serialized
     * request.
     */
    public HypervergeSession getHyperVergeData() {
        return hyperVergeData;
    }

    public void setHyperVergeData(HypervergeSession hyperVergeData) {
        this.hyperVergeData = hyperVergeData;
    }

    /**
     * Reads like a boolean query but returns the stored string, which may be null.
     */
    public String isAgentPhotoAvailable() {
        return isAgentPhotoAvailable;
    }

    /**
     * The setter name drops the is prefix and stores the string as given.
     */
    public void setAgentPhotoAvailable(String isAgentPhotoAvailable) {
        this.isAgentPhotoAvailable = isAgentPhotoAvailable;
    }

    /**
     * Returns the value sent as deviceId.
     */
    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getCposUserId() {
        return cposUserId;
    }

    public void setCposUserId(String cposUserId) {
        this.cposUserId = cposUserId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSslUserName() {
        return sslUserName;
    }

    public void setSslUserName(String sslUserName) {
        this.sslUserName = sslUserName;
    }

    /**
     * Stored as given, with no format check on the address.
     */
    public String getCustEmailId() {
        return custEmailId;
    }

    public void setCustEmailId(String custEmailId) {
        this.custEmailId = custEmailId;
    }

    /**
     * All images travel in this one string. The class does not split or join it, so the caller
     * builds its whole content.
     */
    public String getAllImages() {
        return allImages;
    }

    public void setAllImages(String allImages) {
        this.allImages = allImages;
    }

    /**
     * Top-level agentMsisdn. VILAgent has no field for it.
     */
    public String getAgentMsisdn() {
        return agentMsisdn;
    }

    public void setAgentMsisdn(String agentMsisdn) {
        this.agentMsisdn = agentMsisdn;
    }

}
