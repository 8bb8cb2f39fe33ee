/*
 * Holds the body of a create request as one flat, mutable bean that Gson turns into JSON through
 * reflection over its fields. Each field is bound to a fixed JSON key, and nested parts such as
 * customer, address, proof and retailer details are written as nested JSON objects. Callers fill
 * the object through the setters in any order, since no setter reads or checks another field, and
 * then hand it to Gson. The getters and setters do nothing but read and assign fields, so the
 * values and the Gson configuration decide what goes on the wire.
 */
package com.norlanex.activation.model.caf;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.activation.common.model.FNDocumentModel;
import com.norlanex.activation.pdreactivation.data.model.PDRRequest;
import com.norlanex.activation.too.data.models.TooSubmitData;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.login.model.AddOnDetails;

@Keep
public class CAFCreateRequest {
    @SerializedName("retIndPosCode")
    @Expose
    private String retIndPosCode;

    @SerializedName("posCircleId")
    @Expose
    private String posCircleId;

    /**
     * Image fields such as this one are plain strings. Whatever encoding the caller puts in is
     * sent unchanged, and nothing here checks its size or format.
     */
    @SerializedName("agentPhoto")
    @Expose
    private String agentPhoto;

    @SerializedName("customerPhotoDateTime")
    @Expose
    private String customerPhotoDateTime;

    @SerializedName("agentPhotoDateTime")
    @Expose
    private String agentPhotoDateTime;

    /**
     * The server keys mix naming styles: snake_case here, a leading capital for "Photo" below, and
     * PascalCase for the nested objects. Each key must be copied exactly, because Gson matches
     * keys case-sensitively.
     */
    @SerializedName("customer_live_photo")
    @Expose
    private String customerLivePhoto;

    @SerializedName("Photo")
    @Expose
    private String photo;

    /**
     * The type comes from the login model package, so changing the fields of AddOnDetails also
     * changes this part of the request body.
     */
    @SerializedName("relationDetails")
    @Expose
    private AddOnDetails relationDetails;

    /**
     * This is a primitive boolean, so it defaults to false and Gson always writes it, even if no
     * setter was called. Object fields that are left null are skipped by Gson's default
     * configuration instead.
     */
    @SerializedName("isReserveNumber")
    @Expose
    private boolean isReserveNumber;

    @SerializedName("agentLiveVsCustomerLiveComparescore")
    @Expose
    private String agentLiveVsCustomerLiveComparescore;

    @SerializedName("agentLiveVsHistoricalCompareScore")
    @Expose
    private String agentLiveVsHistoricalCompareScore;

    /**
     * This boolean is separate from the string flag under "isAgentPhotoAvailableVil" further down.
     * Setting one never updates the other, so callers that need both must set both.
     */
    @SerializedName("isAgentPhotoAvailable")
    @Expose
    private boolean isAgentPhotoAvailable;

    @SerializedName("posIndPosCode")
    @Expose
    private String posIndPosCode;

    /**
     * Nested objects like this one become JSON sub-objects under their PascalCase key. A null
     * reference leaves the key out rather than sending an empty object.
     */
    @SerializedName("MessageHeader")
    @Expose
    private MessageHeader messageHeader;

    /**
     * This key and "TransactionId" further down are two independent strings. Nothing here copies
     * or derives one from the other.
     */
    @SerializedName("cposTransactionId")
    @Expose
    private String cposTransactionId;

    /**
     * The Java name differs from the wire key. cposUserId is sent as "userId" and imei as
     * "deviceId", so search by the key string when matching server fields.
     */
    @SerializedName("userId")
    @Expose
    private String cposUserId;

    @SerializedName("deviceId")
    @Expose
    private String imei;

    @SerializedName("CustomerDetails")
    @Expose
    private CustomerDetails customerDetails;

    @SerializedName("ProofIDDetails")
    @Expose
    private ProofIDDetails proofIDDetails;

    @SerializedName("PermanentAddress")
    @Expose
    private PermanentAddress permanentAddress;

    @SerializedName("CAFDetails")
    @Expose
    private CAFDetails cAFDetails;

    @SerializedName("connectionType")
    @Expose
    private String connectionType;

    @SerializedName("AdditionalCustomerDetails")
    @Expose
    private AdditionalCustomerDetails additionalCustomerDetails;

    /**
     * Sent under the key "rvNumbers", not under the Java field name.
     */
    @SerializedName("rvNumbers")
    @Expose
    private RvMsisdnList rvMsisdnList;

    @SerializedName("transaction_type")
    @Expose
    private String transaction_type;

    @SerializedName("contractType")
    @Expose
    private String contractType;

    @SerializedName("document")
    @Expose
    private FNDocumentModel document;

    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("RetailerDetails")
    @Expose
    private RetailerDetails retailerDetails;

    @SerializedName("brand")
    @Expose
    private String brand;

    @SerializedName("CifType")
    @Expose
    private String cifType;

    @SerializedName("TransactionId")
    @Expose
    private String transactionId;

    /**
     * Sent as "PostToPreDetails". The next field goes out under the short key "ekyc".
     */
    @SerializedName("PostToPreDetails")
    @Expose
    private PostToPreParams postToPreParams;

    @SerializedName("ekyc")
    @Expose
    private EkycDetails ekycDetails;

    @SerializedName("consent")
    @Expose
    private Consent consent;

    @SerializedName("channel")
    @Expose
    private String channel;

    @SerializedName("CustomerKYCDetails")
    @Expose
    private CustomerKYCDetails customerKYCDetails;

    /**
     * All images are carried in this single string. It is a separate field and is not built from
     * the individual photo fields.
     */
    @SerializedName("allImages")
    @Expose
    private String allImages;

    @SerializedName("languageId")
    @Expose
    private String languageId;

    @SerializedName("tarifAppliedFlag")
    @Expose
    private String tarifAppliedFlag;

    @SerializedName("valueAddedService")
    @Expose
    private String valueAddedService;

    @SerializedName("localRefCal")
    @Expose
    private String localRefCal;

    @SerializedName("entityType")
    @Expose
    private String entityType;

    @SerializedName("entityTypeCode")
    @Expose
    private String entityTypeCode;

    @SerializedName("operationType")
    @Expose
    private String operationType;

    /**
     * The Java name sbaPosCode goes out as "agentId". Renaming the field in Java does not change
     * the wire key, but editing the annotation does.
     */
    @SerializedName("agentId")
    @Expose
    private String sbaPosCode;

    @SerializedName("termCode")
    @Expose
    private String termCode;

    @SerializedName("gstIn")
    @Expose
    private String gstIn;

    /**
     * Flags like this one and isPrime are strings rather than booleans, so the caller decides
     * their exact text. Sent under "isDigitalCyn".
     */
    @SerializedName("isDigitalCyn")
    @Expose
    private String digitalCyn;

    @SerializedName("isPrime")
    @Expose
    private String isPrime;

    /**
     * Coordinates are kept as strings. They are sent exactly as given, with no parsing, rounding
     * or range check, so a caller can pass any text.
     */
    @SerializedName("POALat")
    @Expose
    private String POALat;

    @SerializedName("POALong")
    @Expose
    private String POALong;

    @SerializedName("POILat")
    @Expose
    private String POILat;

    @SerializedName("POILong")
    @Expose
    private String POILong;

    /**
     * A primitive boolean again: it is sent as false unless the setter stores true.
     */
    @SerializedName("sameAsPOACustomerDocument")
    @Expose
    private boolean sameAsPOACustomerDocument;

    /**
     * These four document image fields have capitalised Java names. The matching setters assign
     * them without "this." because each parameter differs from its field in the case of its first
     * letter, which Java treats as a different name.
     */
    @SerializedName("CustomerPOIPhoto_front")
    @Expose
    private String CustomerPOIPhoto_front;

    @SerializedName("CustomerPOIPhoto_back")
    @Expose
    private String CustomerPOIPhoto_back;

    @SerializedName("CustomerPOAPhoto_front")
    @Expose
    private String CustomerPOAPhoto_front;

    @SerializedName("CustomerPOAPhoto_back")
    @Expose
    private String CustomerPOAPhoto_back;

    /**
     * The count is a string set by the caller. It is not computed from the four image fields
     * above, so the caller has to keep it consistent with them.
     */
    @SerializedName("POA_POI_Image_Count")
    @Expose
    private String POA_POI_Image_Count;

    /**
     * The session object is written as a nested object. The separate hyperTrxnId string is not
     * taken from it, so each has to be set on its own.
     */
    @SerializedName("hyperVergeData")
    @Expose
    private HypervergeSession hyperVergeData;

    @SerializedName("hyperTrxnId")
    @Expose
    private String hyperTrxnId;

    /**
     * Date, time and combined date-time are three independent strings. None is derived from the
     * others, so they can disagree unless the caller fills them together.
     */
    @SerializedName("lrvDate")
    @Expose
    private String lrvDate;

    @SerializedName("lrvTime")
    @Expose
    private String lrvTime;

    @SerializedName("lrvDateTime")
    @Expose
    private String lrvDateTime;

    /**
     * The capture times for the front and back images are separate fields. Leaving the back value
     * unset only omits its key; it does not stop the front value from being sent.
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
     * Gson writes a JsonObject tree into the output as it stands. Arbitrary keys can therefore
     * travel under "metaData" without a model class, and Gson does no checking on them.
     */
    @SerializedName("metaData")
    @Expose
    private JsonObject metaData;

    @SerializedName("isStandardizationRequest")
    @Expose
    private String isStandardizationRequest;

    /**
     * The field isEsim is sent under the key "eSim".
     */
    @SerializedName("eSim")
    @Expose
    private String isEsim;

    @SerializedName("storeEntityEtopNo")
    @Expose
    private String storeEntityEtopNo;

    @SerializedName("pwdDocument")
    @Expose
    private String pwdDocument;

    @SerializedName("isPwd")
    @Expose
    private String isPwd;

    @SerializedName("isAgentPhotoAvailableVil")
    @Expose
    private String isAgentPhotoAvailableVil;

    @SerializedName("isDM19173applicable")
    @Expose
    private String isDM19173applicable;

    /**
     * Both values are plain strings, written into the JSON exactly as set. They stay in this
     * object for as long as it is referenced.
     */
    @SerializedName("mpin")
    @Expose
    private String mpin;

    @SerializedName("emailOtp")
    @Expose
    private String emailOtp;

    /**
     * The field pdrRequest is sent as "pdrDetails". The TOO data below goes under "tooDetails".
     */
    @SerializedName("pdrDetails")
    @Expose
    private PDRRequest pdrRequest;

    /**
     * Sent under "isHyperVergeAddressUpdated". It is stored as a string, not a boolean, so any
     * text the caller sets goes out unchanged.
     */
    @SerializedName("isHyperVergeAddressUpdated")
    @Expose
    private String hyperVergeAddressUpdated;

    @SerializedName("tooDetails")
    @Expose
    private TooSubmitData tooDetails;

    /**
     * All accessors below read or assign one field with no validation or copying. A setter keeps
     * the caller's reference, so later changes to the passed object show up in the serialized
     * body.
     */
    public AdditionalCustomerDetails getAdditionalCustomerDetails() {
        return additionalCustomerDetails;
    }

    public void setAdditionalCustomerDetails(AdditionalCustomerDetails additionalCustomerDetails) {
        this.additionalCustomerDetails = additionalCustomerDetails;
    }

    public String getAgentLiveVsCustomerLiveComparescore() {
        return agentLiveVsCustomerLiveComparescore;
    }

    public void setAgentLiveVsCustomerLiveComparescore(String agentLiveVsCustomerLiveComparescore) {
        this.agentLiveVsCustomerLiveComparescore = agentLiveVsCustomerLiveComparescore;
    }

    public String getAgentLiveVsHistoricalCompareScore() {
        return agentLiveVsHistoricalCompareScore;
    }

    public void setAgentLiveVsHistoricalCompareScore(String agentLiveVsHistoricalCompareScore) {
        this.agentLiveVsHistoricalCompareScore = agentLiveVsHistoricalCompareScore;
    }

    /**
     * A boolean getter named isX next to a setter named setX. Gson ignores both methods and reads
     * the field directly, so renaming these does not affect the JSON.
     */
    public boolean isAgentPhotoAvailable() {
        return isAgentPhotoAvailable;
    }

    /**
     * The assignment works without "this." only because the parameter name lacks the "is" prefix.
     * Renaming the parameter to match the field would make this line assign the parameter to
     * itself.
     */
    public void setAgentPhotoAvailable(boolean agentPhotoAvailable) {
        isAgentPhotoAvailable = agentPhotoAvailable;
    }

    public String getAgentPhoto() {
        return agentPhoto;
    }

    public void setAgentPhoto(String agentPhoto) {
        this.agentPhoto = agentPhoto;
    }

    /**
     * This boolean getter uses a get prefix, unlike isAgentPhotoAvailable above. Both simply
     * return the primitive, which is false when never set.
     */
    public boolean getIsReserveNumber() {
        return isReserveNumber;
    }

    public void setIsReserveNumber(boolean reserveNumber) {
        isReserveNumber = reserveNumber;
    }

    public AddOnDetails getRelationDetails() {
        return relationDetails;
    }

    public void setRelationDetails(AddOnDetails relationDetails) {
        this.relationDetails = relationDetails;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPosCircleId() {
        return posCircleId;
    }

    public void setPosCircleId(String posCircleId) {
        this.posCircleId = posCircleId;
    }

    public String getRetIndPosCode() {
        return retIndPosCode;
    }

    public void setRetIndPosCode(String retIndPosCode) {
        this.retIndPosCode = retIndPosCode;
    }

    public MessageHeader getMessageHeader() {
        return messageHeader;
    }

    public void setMessageHeader(MessageHeader messageHeader) {
        this.messageHeader = messageHeader;
    }

    public String getCposTransactionId() {
        return cposTransactionId;
    }

    public void setCposTransactionId(String cposTransactionId) {
        this.cposTransactionId = cposTransactionId;
    }

    public String getCposUserId() {
        return cposUserId;
    }

    public void setCposUserId(String cposUserId) {
        this.cposUserId = cposUserId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public CustomerDetails getCustomerDetails() {
        return customerDetails;
    }

    public void setCustomerDetails(CustomerDetails customerDetails) {
        this.customerDetails = customerDetails;
    }

    public String getPosIndPosCode() {
        return posIndPosCode;
    }

    public void setPosIndPosCode(String posIndPosCode) {
        this.posIndPosCode = posIndPosCode;
    }

    public PermanentAddress getPermanentAddress() {
        return permanentAddress;
    }

    public void setPermanentAddress(PermanentAddress permanentAddress) {
        this.permanentAddress = permanentAddress;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    /**
     * The accessor names keep the underscore of the transaction_type field.
     */
    public String getTransaction_type() {
        return transaction_type;
    }

    public void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }

    public FNDocumentModel getDocument() {
        return document;
    }

    public void setDocument(FNDocumentModel document) {
        this.document = document;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCifType() {
        return cifType;
    }

    public void setCifType(String cifType) {
        this.cifType = cifType;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public String getSbaPosCode() {
        return sbaPosCode;
    }

    public void setSbaPosCode(String sbaPosCode) {
        this.sbaPosCode = sbaPosCode;
    }

    /**
     * The field is named cAFDetails with a lowercase c, while its accessors use CAFDetails.
     */
    public CAFDetails getCAFDetails() {
        return cAFDetails;
    }

    public void setCAFDetails(CAFDetails cAFDetails) {
        this.cAFDetails = cAFDetails;
    }

    public ProofIDDetails getProofIDDetails() {
        return proofIDDetails;
    }

    public void setProofIDDetails(ProofIDDetails proofIDDetails) {
        this.proofIDDetails = proofIDDetails;
    }

    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public PostToPreParams getPostToPreParams() {
        return postToPreParams;
    }

    public void setPostToPreParams(PostToPreParams postToPreParams) {
        this.postToPreParams = postToPreParams;
    }

    public EkycDetails getEkycDetails() {
        return ekycDetails;
    }

    public void setEkycDetails(EkycDetails ekycDetails) {
        this.ekycDetails = ekycDetails;
    }

    public Consent getConsent() {
        return consent;
    }

    public void setConsent(Consent consent) {
        this.consent = consent;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public CustomerKYCDetails getCustomerKYCDetails() {
        return customerKYCDetails;
    }

    public void setCustomerKYCDetails(CustomerKYCDetails customerKYCDetails) {
        this.customerKYCDetails = customerKYCDetails;
    }

    public String getAllImages() {
        return allImages;
    }

    public void setAllImages(String allImages) {
        this.allImages = allImages;
    }

    public String getTarifAppliedFlag() {
        return tarifAppliedFlag;
    }

    public void setTarifAppliedFlag(String tarifAppliedFlag) {
        this.tarifAppliedFlag = tarifAppliedFlag;
    }

    public RetailerDetails getRetailerDetails() {
        return retailerDetails;
    }

    public void setRetailerDetails(RetailerDetails retailerDetails) {
        this.retailerDetails = retailerDetails;
    }

    public String getLocalRefCal() {
        return localRefCal;
    }

    public void setLocalRefCal(String localRefCal) {
        this.localRefCal = localRefCal;
    }

    public String getGstIn() {
        return gstIn;
    }

    public void setGstIn(String gstIn) {
        this.gstIn = gstIn;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getEntityTypeCode() {
        return entityTypeCode;
    }

    public void setEntityTypeCode(String entityTypeCode) {
        this.entityTypeCode = entityTypeCode;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getTermCode() {
        return termCode;
    }

    public void setTermCode(String termCode) {
        this.termCode = termCode;
    }

    public String getDigitalCyn() {
        return digitalCyn;
    }

    public void setDigitalCyn(String digitalCyn) {
        this.digitalCyn = digitalCyn;
    }

    public String getIsPrime() {
        return isPrime;
    }

    public void setIsPrime(String isPrime) {
        this.isPrime = isPrime;
    }

    public String getValueAddedService() {
        return valueAddedService;
    }

    public void setValueAddedService(String valueAddedService) {
        this.valueAddedService = valueAddedService;
    }

    /**
     * Returns whatever string was stored. It is null if the setter was never called, and in that
     * case Gson's default configuration leaves the key out.
     */
    public String getCustomerPOIPhoto_front() {
        return CustomerPOIPhoto_front;
    }

    public void setCustomerPOIPhoto_front(String customerPOIPhoto_front) {
        CustomerPOIPhoto_front = customerPOIPhoto_front;
    }

    public String getCustomerPOIPhoto_back() {
        return CustomerPOIPhoto_back;
    }

    public void setCustomerPOIPhoto_back(String customerPOIPhoto_back) {
        CustomerPOIPhoto_back = customerPOIPhoto_back;
    }

    /**
     * Returns the primitive directly, so it is false by default, never null.
     */
    public boolean isSameAsPOACustomerDocument() {
        return sameAsPOACustomerDocument;
    }

    public void setSameAsPOACustomerDocument(boolean sameAsPOACustomerDocument) {
        this.sameAsPOACustomerDocument = sameAsPOACustomerDocument;
    }

    public String getCustomerPOAPhoto_front() {
        return CustomerPOAPhoto_front;
    }

    public void setCustomerPOAPhoto_front(String customerPOAPhoto_front) {
        CustomerPOAPhoto_front = customerPOAPhoto_front;
    }

    public String getCustomerPOAPhoto_back() {
        return CustomerPOAPhoto_back;
    }

    public void setCustomerPOAPhoto_back(String customerPOAPhoto_back) {
        CustomerPOAPhoto_back = customerPOAPhoto_back;
    }

    public String getPOALat() {
        return POALat;
    }

    public void setPOALat(String POALat) {
        this.POALat = POALat;
    }

    public String getPOALong() {
        return POALong;
    }

    public void setPOALong(String POALong) {
        this.POALong = POALong;
    }

    public String getPOILat() {
        return POILat;
    }

    public void setPOILat(String POILat) {
        this.POILat = POILat;
    }

    public String getPOILong() {
        return POILong;
    }

    public void setPOILong(String POILong) {
        this.POILong = POILong;
    }

    /**
     * Returns the count text as stored; nothing here recalculates it from the image fields.
     */
    public String getPOA_POI_Image_Count() {
        return POA_POI_Image_Count;
    }

    public void setPOA_POI_Image_Count(String POA_POI_Image_Count) {
        this.POA_POI_Image_Count = POA_POI_Image_Count;
    }

    public HypervergeSession getHyperVergeData() {
        return hyperVergeData;
    }

    public void setHyperVergeData(HypervergeSession hyperVergeData) {
        this.hyperVergeData = hyperVergeData;
    }

    public String getHyperTrxnId() {
        return hyperTrxnId;
    }

    public void setHyperTrxnId(String hyperTrxnId) {
        this.hyperTrxnId = hyperTrxnId;
    }

    public String getLrvDate() {
        return lrvDate;
    }

    public void setLrvDate(String lrvDate) {
        this.lrvDate = lrvDate;
    }

    public String getLrvTime() {
        return lrvTime;
    }

    public void setLrvTime(String lrvTime) {
        this.lrvTime = lrvTime;
    }

    public String getLrvDateTime() {
        return lrvDateTime;
    }

    public void setLrvDateTime(String lrvDateTime) {
        this.lrvDateTime = lrvDateTime;
    }

    public RvMsisdnList getRvMsisdnList() {
        return rvMsisdnList;
    }

    public void setRvMsisdnList(RvMsisdnList rvMsisdnList) {
        this.rvMsisdnList = rvMsisdnList;
    }

    public String getPoaDateTime() {
        return poaDateTime;
    }

    public void setPoaDateTime(String poaDateTime) {
        this.poaDateTime = poaDateTime;
    }

    public String getPoaDateTimeBack() {
        return poaDateTimeBack;
    }

    public void setPoaDateTimeBack(String poaDateTimeBack) {
        this.poaDateTimeBack = poaDateTimeBack;
    }

    public String getPoiDateTime() {
        return poiDateTime;
    }

    public void setPoiDateTime(String poiDateTime) {
        this.poiDateTime = poiDateTime;
    }

    public String getPoiDateTimeBack() {
        return poiDateTimeBack;
    }

    public void setPoiDateTimeBack(String poiDateTimeBack) {
        this.poiDateTimeBack = poiDateTimeBack;
    }

    /**
     * Returns the same JsonObject that is held in the field. Adding or removing members through it
     * changes what is later serialized.
     */
    public JsonObject getMetaData() {
        return metaData;
    }

    public void setMetaData(JsonObject metaData) {
        this.metaData = metaData;
    }

    public String getCustomerLivePhoto() {
        return customerLivePhoto;
    }

    public void setCustomerLivePhoto(String customerLivePhoto) {
        this.customerLivePhoto = customerLivePhoto;
    }

    public String getCustomerPhotoDateTime() {
        return customerPhotoDateTime;
    }

    public void setCustomerPhotoDateTime(String customerPhotoDateTime) {
        this.customerPhotoDateTime = customerPhotoDateTime;
    }

    public String getAgentPhotoDateTime() {
        return agentPhotoDateTime;
    }

    public void setAgentPhotoDateTime(String agentPhotoDateTime) {
        this.agentPhotoDateTime = agentPhotoDateTime;
    }

    public String getIsStandardizationRequest() {
        return isStandardizationRequest;
    }

    public void setIsStandardizationRequest(String isStandardizationRequest) {
        this.isStandardizationRequest = isStandardizationRequest;
    }

    /**
     * Returns the text that is sent under "eSim". The get prefix is kept even though the value is
     * a string.
     */
    public String getIsEsim() {
        return isEsim;
    }

    public void setIsEsim(String isEsim) {
        this.isEsim = isEsim;
    }

    public String getStoreEntityEtopNo() {
        return storeEntityEtopNo;
    }

    public void setStoreEntityEtopNo(String storeEntityEtopNo) {
        this.storeEntityEtopNo = storeEntityEtopNo;
    }

    public String getPwdDocument() {
        return pwdDocument;
    }

    public void setPwdDocument(String pwdDocument) {
        this.pwdDocument = pwdDocument;
    }

    public String getIsPwd() {
        return isPwd;
    }

    public void setIsPwd(String isPwd) {
        this.isPwd = isPwd;
    }

    public String getIsAgentPhotoAvailableVil() {
        return isAgentPhotoAvailableVil;
    }

    public void setIsAgentPhotoAvailableVil(String isAgentPhotoAvailableVil) {
        this.isAgentPhotoAvailableVil = isAgentPhotoAvailableVil;
    }

    public String getIsDM19173applicable() {
        return isDM19173applicable;
    }

    public void setIsDM19173applicable(String isDM19173applicable) {
        this.isDM19173applicable = isDM19173applicable;
    }

    public String getMpin() {
        return mpin;
    }

    public void setMpin(String mpin) {
        this.mpin = mpin;
    }

    public String getEmailOtp() {
        return emailOtp;
    }

    public void setEmailOtp(String emailOtp) {
        this.emailOtp = emailOtp;
    }

    public PDRRequest getPdrRequest() {
        return pdrRequest;
    }

    public void setPdrRequest(PDRRequest pdrRequest) {
        this.pdrRequest = pdrRequest;
    }

    /**
     * Despite the "is" prefix, this method returns the stored string. It is null when unset, and
     * there is no conversion to a boolean.
     */
    public String isHyperVergeAddressUpdated() {
        return hyperVergeAddressUpdated;
    }

    public void setHyperVergeAddressUpdated(String hyperVergeAddressUpdated) {
        this.hyperVergeAddressUpdated = hyperVergeAddressUpdated;
    }

    public TooSubmitData getTooDetails() {
        return tooDetails;
    }

    /**
     * Stores the caller's TooSubmitData reference, which is written under "tooDetails" at
     * serialization time.
     */
    public void setTooDetails(TooSubmitData tooDetails) {
        this.tooDetails = tooDetails;
    }
}
