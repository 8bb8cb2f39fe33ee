/*
 * Holds the body of a SIM exchange request as a flat set of values that Gson turns into JSON. Each
 * field is written under the key in its @SerializedName, not under its Java name. Callers fill the
 * object through the setters and then hand it to a serializer; the getters only read back what was
 * set. The eKYC, auth, HyperVerge session, document and data-list members are written as nested
 * JSON objects, and cleverTapData is inserted as a raw JSON tree. Nothing here checks whether a
 * field is present or well formed before it is sent.
 */
package com.norlanex.simexmodule.data.model.simexRequest;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.ekyc.model.ekycAuth.EkycAuthResponse;
import com.norlanex.ekyc.model.ekycAuth.EkycResponse;
import com.norlanex.simexmodule.ui.ekyc.orderstatus.EkycDetailsSimex;

import java.util.List;

@Keep
public class VILSimExRequest {


    @SerializedName("activationType")
    @Expose
    private String activationType;

    @SerializedName("agentEkycDetails")
    @Expose
    private EkycResponse agentEkycDetails;

    @SerializedName("agentId")
    @Expose
    private String agentId;

    @SerializedName("agentMsisdn")
    @Expose
    private String agentMsisdn;

    @SerializedName("isAgentPhotoAvailable")
    @Expose
    private String isAgentPhotoAvailable;

    /**
     * The Java name differs from the wire key: this value goes out as agent_live_img_vs_img_score
     * and is reached through get/setAgenthistoricalScore.
     */
    @SerializedName("agent_live_img_vs_img_score")
    @Expose
    private String agenthistoricalScore;

    @SerializedName("allImages")
    @Expose
    private String allImages;

    @SerializedName("alternateNumber")
    @Expose
    private String alternateNumber;

    @SerializedName("anm_score")
    @Expose
    private String anm_score;

    /**
     * Sent under the key authDetails; the Java name and its accessors can be renamed freely as
     * long as this annotation string stays the same.
     */
    @SerializedName("authDetails")
    @Expose
    private EkycAuthResponse authDatils;

    @SerializedName("brand")
    @Expose
    private String brand;

    @SerializedName("CAFNumber")
    @Expose
    private String cAFNumber;

    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("channel")
    @Expose
    private String channel;

    @SerializedName("circle")
    @Expose
    private String circle;

    /**
     * Held as a Gson JsonObject, so whatever tree the caller builds is copied into the request as
     * a nested object as it stands, with no mapping class in between.
     */
    @SerializedName("cleverTapData")
    @Expose
    private JsonObject cleverTapData;

    @SerializedName("contractType")
    @Expose
    private String contractType;

    @SerializedName("Cpos_Txn_Id")
    @Expose
    private String cposTxnId;

    /**
     * Goes out under the plain key userId, although the field and its accessors carry the cpos
     * prefix.
     */
    @SerializedName("userId")
    @Expose
    private String cposUserId;

    @SerializedName("custEmailId")
    @Expose
    private String custEmailId;

    //loginCircleCode
    @SerializedName("loginCircleCode")
    @Expose
    private String loginCircleCode;

    //customer photo capture date time
    @SerializedName("customerPhotoDateTime")
    @Expose
    private String customerPhotoDateTime;

    /**
     * The key string is sent exactly as written, cutomerEkycDetails; any change to this annotation
     * changes the JSON the server receives.
     */
    @SerializedName("cutomerEkycDetails")
    @Expose
    private EkycResponse cutomerEkycDetails;

    /**
     * Starts as null, and Gson by default leaves null fields out, so no dataList key is written
     * until setDataList gives it a value.
     */
    @SerializedName("dataList")
    @Expose
    private List<VILDataList> dataList=null;

    @SerializedName("document")
    @Expose
    private VILDocument document;

    @SerializedName("documentDetails")
    @Expose
    private String documentDetails;

    @SerializedName("dsaCircleId")
    @Expose
    private String dsaCircleId;

    @SerializedName("ecs_trans_id")
    @Expose
    private String ecs_trans_id;

    /**
     * Sent under the key ekyc; its type EkycDetailsSimex is separate from the EkycResponse type
     * used by the agent and customer eKYC fields above.
     */
    @SerializedName("ekyc")
    @Expose
    private EkycDetailsSimex ekycDetails;

    @SerializedName("emailOtp")
    @Expose
    private String emailOtp;

    @SerializedName("email_change_score")
    @Expose
    private String email_change_score;

    @SerializedName("entityType")
    @Expose
    private String entityType;

    @SerializedName("faultyDamageFeesDebit")
    @Expose
    private String faultyDamageFeesDebit;

    @SerializedName("faulty_or_damage")
    @Expose
    private String faultyOrDamage;

    //live_img_vs_img_score
    @SerializedName("live_img_vs_img_score")
    @Expose
    private String historicalScore;

    //fir_photo
    @SerializedName("fir_photo")
    @Expose
    private String fir_photo;

    @SerializedName("hyperTrxnId")
    @Expose
    private String hyperTrxnId;

    // live_img_vs_poi_score
    @SerializedName("live_img_vs_poi_score")
    @Expose
    private String livenessscore;

    /**
     * Written as live_poi_vs_poi_score and reached through get/setPoiNumberScore; like the other
     * scores it is carried as a String, so no numeric range is checked here.
     */
    @SerializedName("live_poi_vs_poi_score")
    @Expose
    private String poiNumberScore;

    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;

    @SerializedName("mpin")
    @Expose
    private String mpin;

    @SerializedName("oldSimNumber")
    @Expose
    private String oldSimNumber;

    @SerializedName("paymentDeductionSource")
    @Expose
    private String paymentDeductionSource;

    @SerializedName("paymentMode")
    @Expose
    private String paymentMode;

    @SerializedName("posIndPosCode")
    @Expose
    private String posIndPosCode;

    /**
     * Key is reasonToExchange, while the field and its accessors are spelled reasonToExchnage.
     */
    @SerializedName("reasonToExchange")
    @Expose
    private String reasonToExchnage;

    /**
     * Key is retailerMsisdn, while the field and its accessors are spelled reatilerMsisdn.
     */
    @SerializedName("retailerMsisdn")
    @Expose
    private String reatilerMsisdn;

    /**
     * Sent under deviceId, although the field and its accessors are named imei.
     */
    @SerializedName("deviceId")
    @Expose
    private String imei;

    //ekyc status of customer already available at cpos or not
    @SerializedName("is_existing_ekyc")
    @Expose
    private String isExistingEkyc;

    @SerializedName("retIndPosCode")
    @Expose
    private String retIndPosCode;

    @SerializedName("simExType")
    @Expose
    private String simExType;

    @SerializedName("simType")
    @Expose
    private String simType;

    @SerializedName("simexcharge")
    @Expose
    private String simexcharge;

    @SerializedName("sslUserName")
    @Expose
    private String sslUserName;

    @SerializedName("storeEntityEtopNo")
    @Expose
    private String storeEntityEtopNo;


    /**
     * Key is eSim. The flag is a String, not a boolean, so whatever text the caller sets is sent
     * unchanged.
     */
    @SerializedName("eSim")
    @Expose
    private String isEsim;


    /**
     * A second circle-code field, written as login_circle_code and set through setLoginCircleCode.
     * It is independent of the loginCircleCode field, and both keys are sent when both are set.
     */
    @SerializedName("login_circle_code")
    @Expose
    private String login_circle_code;


    /**
     * Nested HypervergeSession object, serialized with its own field-to-key mapping.
     */
    @SerializedName("hyperVergeData")
    @Expose
    private HypervergeSession hyperVergeData;


    @SerializedName("newSimNumber")
    @Expose
    private String newSimNumber;


    /**
     * A primitive boolean, so it is never null. It defaults to false and, unlike the String
     * fields, its isRoaming key is always written, even when no setter was called.
     */
    @SerializedName("isRoaming")
    @Expose
    private boolean isRoaming;


    @SerializedName("verifier_type")
    @Expose
    private String verifier_type;

    @SerializedName("transaction_type")
    @Expose
    private String transaction_type;

    /**
     * The key has a capital P, Photo; JSON keys are case sensitive, so it must match the server's
     * spelling exactly.
     */
    @SerializedName("Photo")
    @Expose
    private String photo;


    @SerializedName("sim_photo")
    @Expose
    private String sim_photo;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSim_photo() {
        return sim_photo;
    }

    public void setSim_photo(String sim_photo) {
        this.sim_photo = sim_photo;
    }


    public String getFir_photo() {
        return fir_photo;
    }

    public void setFir_photo(String fir_photo) {
        this.fir_photo = fir_photo;
    }



    public String getHyperTrxnId() {
        return hyperTrxnId;
    }

    public void setHyperTrxnId(String hyperTrxnId) {
        this.hyperTrxnId = hyperTrxnId;
    }


    public String getCustomerPhotoDateTime() {
        return customerPhotoDateTime;
    }

    public void setCustomerPhotoDateTime(String customerPhotoDateTime) {
        this.customerPhotoDateTime = customerPhotoDateTime;
    }

    /**
     * Returns the field behind the loginCircleCode key, despite the customer wording; it is a
     * different field from the one read by getLogin_circle_code.
     */
    public String getCustomerCircleCode() {
        return loginCircleCode;
    }

    /**
     * Writes the loginCircleCode key. setLoginCircleCode further down writes login_circle_code
     * instead, so choose the setter by the key the request needs.
     */
    public void setCustomerCircleCode(String loginCircleCode) {
        this.loginCircleCode = loginCircleCode;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getAllImages() {
        return allImages;
    }

    public void setAllImages(String allImages) {
        this.allImages = allImages;
    }

    public String getActivationType() {
        return activationType;
    }

    public void setActivationType(String activationType) {
        this.activationType = activationType;
    }

    public EkycResponse getAgentEkycDetails() {
        return agentEkycDetails;
    }

    public void setAgentEkycDetails(EkycResponse agentEkycDetails) {
        this.agentEkycDetails = agentEkycDetails;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getAgenthistoricalScore() {

        return agenthistoricalScore;
    }

    public void setAgenthistoricalScore(String agenthistoricalScore) {
        this.agenthistoricalScore = agenthistoricalScore;
    }


    public String getAgentMsisdn() {
        return agentMsisdn;
    }

    public void setAgentMsisdn(String agentMsisdn) {
        this.agentMsisdn = agentMsisdn;
    }

    /**
     * Despite the is prefix, this returns the String field, not a boolean; its setter drops the
     * prefix and is named setAgentPhotoAvailable.
     */
    public String isAgentPhotoAvailable() {
        return isAgentPhotoAvailable;
    }

    public void setAgentPhotoAvailable(String agentPhotoAvailable) {
        isAgentPhotoAvailable = agentPhotoAvailable;
    }

    public String getAlternateNumber() {
        return alternateNumber;
    }

    public void setAlternateNumber(String alternateNumber) {
        this.alternateNumber = alternateNumber;
    }

    public String getAnm_score() {
        return anm_score;
    }

    public void setAnm_score(String anm_score) {
        this.anm_score = anm_score;
    }

    public EkycAuthResponse getAuthDatils() {
        return authDatils;
    }

    public void setAuthDatils(EkycAuthResponse authDatils) {
        this.authDatils = authDatils;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * The value is sent under the capitalised key CAFNumber; the accessors keep the field's
     * lower-case c.
     */
    public String getcAFNumber() {
        return cAFNumber;
    }

    public void setcAFNumber(String cAFNumber) {
        this.cAFNumber = cAFNumber;
    }



    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public JsonObject getCleverTapData() {
        return cleverTapData;
    }

    public void setCleverTapData(JsonObject cleverTapData) {
        this.cleverTapData = cleverTapData;
    }

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public String getCposTxnId() {
        return cposTxnId;
    }

    public void setCposTxnId(String cposTxnId) {
        this.cposTxnId = cposTxnId;
    }

    public String getCposUserId() {
        return cposUserId;
    }

    public void setCposUserId(String cposUserId) {
        this.cposUserId = cposUserId;
    }

    public String getCustEmailId() {
        return custEmailId;
    }

    public void setCustEmailId(String custEmailId) {
        this.custEmailId = custEmailId;
    }

    public EkycResponse getCutomerEkycDetails() {
        return cutomerEkycDetails;
    }

    public void setCutomerEkycDetails(EkycResponse cutomerEkycDetails) {
        this.cutomerEkycDetails = cutomerEkycDetails;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in the request; it
     * is null until setDataList is called.
     */
    public List<VILDataList> getDataList() {
        return dataList;
    }

    /**
     * Stores the given reference, not a copy. Passing null removes the dataList key from default
     * Gson output.
     */
    public void setDataList(List<VILDataList> dataList) {
        this.dataList = dataList;
    }

    public VILDocument getDocument() {
        return document;
    }

    public void setDocument(VILDocument document) {
        this.document = document;
    }

    public String getDocumentDetails() {
        return documentDetails;
    }

    public void setDocumentDetails(String documentDetails) {
        this.documentDetails = documentDetails;
    }

    public String getDsaCircleId() {
        return dsaCircleId;
    }

    public void setDsaCircleId(String dsaCircleId) {
        this.dsaCircleId = dsaCircleId;
    }
    public String getEcs_trans_id() {
        return ecs_trans_id;
    }

    public void setEcs_trans_id(String ecs_trans_id) {
        this.ecs_trans_id = ecs_trans_id;
    }

    public EkycDetailsSimex getEkycDetails() {
        return ekycDetails;
    }

    public void setEkycDetails(EkycDetailsSimex ekycDetails) {
        this.ekycDetails = ekycDetails;
    }

    public String getEmailOtp() {
        return emailOtp;
    }

    public void setEmailOtp(String emailOtp) {
        this.emailOtp = emailOtp;
    }


    public String getEmail_change_score() {
        return email_change_score;
    }

    public void setEmail_change_score(String email_change_score) {
        this.email_change_score = email_change_score;
    }

    public String getFaultyDamageFeesDebit() {
        return faultyDamageFeesDebit;
    }

    public void setFaultyDamageFeesDebit(String faultyDamageFeesDebit) {
        this.faultyDamageFeesDebit = faultyDamageFeesDebit;
    }

    public String getFaultyOrDamage() {
        return faultyOrDamage;
    }

    public void setFaultyOrDamage(String faultyOrDamage) {
        this.faultyOrDamage = faultyOrDamage;
    }

    /**
     * Backs the live_img_vs_img_score key; the agent's counterpart is getAgenthistoricalScore.
     */
    public String getHistoricalScore() {

        return historicalScore;
    }

    public void setHistoricalScore(String historicalScore) {
        this.historicalScore = historicalScore;
    }

    /**
     * Backs the live_img_vs_poi_score key.
     */
    public String getLivenessscore() {
        return livenessscore;
    }

    public void setLivenessscore(String livenessscore) {
        this.livenessscore = livenessscore;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getMpin() {
        return mpin;
    }

    public void setMpin(String mpin) {
        this.mpin = mpin;
    }

    public String getOldSimNumber() {
        return oldSimNumber;
    }

    public void setOldSimNumber(String oldSimNumber) {
        this.oldSimNumber = oldSimNumber;
    }

    public String getPaymentDeductionSource() {
        return paymentDeductionSource;
    }

    public void setPaymentDeductionSource(String paymentDeductionSource) {
        this.paymentDeductionSource = paymentDeductionSource;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getPoiNumberScore() {

        return poiNumberScore;
    }

    public void setPoiNumberScore(String poiNumberScore) {
        this.poiNumberScore = poiNumberScore;
    }

    public String getPosIndPosCode() {
        return posIndPosCode;
    }

    public void setPosIndPosCode(String posIndPosCode) {
        this.posIndPosCode = posIndPosCode;
    }

    public String getReasonToExchnage() {
        return reasonToExchnage;
    }

    public void setReasonToExchnage(String reasonToExchnage) {
        this.reasonToExchnage = reasonToExchnage;
    }

    public String getReatilerMsisdn() {
        return reatilerMsisdn;
    }

    public void setReatilerMsisdn(String reatilerMsisdn) {
        this.reatilerMsisdn = reatilerMsisdn;
    }

    /**
     * Backs the deviceId key.
     */
    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * A text flag sent as is_existing_ekyc; the value is passed through unchanged, with no yes/no
     * mapping applied here.
     */
    public String getIsExistingEkyc() {
        return isExistingEkyc;
    }

    public void setIsExistingEkyc(String isExistingEkyc) {
        this.isExistingEkyc = isExistingEkyc;
    }

    public String getRetIndPosCode() {
        return retIndPosCode;
    }

    public void setRetIndPosCode(String retIndPosCode) {
        this.retIndPosCode = retIndPosCode;
    }

    public String getSimExType() {
        return simExType;
    }

    public void setSimExType(String simExType) {
        this.simExType = simExType;
    }

    public String getSimType() {
        return simType;
    }

    public void setSimType(String simType) {
        this.simType = simType;
    }

    public String getSimexcharge() {
        return simexcharge;
    }

    public void setSimexcharge(String simexcharge) {
        this.simexcharge = simexcharge;
    }

    public String getSslUserName() {
        return sslUserName;
    }

    public void setSslUserName(String sslUserName) {
        this.sslUserName = sslUserName;
    }

    public String getStoreEntityEtopNo() {
        return storeEntityEtopNo;
    }

    public void setStoreEntityEtopNo(String storeEntityEtopNo) {
        this.storeEntityEtopNo = storeEntityEtopNo;
    }

    public String getIsEsim() {
        return isEsim;
    }

    public void setIsEsim(String isEsim) {
        this.isEsim = isEsim;
    }

    /**
     * Reads login_circle_code, the field set by setLoginCircleCode, not the one behind
     * getCustomerCircleCode.
     */
    public String getLogin_circle_code() {
        return login_circle_code;
    }

    /**
     * Despite its camel-case name, this fills login_circle_code; use setCustomerCircleCode for the
     * loginCircleCode key.
     */
    public void setLoginCircleCode(String loginCircleCode) {
        this.login_circle_code = loginCircleCode;
    }

    public HypervergeSession getHyperVergeData() {
        return hyperVergeData;
    }

    public void setHyperVergeData(HypervergeSession hyperVergeData) {
        this.hyperVergeData = hyperVergeData;
    }

    public String getNewSimNumber() {
        return newSimNumber;
    }

    public void setNewSimNumber(String newSimNumber) {
        this.newSimNumber = newSimNumber;
    }

    @SerializedName("documentDetails")
    public boolean isRoaming() {
        return isRoaming;
    }

    /**
     * Sets the primitive flag; if this is never called, the isRoaming key is still sent, as false.
     */
    public void setRoaming(boolean roaming) {
        isRoaming = roaming;
    }

    public String getVerifier_type() {
        return verifier_type;
    }

    public void setVerifier_type(String verifier_type) {
        this.verifier_type = verifier_type;
    }

    /**
     * Like the other accessors, this stores and returns the value untouched; no allowed set of
     * transaction types is enforced here.
     */
    public String getTransaction_type() {
        return transaction_type;
    }

    public void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }
}
