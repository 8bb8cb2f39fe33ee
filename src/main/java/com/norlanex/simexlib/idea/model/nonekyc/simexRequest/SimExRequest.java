/*
 * Plain data holder for one SIM exchange request that Gson turns into JSON. Callers fill it
 * through the setters, and Gson writes each field under the key in its @SerializedName, recursing
 * into the nested EkycResponse, EkycAuthResponse, HypervergeSession, Document and DataList
 * objects. No method validates, converts or derives anything, so no call order is required and any
 * field never set goes out at its default. Several Java field names differ from their wire keys,
 * so the annotations, not the field names, decide the JSON shape.
 */
package com.norlanex.simexlib.idea.model.nonekyc.simexRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.ekyc.model.ekycAuth.EkycAuthResponse;
import com.norlanex.ekyc.model.ekycAuth.EkycResponse;

import java.util.List;

@Keep
public class SimExRequest {

    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("simExType")
    @Expose
    private String simExType;
    @SerializedName("brand")
    @Expose
    private String brand;
    @SerializedName("simType")
    @Expose
    private String simType;

    @SerializedName("channel")
    @Expose
    private String channel;
    /**
     * The wire key is reasonToExchange, which differs from the field and accessor spelling.
     * Anything reading the JSON must use the key, not the Java name.
     */
    @SerializedName("reasonToExchange")
    @Expose
    private String reasonToExchnage;
    /**
     * Sent as deviceId, not imei. Renaming the Java field leaves the JSON unchanged, while editing
     * the annotation value changes the key the receiver sees.
     */
    @SerializedName("deviceId")
    @Expose
    private String imei;

    @SerializedName("oldSimNumber")
    @Expose
    private String oldSimNumber;

    @SerializedName("newSimNumber")
    @Expose
    private String newSimNumber;

    @SerializedName("agentMsisdn")
    @Expose
    private String agentMsisdn;

    /**
     * Serialized as retailerMsisdn regardless of the field's own spelling.
     */
    @SerializedName("retailerMsisdn")
    @Expose
    private String reatilerMsisdn;

    @SerializedName("alternateNumber")
    @Expose
    private String alternateNumber;
    /**
     * These three score fields go out under keys unlike their field names: livenessscore as
     * live_img_vs_poi_score, poiNumberScore as live_poi_vs_poi_score and historicalScore as
     * live_img_vs_img_score. They are Strings, so Gson writes them as JSON strings rather than
     * numbers, in whatever format the caller supplies.
     */
    @SerializedName("live_img_vs_poi_score")
    @Expose
    private String livenessscore;

    @SerializedName("live_poi_vs_poi_score")
    @Expose
    private String poiNumberScore;

    @SerializedName("live_img_vs_img_score")
    @Expose
    private String historicalScore;
    /**
     * Gson writes this key exactly as spelled in the annotation, so any change to it changes the
     * JSON field the receiver gets.
     */
    @SerializedName("cutomerEkycDetails")
    @Expose
    private EkycResponse cutomerEkycDetails;
    /**
     * Serialized under authDetails, not the field name.
     */
    @SerializedName("authDetails")
    @Expose
    private EkycAuthResponse authDatils;

    @SerializedName("hyperVergeData")
    @Expose
    private HypervergeSession hyperVergeData;
    @SerializedName("category")
    @Expose
    private String category;
    /**
     * A primitive boolean cannot be absent. When never set it is written as false, unlike the
     * String fields, which Gson leaves out when null under its default settings.
     */
    @SerializedName("isRoaming")
    @Expose
    private boolean isRoaming;
    @SerializedName("allImages")
    @Expose
    private String allImages;
    @SerializedName("documentDetails")
    @Expose
    private String documentDetails;
    @SerializedName("custEmailId")
    @Expose
    private String custEmailId;
    @SerializedName("ecs_trans_id")
    @Expose
    private String ecs_trans_id;
    @SerializedName("simexcharge")
    @Expose
    private String simexcharge;
    @SerializedName("hyperTrxnId")
    @Expose
    private String hyperTrxnId;
    /**
     * Goes out as userId, not cposUserId.
     */
    @SerializedName("userId")
    @Expose
    private String cposUserId;

    @SerializedName("sslUserName")
    @Expose
    private String sslUserName;

    @SerializedName("agentId")
    @Expose
    private String agentId;

    @SerializedName("circle")
    @Expose
    private String circle;

    /**
     * Same primitive-boolean rule as isRoaming: if never set, it appears as false in the JSON.
     */
    @SerializedName("isAgentPhotoAvailable")
    @Expose
    private boolean isAgentPhotoAvailable;

    /**
     * Shares the EkycResponse type with cutomerEkycDetails. The two are told apart only by their
     * JSON keys, so swapping the setters would silently swap the payload sections.
     */
    @SerializedName("agentEkycDetails")
    @Expose
    private EkycResponse agentEkycDetails;

    /**
     * Nested object that Gson serializes under document. While null, the key is omitted under
     * default Gson settings.
     */
    @SerializedName("document")
    @Expose
    private Document document;

    @SerializedName("paymentMode")
    @Expose
    private String paymentMode;

    @SerializedName("entityType")
    @Expose
    private String entityType;
    @SerializedName("contractType")
    @Expose
    private String contractType;
    @SerializedName("paymentDeductionSource")
    @Expose
    private String paymentDeductionSource;

    /**
     * Starts null, so with Gson's default settings the dataList key is omitted until setDataList
     * is called. The setter stores the caller's list reference, so later changes to that list show
     * up when the request is serialized.
     */
    @SerializedName("dataList")
    @Expose
    private List<DataList> dataList = null;

    /**
     * Getters return the stored references directly. An unset object or String field returns null,
     * and the two boolean getters return false.
     */
    public EkycResponse getAgentEkycDetails() {
        return agentEkycDetails;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getAgentMsisdn() {
        return agentMsisdn;
    }

    public String getAllImages() {
        return allImages;
    }

    public String getAlternateNumber() {
        return alternateNumber;
    }

    public EkycAuthResponse getAuthDatils() {
        return authDatils;
    }

    public String getBrand() {
        return brand;
    }

    public String getCategory() {
        return category;
    }

    public String getChannel() {
        return channel;
    }

    public String getCircle() {
        return circle;
    }

    public String getContractType() {
        return contractType;
    }

    public String getCposUserId() {
        return cposUserId;
    }

    public String getCustEmailId() {
        return custEmailId;
    }

    public EkycResponse getCutomerEkycDetails() {
        return cutomerEkycDetails;
    }

    public List<DataList> getDataList() {
        return dataList;
    }

    public Document getDocument() {
        return document;
    }

    public String getDocumentDetails() {
        return documentDetails;
    }

    public String getEcs_trans_id() {
        return ecs_trans_id;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getHistoricalScore() {
        return historicalScore;
    }

    public String getHyperTrxnId() {
        return hyperTrxnId;
    }

    public HypervergeSession getHyperVergeData() {
        return hyperVergeData;
    }

    public String getImei() {
        return imei;
    }

    public String getLivenessscore() {
        return livenessscore;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getNewSimNumber() {
        return newSimNumber;
    }

    public String getOldSimNumber() {
        return oldSimNumber;
    }

    public String getPaymentDeductionSource() {
        return paymentDeductionSource;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPoiNumberScore() {
        return poiNumberScore;
    }

    public String getReasonToExchnage() {
        return reasonToExchnage;
    }

    public String getReatilerMsisdn() {
        return reatilerMsisdn;
    }

    public String getSimExType() {
        return simExType;
    }

    public String getSimType() {
        return simType;
    }

    public String getSimexcharge() {
        return simexcharge;
    }

    public String getSslUserName() {
        return sslUserName;
    }

    /**
     * Bean-style getter for the boolean field. Gson does not call it; it reads the field itself.
     */
    public boolean isAgentPhotoAvailable() {
        return isAgentPhotoAvailable;
    }

    @SerializedName("documentDetails")
    public boolean isRoaming() {
        return isRoaming;
    }

    /**
     * Setters assign without checks, so null, empty or repeated values are stored as given and
     * replace whatever was there before.
     */
    public void setAgentEkycDetails(EkycResponse agentEkycDetails) {
        this.agentEkycDetails = agentEkycDetails;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setAgentMsisdn(String agentMsisdn) {
        this.agentMsisdn = agentMsisdn;
    }

    public void setAgentPhotoAvailable(boolean agentPhotoAvailable) {
        isAgentPhotoAvailable = agentPhotoAvailable;
    }

    public void setAllImages(String allImages) {
        this.allImages = allImages;
    }

    public void setAlternateNumber(String alternateNumber) {
        this.alternateNumber = alternateNumber;
    }

    public void setAuthDatils(EkycAuthResponse authDatils) {
        this.authDatils = authDatils;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public void setCposUserId(String cposUserId) {
        this.cposUserId = cposUserId;
    }

    public void setCustEmailId(String custEmailId) {
        this.custEmailId = custEmailId;
    }

    public void setCutomerEkycDetails(EkycResponse cutomerEkycDetails) {
        this.cutomerEkycDetails = cutomerEkycDetails;
    }

    public void setDataList(List<DataList> dataList) {
        this.dataList = dataList;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public void setDocumentDetails(String documentDetails) {
        this.documentDetails = documentDetails;
    }

    public void setEcs_trans_id(String ecs_trans_id) {
        this.ecs_trans_id = ecs_trans_id;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setHistoricalScore(String historicalScore) {
        this.historicalScore = historicalScore;
    }

    public void setHyperTrxnId(String hyperTrxnId) {
        this.hyperTrxnId = hyperTrxnId;
    }

    public void setHyperVergeData(HypervergeSession hyperVergeData) {
        this.hyperVergeData = hyperVergeData;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLivenessscore(String livenessscore) {
        this.livenessscore = livenessscore;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setNewSimNumber(String newSimNumber) {
        this.newSimNumber = newSimNumber;
    }

    public void setOldSimNumber(String oldSimNumber) {
        this.oldSimNumber = oldSimNumber;
    }

    public void setPaymentDeductionSource(String paymentDeductionSource) {
        this.paymentDeductionSource = paymentDeductionSource;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPoiNumberScore(String poiNumberScore) {
        this.poiNumberScore = poiNumberScore;
    }

    public void setReasonToExchnage(String reasonToExchnage) {
        this.reasonToExchnage = reasonToExchnage;
    }

    public void setReatilerMsisdn(String reatilerMsisdn) {
        this.reatilerMsisdn = reatilerMsisdn;
    }

    /**
     * Assigns the primitive directly, so roaming can only be true or false, never unknown.
     */
    public void setRoaming(boolean roaming) {
        isRoaming = roaming;
    }

    public void setSimExType(String simExType) {
        this.simExType = simExType;
    }

    public void setSimType(String simType) {
        this.simType = simType;
    }

    public void setSimexcharge(String simexcharge) {
        this.simexcharge = simexcharge;
    }

    public void setSslUserName(String sslUserName) {
        this.sslUserName = sslUserName;
    }
}
