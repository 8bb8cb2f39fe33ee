/*
 * Assembles the body of a CAF create call as one Gson-mapped bean. Nested objects such as the
 * message header, CAF details, proof ID, customer, retailer, consent, KYC and address details sit
 * beside flat string fields for connection terms, agent and device identifiers, document photos
 * with their capture times and coordinates, and HyperVerge session data. Callers fill it through
 * the setters and pass it to Gson, which writes each field under the key in its @SerializedName,
 * so the Java name and the wire name often differ. No setter checks a value or links one field to
 * another, so required fields, formats and consistency between related fields are left to the
 * caller.
 */
package com.norlanex.activation.common.model.activationRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.activation.common.model.FNDocumentModel;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.login.model.AddOnDetails;

@Keep
public class CAFCreateRequest {

    @SerializedName("MessageHeader")
    @Expose
    private MessageHeader messageHeader;

    /**
     * connectionType, termCode, contractType and price are all strings, so price is sent as text
     * and is never parsed or rounded here.
     */
    @SerializedName("connectionType")
    @Expose
    private String connectionType;
    @SerializedName("termCode")
    @Expose
    private String termCode;
    @SerializedName("contractType")
    @Expose
    private String contractType;
    @SerializedName("price")
    @Expose
    private String price;

    /**
     * The field starts with a lower-case c while its accessors are getCAFDetails and
     * setCAFDetails; the JSON key is fixed by the annotation, so renaming the field does not
     * change the wire format.
     */
    @SerializedName("CAFDetails")
    @Expose
    private CAFDetails cAFDetails;

    @SerializedName("ProofIDDetails")
    @Expose
    private ProofIDDetails proofIDDetails;
    @SerializedName("CustomerDetails")
    @Expose
    private CustomerDetails customerDetails;


    /**
     * Stored as rvMsisdnList but sent under the key rvNumbers, so a search of the JSON for the
     * Java name will not find it.
     */
    @SerializedName("rvNumbers")
    @Expose
    private RvMsisdnList rvMsisdnList;

    @SerializedName("RetailerDetails")
    @Expose
    private RetailerDetails retailerDetails;

    /**
     * The Java name postToPreParams maps to the key PostToPreDetails, which follows the type name
     * rather than the field name.
     */
    @SerializedName("PostToPreDetails")
    @Expose
    private PostToPreDetails postToPreParams;

    @SerializedName("consent")
    @Expose
    private Consent consent;

    @SerializedName("AdditionalCustomerDetails")
    @Expose
    private AdditionalCustomerDetails additionalCustomerDetails;

    /**
     * photo is a key separate from agentPhoto and customer_live_photo below; each is set on its
     * own, and nothing here copies one into another.
     */
    @SerializedName("Photo")
    @Expose
    private String photo;

    @SerializedName("CustomerKYCDetails")
    @Expose
    private CustomerKYCDetails customerKYCDetails;
    @SerializedName("PermanentAddress")
    @Expose
    private PermanentAddress permanentAddress;
    @SerializedName("document")
    @Expose
    private FNDocumentModel document;
    /**
     * Named imei in Java but serialized as deviceId, so getImei and setImei are the accessors for
     * the deviceId key.
     */
    @SerializedName("deviceId")
    @Expose
    private String imei;
    /**
     * This is a primitive boolean, so it starts false and, unlike the nullable strings, is always
     * written. The isAgentPhotoAvailableVil key below holds a string instead, and nothing here
     * keeps the two in step.
     */
    @SerializedName("isAgentPhotoAvailable")
    @Expose
    private boolean isAgentPhotoAvailable;

    @SerializedName("isAgentPhotoAvailableVil")
    @Expose
    private String isAgentPhotoAvailableVil;

    @SerializedName("tarifAppliedFlag")
    @Expose
    private String tarifAppliedFlag;

    @SerializedName("valueAddedService")
    @Expose
    private String valueAddedService;

    /**
     * JSON key userId, Java name cposUserId.
     */
    @SerializedName("userId")
    @Expose
    private String cposUserId;

    /**
     * Held as a plain string and stored exactly as passed to setMpin, with no change made in this
     * class.
     */
    @SerializedName("mpin")
    @Expose
    private String mpin;

    /**
     * cposTransactionId and TransactionId are two distinct keys, and setting one leaves the other
     * untouched.
     */
    @SerializedName("cposTransactionId")
    @Expose
    private String cposTransactionId;

    @SerializedName("TransactionId")
    @Expose
    private String transactionId;

    @SerializedName("channel")
    @Expose
    private String channel;

    @SerializedName("languageId")
    @Expose
    private String languageId;

    /**
     * Reuses the login module's AddOnDetails type, so any change to that class also changes the
     * relationDetails JSON of this request.
     */
    @SerializedName("relationDetails")
    @Expose
    private AddOnDetails  relationDetails;

    @SerializedName("brand")
    @Expose
    private String brand;

    @SerializedName("gstIn")
    @Expose
    private String gstIn;

    @SerializedName("entityType")
    @Expose
    private String entityType;

    @SerializedName("entityTypeCode")
    @Expose
    private String entityTypeCode;
    @SerializedName("isDM19173applicable")
    @Expose
    private String isDM19173applicable;

    /**
     * Java name sbaPosCode, JSON key agentId.
     */
    @SerializedName("agentId")
    @Expose
    private String sbaPosCode;

    @SerializedName("operationType")
    @Expose
    private String operationType;

    /**
     * Coordinates are strings, so no numeric or range check happens here; a latitude of "91" or an
     * empty string is sent unchanged.
     */
    @SerializedName("POILat")
    @Expose
    private String pOILat;
    @SerializedName("POILong")
    @Expose
    private String pOILong;

    @SerializedName("POALat")
    @Expose
    private String pOALat;
    @SerializedName("POALong")
    @Expose
    private String pOALong;

    /**
     * The image count is a string too, so a caller with 4 photos sends String.valueOf(4), which is
     * "4". Nothing here recounts the four CustomerPOA/POI photo fields that follow.
     */
    @SerializedName("POA_POI_Image_Count")
    @Expose
    private String pOA_POI_Image_Count;

    /**
     * The front and back images of the POA and POI documents each have their own key. They pair by
     * name with poaDateTime, poaDateTimeBack, poiDateTime and poiDateTimeBack.
     */
    @SerializedName("CustomerPOAPhoto_back")
    @Expose
    private String customerPOAPhoto_back;
    @SerializedName("CustomerPOAPhoto_front")
    @Expose
    private String customerPOAPhoto_front;
    @SerializedName("CustomerPOIPhoto_back")
    @Expose
    private String customerPOIPhoto_back;
    @SerializedName("CustomerPOIPhoto_front")
    @Expose
    private String customerPOIPhoto_front;

    /**
     * Timestamps are plain strings with no format enforced, so whatever format the caller supplies
     * is sent as is.
     */
    @SerializedName("poaDateTime")
    @Expose
    private String poaDateTime;
    @SerializedName("poaDateTimeBack")
    @Expose
    private String poaDateTimeBack;
    @SerializedName("poiDateTime")
    @Expose
    private String poiDateTime;
    @SerializedName("poiDateTimeBack")
    @Expose
    private String poiDateTimeBack;

    /**
     * allImages is an independent string and is not built from the individual photo fields in this
     * class.
     */
    @SerializedName("allImages")
    @Expose
    private String allImages;

    @SerializedName("agentPhoto")
    @Expose
    private String agentPhoto;

    /**
     * The key uses snake case, customer_live_photo, unlike its camel-case neighbours, so the Java
     * name customerLivePhoto does not appear in the JSON.
     */
    @SerializedName("customer_live_photo")
    @Expose
    private String customerLivePhoto;

    @SerializedName("customerPhotoDateTime")
    @Expose
    private String customerPhotoDateTime;

    @SerializedName("agentPhotoDateTime")
    @Expose
    private String agentPhotoDateTime;
    /**
     * The nested HypervergeSession object is serialized whole under hyperVergeData, and
     * hyperTrxnId below is a separate string that is not taken from it.
     */
    @SerializedName("hyperVergeData")
    @Expose
    private HypervergeSession hyperVergeData;

    /**
     * Stored as hyperVergeAddressUpdated and sent as isHyperVergeAddressUpdated. Its reader,
     * isHyperVergeAddressUpdated(), returns this String rather than a boolean, so callers compare
     * text.
     */
    @SerializedName("isHyperVergeAddressUpdated")
    @Expose
    private String hyperVergeAddressUpdated;
    @SerializedName("hyperTrxnId")
    @Expose
    private String hyperTrxnId;

    @SerializedName("isPrime")
    @Expose
    private String isPrime;

    /**
     * Java field digitalCyn, JSON key isDigitalCyn; like isPrime it is a string flag, not a
     * boolean.
     */
    @SerializedName("isDigitalCyn")
    @Expose
    private String digitalCyn;

    @SerializedName("localRefCal")
    @Expose
    private String localRefCal;

    /**
     * lrvDate, lrvDateTime and lrvTime are three independent strings, and none is derived from the
     * others when one is set.
     */
    @SerializedName("lrvDate")
    @Expose
    private String lrvDate;
    @SerializedName("lrvDateTime")
    @Expose
    private String lrvDateTime;
    @SerializedName("lrvTime")
    @Expose
    private String lrvTime;

    /**
     * Getters return the stored references directly, so nested objects such as CustomerDetails can
     * still be changed through them after the request is built.
     */
    public AdditionalCustomerDetails getAdditionalCustomerDetails() {
        return additionalCustomerDetails;
    }

    public String getAgentPhoto() {
        return agentPhoto;
    }

    public String getAgentPhotoDateTime() {
        return agentPhotoDateTime;
    }

    public String getAllImages() {
        return allImages;
    }

    public String getBrand() {
        return brand;
    }

    public CAFDetails getCAFDetails() {
        return cAFDetails;
    }

    public String getChannel() {
        return channel;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public Consent getConsent() {
        return consent;
    }

    public String getContractType() {
        return contractType;
    }

    public String getCposTransactionId() {
        return cposTransactionId;
    }

    public String getCposUserId() {
        return cposUserId;
    }

    public CustomerDetails getCustomerDetails() {
        return customerDetails;
    }

    public CustomerKYCDetails getCustomerKYCDetails() {
        return customerKYCDetails;
    }

    public String getCustomerLivePhoto() {
        return customerLivePhoto;
    }

    public String getCustomerPOAPhoto_back() {
        return customerPOAPhoto_back;
    }

    public String getCustomerPOAPhoto_front() {
        return customerPOAPhoto_front;
    }

    public String getCustomerPOIPhoto_back() {
        return customerPOIPhoto_back;
    }

    public String getCustomerPOIPhoto_front() {
        return customerPOIPhoto_front;
    }

    public String getCustomerPhotoDateTime() {
        return customerPhotoDateTime;
    }

    public String getDigitalCyn() {
        return digitalCyn;
    }

    public FNDocumentModel getDocument() {
        return document;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getEntityTypeCode() {
        return entityTypeCode;
    }

    public String getGstIn() {
        return gstIn;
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

    public String getIsAgentPhotoAvailableVil() {
        return isAgentPhotoAvailableVil;
    }

    public String getIsDM19173applicable() {
        return isDM19173applicable;
    }

    public String getIsPrime() {
        return isPrime;
    }

    public String getLanguageId() {
        return languageId;
    }

    public String getLocalRefCal() {
        return localRefCal;
    }

    public String getLrvDate() {
        return lrvDate;
    }

    public String getLrvDateTime() {
        return lrvDateTime;
    }

    public String getLrvTime() {
        return lrvTime;
    }

    public MessageHeader getMessageHeader() {
        return messageHeader;
    }

    public String getMpin() {
        return mpin;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getPOALat() {
        return pOALat;
    }

    public String getPOALong() {
        return pOALong;
    }

    public String getPOA_POI_Image_Count() {
        return pOA_POI_Image_Count;
    }

    public String getPOILat() {
        return pOILat;
    }

    public String getPOILong() {
        return pOILong;
    }

    public PermanentAddress getPermanentAddress() {
        return permanentAddress;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPoaDateTime() {
        return poaDateTime;
    }

    public String getPoaDateTimeBack() {
        return poaDateTimeBack;
    }

    public String getPoiDateTime() {
        return poiDateTime;
    }

    public String getPoiDateTimeBack() {
        return poiDateTimeBack;
    }

    public PostToPreDetails getPostToPreParams() {
        return postToPreParams;
    }

    public String getPrice() {
        return price;
    }

    public ProofIDDetails getProofIDDetails() {
        return proofIDDetails;
    }

    public AddOnDetails getRelationDetails() {
        return relationDetails;
    }

    public RetailerDetails getRetailerDetails() {
        return retailerDetails;
    }

    public RvMsisdnList getRvMsisdnList() {
        return rvMsisdnList;
    }

    public String getSbaPosCode() {
        return sbaPosCode;
    }

    public String getTarifAppliedFlag() {
        return tarifAppliedFlag;
    }

    public String getTermCode() {
        return termCode;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getValueAddedService() {
        return valueAddedService;
    }

    /**
     * This is the boolean reader for the primitive field; it uses the is prefix and pairs with
     * setAgentPhotoAvailable, not with a setIsAgentPhotoAvailable.
     */
    public boolean isAgentPhotoAvailable() {
        return isAgentPhotoAvailable;
    }

    /**
     * Despite the is prefix this returns the String flag, so it can return null.
     */
    public String isHyperVergeAddressUpdated() {
        return hyperVergeAddressUpdated;
    }

    /**
     * Setters store the argument as given, null included. Under Gson's default settings a null
     * nested object leaves that whole section out of the output.
     */
    public void setAdditionalCustomerDetails(AdditionalCustomerDetails additionalCustomerDetails) {
        this.additionalCustomerDetails = additionalCustomerDetails;
    }

    public void setAgentPhoto(String agentPhoto) {
        this.agentPhoto = agentPhoto;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this; it writes the
     * primitive field behind the isAgentPhotoAvailable key.
     */
    public void setAgentPhotoAvailable(boolean agentPhotoAvailable) {
        isAgentPhotoAvailable = agentPhotoAvailable;
    }

    public void setAgentPhotoDateTime(String agentPhotoDateTime) {
        this.agentPhotoDateTime = agentPhotoDateTime;
    }

    public void setAllImages(String allImages) {
        this.allImages = allImages;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCAFDetails(CAFDetails cAFDetails) {
        this.cAFDetails = cAFDetails;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public void setConsent(Consent consent) {
        this.consent = consent;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public void setCposTransactionId(String cposTransactionId) {
        this.cposTransactionId = cposTransactionId;
    }

    public void setCposUserId(String cposUserId) {
        this.cposUserId = cposUserId;
    }

    public void setCustomerDetails(CustomerDetails customerDetails) {
        this.customerDetails = customerDetails;
    }

    public void setCustomerKYCDetails(CustomerKYCDetails customerKYCDetails) {
        this.customerKYCDetails = customerKYCDetails;
    }

    public void setCustomerLivePhoto(String customerLivePhoto) {
        this.customerLivePhoto = customerLivePhoto;
    }

    public void setCustomerPOAPhoto_back(String customerPOAPhoto_back) {
        this.customerPOAPhoto_back = customerPOAPhoto_back;
    }

    public void setCustomerPOAPhoto_front(String customerPOAPhoto_front) {
        this.customerPOAPhoto_front = customerPOAPhoto_front;
    }

    public void setCustomerPOIPhoto_back(String customerPOIPhoto_back) {
        this.customerPOIPhoto_back = customerPOIPhoto_back;
    }

    public void setCustomerPOIPhoto_front(String customerPOIPhoto_front) {
        this.customerPOIPhoto_front = customerPOIPhoto_front;
    }

    public void setCustomerPhotoDateTime(String customerPhotoDateTime) {
        this.customerPhotoDateTime = customerPhotoDateTime;
    }

    public void setDigitalCyn(String digitalCyn) {
        this.digitalCyn = digitalCyn;
    }

    public void setDocument(FNDocumentModel document) {
        this.document = document;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setEntityTypeCode(String entityTypeCode) {
        this.entityTypeCode = entityTypeCode;
    }

    public void setGstIn(String gstIn) {
        this.gstIn = gstIn;
    }

    public void setHyperTrxnId(String hyperTrxnId) {
        this.hyperTrxnId = hyperTrxnId;
    }

    public void setHyperVergeAddressUpdated(String hyperVergeAddressUpdated) {
        this.hyperVergeAddressUpdated = hyperVergeAddressUpdated;
    }

    public void setHyperVergeData(HypervergeSession hyperVergeData) {
        this.hyperVergeData = hyperVergeData;
    }

    /**
     * This sets the value that Gson writes under deviceId.
     */
    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIsAgentPhotoAvailableVil(String isAgentPhotoAvailableVil) {
        this.isAgentPhotoAvailableVil = isAgentPhotoAvailableVil;
    }

    public void setIsDM19173applicable(String isDM19173applicable) {
        this.isDM19173applicable = isDM19173applicable;
    }

    public void setIsPrime(String isPrime) {
        this.isPrime = isPrime;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setLocalRefCal(String localRefCal) {
        this.localRefCal = localRefCal;
    }

    public void setLrvDate(String lrvDate) {
        this.lrvDate = lrvDate;
    }

    public void setLrvDateTime(String lrvDateTime) {
        this.lrvDateTime = lrvDateTime;
    }

    public void setLrvTime(String lrvTime) {
        this.lrvTime = lrvTime;
    }

    public void setMessageHeader(MessageHeader messageHeader) {
        this.messageHeader = messageHeader;
    }

    public void setMpin(String mpin) {
        this.mpin = mpin;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    /**
     * These parameter names start with capitals but are assigned into the lower-case p fields
     * behind the POALat, POALong, POILat and POILong keys.
     */
    public void setPOALat(String POALat) {
        this.pOALat = POALat;
    }

    public void setPOALong(String POALong) {
        this.pOALong = POALong;
    }

    public void setPOA_POI_Image_Count(String POA_POI_Image_Count) {
        this.pOA_POI_Image_Count = POA_POI_Image_Count;
    }

    public void setPOILat(String POILat) {
        this.pOILat = POILat;
    }

    public void setPOILong(String POILong) {
        this.pOILong = POILong;
    }

    public void setPermanentAddress(PermanentAddress permanentAddress) {
        this.permanentAddress = permanentAddress;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPoaDateTime(String poaDateTime) {
        this.poaDateTime = poaDateTime;
    }

    public void setPoaDateTimeBack(String poaDateTimeBack) {
        this.poaDateTimeBack = poaDateTimeBack;
    }

    public void setPoiDateTime(String poiDateTime) {
        this.poiDateTime = poiDateTime;
    }

    public void setPoiDateTimeBack(String poiDateTimeBack) {
        this.poiDateTimeBack = poiDateTimeBack;
    }

    public void setPostToPreParams(PostToPreDetails postToPreParams) {
        this.postToPreParams = postToPreParams;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProofIDDetails(ProofIDDetails proofIDDetails) {
        this.proofIDDetails = proofIDDetails;
    }

    public void setRelationDetails(AddOnDetails relationDetails) {
        this.relationDetails = relationDetails;
    }

    public void setRetailerDetails(RetailerDetails retailerDetails) {
        this.retailerDetails = retailerDetails;
    }

    /**
     * The list set here is written under the rvNumbers key.
     */
    public void setRvMsisdnList(RvMsisdnList rvMsisdnList) {
        this.rvMsisdnList = rvMsisdnList;
    }

    /**
     * This sets the value that Gson writes under agentId.
     */
    public void setSbaPosCode(String sbaPosCode) {
        this.sbaPosCode = sbaPosCode;
    }

    public void setTarifAppliedFlag(String tarifAppliedFlag) {
        this.tarifAppliedFlag = tarifAppliedFlag;
    }

    public void setTermCode(String termCode) {
        this.termCode = termCode;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setValueAddedService(String valueAddedService) {
        this.valueAddedService = valueAddedService;
    }
}
