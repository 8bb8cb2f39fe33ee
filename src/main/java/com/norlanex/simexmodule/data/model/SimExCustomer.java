/*
 * Holds the state of one customer operation in a single process-wide object, reached through
 * getter and setter pairs. That state covers customer and agent identity, image paths, capture
 * timestamps, coordinates, OTPs, fees, eKYC responses and flow flags. getInstance creates the
 * object lazily, and resetCustomerDtls drops the shared reference so the next getInstance starts
 * with every field at its default. A few getters normalize rather than return the raw field,
 * giving "" for null, "0" for input SimExUiUtils.isValidInput rejects, and "DKYC" for an
 * activation type CommonUtils.isValidString rejects. Biometric retry setup and the
 * document-capture check also read the SmartUser singleton at call time.
 */
package com.norlanex.simexmodule.data.model;

import android.location.Location;

import androidx.annotation.Keep;

import com.norlanex.core.model.AppConfigData;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.ekyc.model.BiometricRetry;
import com.norlanex.ekyc.model.ekycAuth.EkycAuthResponse;
import com.norlanex.ekyc.model.ekycAuth.EkycResponse;
import com.norlanex.simexmodule.util.SimExUiUtils;

import java.util.Map;

/**
 * Singleton class to store Simex Operate Customer Response
 */
@Keep
public class SimExCustomer {

    /**
     * The shared instance. It is null before the first getInstance call and again after
     * resetCustomerDtls, which is how a new operation gets a blank object.
     */
    private static SimExCustomer simExCustomer = null;
    private String customerName;
    private String customerAltNo;
    private String customerMaskedAdharNo;
    private String customerAdharNo;
    private String customerUid;
    private String customerAltNoUpdatedScore;
    private String profileType;
    private String activationDate;
    /**
     * Boolean fields such as this one start false, and int and double fields start at zero, until
     * a setter runs. A 0.0 coordinate therefore cannot be told apart from one that was never set.
     */
    private boolean isCustInRoaming;
    private double custLatitude;
    private double custLongitude;

    private String imsi;
    private String subscriberId;
    private String msisdnStatus;
    private String msisdn;
    private String userId;
    private String userType;
    private String deviceSerialNumber;
    /**
     * Both Location fields stay null until their setters run, and each then holds the very
     * Location reference the caller passed in.
     */
    private Location location;
    private Location custLocation;
    private String customerOtp;
    private String isCustCOCP;
    private String custEmailId;
    private String communicationId;
    private String imgAuthLetter;
    private String docNameAI;


    private String cposTransactionId;
    private String cposUserId;
    private String contractType;


    private String dsaCircleId;
    private String faultyDamageFeesDebit;
    private String faultyOrDamage;
    /**
     * Agent coordinates live in three independent pairs: this one, agentPhotoLat/agentPhotoLong
     * and ekycPosLat/ekycPosLong. Each pair changes only through its own setters.
     */
    private double agentLatitude;
    private double agentLongitude;
    private String agentOtp;
    private String seletedReason;
    private String selectedBrand;
    private String historicalPhotoPath;

    private String agentAdhar;
    private String oldSimNumber;
    private String newSimNumber;
    private String agentPhoto;
    private boolean isEkycToDkyc;

    private boolean isAdharAvailable;

    private String agentName;
    private String agentDeclaration;
    private String poiNumber;
    private String poiType;
    private String aadhaarUidaiEkycPhotoPath;
    /**
     * The eKYC customer coordinates are separate from custLatitude/custLongitude and from
     * custLocation, so writing one set leaves the others unchanged.
     */
    private double ekycPosLat;
    private double ekycPosLong;
    private double ekycCustomerLat;
    private double ekycCustomerLong;

    private String customerDeclaration;
    private String imgCustomerLivePhoto;
    private String isExistingEkyc;
    private String imgPoiFirstPage;
    private String imgPoiSecondPage;
    private String imgPoiThirdParty;
    private String imgSimOrFirCopy;
    private String firstName;
    private String middleName;
    private String lastName;
    private String custFathersSpouseName;
    private String detailsOfDocument;
    private String customerVerificationDateTime;
    private String custPhotoDateTime;
    private String custPOIFrontDateTime;
    private String custPOIBackDateTime;
    private String reatilerVerificationDateTime;
    private String agentPhotoDateTime;
    private String reasonForChange;
    private String circle;
    private String storeEntityEtopNumber;


    private double agentPhotoLat;
    private double agentPhotoLong;
    private int verheoffCount;
    private String custBalance;
    private String simexFees;
    private String simexPermission;
    private String mpin;
    private String customerEmailOtp;
    private boolean isEkyc;
    /**
     * ekycCustomerResponse and ekycResponse below share the EkycResponse type but are separate
     * fields with separate accessors, so setting one never changes the other.
     */
    private EkycResponse ekycCustomerResponse;
    private EkycAuthResponse ekycAgentAuthResponses;
    private EkycResponse ekycResponse;
    private boolean needToBlockFromHome;
    private boolean isEsim;
    private String deviceModel;
    /**
     * Only initBiometricRetry assigns this, through the private setter. It is null until that
     * method has been called on the current instance.
     */
    private BiometricRetry biometricRetry;
    private boolean isFirstRequest;
    private String encDocumentDetails;
    private String custOriginalEmailId;
    private String emailDateUpdatedScore;
    private String imgPoiThirdPartyPage2;
    private String dob;
    /**
     * Explicitly false, which is also the default. A fresh instance after a reset therefore starts
     * with both this flag and needToShowAbortAlert false.
     */
    private boolean poiProcessStarted =false;
    private boolean needToShowAbortAlert =false;
    /**
     * A boxed Boolean, so besides true and false it can be null, which it is until
     * setAISupportedDocument runs. The same holds for simStatus.
     */
    private Boolean isAISupportedDocument;
    private AppConfigData appConfigData;
    private Boolean simStatus;
    /**
     * Holds the map reference passed to the setter, so later changes the caller makes to that map
     * are seen through getCleverTapData.
     */
    private Map<String, String> cleverTapData;
    private String activationType;
    private String alternateNo;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private SimExCustomer() {
    }

    /**
     * Returns the existing instance when there is one. Otherwise it creates one and stores it in
     * the static field, so later calls return that same object until a reset.
     */
    public static SimExCustomer getInstance() {
        if (simExCustomer == null) {
            simExCustomer = new SimExCustomer();
        } else {
            return simExCustomer;
        }
        return simExCustomer;
    }

    /**
     * Method to reset Customer Details
     */
    public void resetCustomerDtls() {
        // Only the static reference is cleared. This object's fields keep their values, so code
        // still holding it sees the old data. Example: after getInstance().setMsisdn(m) then
        // resetCustomerDtls(), getInstance().getMsisdn() returns null from the new instance.
        simExCustomer = null;

    }

    public String getAadhaarUidaiEkycPhotoPath() {
        return aadhaarUidaiEkycPhotoPath;
    }

    public void setAadhaarUidaiEkycPhotoPath(String aadhaarUidaiEkycPhotoPath) {
        this.aadhaarUidaiEkycPhotoPath = aadhaarUidaiEkycPhotoPath;
    }

    public String getOldSimNumber() {
        return oldSimNumber;
    }

    public void setOldSimNumber(String oldSimNumber) {
        this.oldSimNumber = oldSimNumber;
    }

    public String getNewSimNumber() {
        return newSimNumber;
    }

    public void setNewSimNumber(String newSimNumber) {
        this.newSimNumber = newSimNumber;
    }

    public String getAgentPhoto() {
        return agentPhoto;
    }

    public void setAgentPhoto(String agentPhoto) {
        this.agentPhoto = agentPhoto;
    }

    public void setPoiNumber(String poiNumber) {
        this.poiNumber = poiNumber;
    }

    public String getPoiType() {
        return poiType;
    }

    public void setPoiType(String poiType) {
        // Null is stored as "", so after any call getPoiType returns a non-null string. Before the
        // first call it still returns null.
        this.poiType = poiType == null ? "" : poiType;
    }

    public String getPoiNumber() {
        // A null field is replaced in place with "", so the first read also changes the stored
        // value, and every read returns a non-null string.
        if (poiNumber == null) {
            poiNumber = "";
        }
        return poiNumber;
    }


    /**
     * Unlike getPoiNumber, the null-to-"" mapping applies only to the returned value. The field
     * itself stays null, and the setter stores null unchanged.
     */
    public String getuserEnteredAlternateNo() {
        return alternateNo == null ? "" : alternateNo;
    }

    /**
     * Sets new alternateNo
     *
     * @param alternateNo New value for alternateNo
     */
    public void setUserEnteredAlternateNo(String alternateNo) {
        this.alternateNo = alternateNo;
    }


    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentAdhar() {
        return agentAdhar;
    }

    public void setAgentAdhar(String agentAdhar) {
        this.agentAdhar = agentAdhar;
    }

    public boolean isAdharAvailable() {
        return isAdharAvailable;
    }

    public void setAdharAvailable(boolean adharAvailable) {
        isAdharAvailable = adharAvailable;
    }

    public String getAgentDeclaration() {
        return agentDeclaration;
    }

    public void setAgentDeclaration(String agentDeclaration) {
        this.agentDeclaration = agentDeclaration;
    }

    public double getEkycPosLat() {
        return ekycPosLat;
    }

    public void setEkycPosLat(double ekycPosLat) {
        this.ekycPosLat = ekycPosLat;
    }

    public double getEkycPosLong() {
        return ekycPosLong;
    }

    public void setEkycPosLong(double ekycPosLong) {
        this.ekycPosLong = ekycPosLong;
    }

    public double getEkycCustomerLat() {
        return ekycCustomerLat;
    }

    public void setEkycCustomerLat(double ekycCustomerLat) {
        this.ekycCustomerLat = ekycCustomerLat;
    }

    public double getEkycCustomerLong() {
        return ekycCustomerLong;
    }

    public void setEkycCustomerLong(double ekycCustomerLong) {
        this.ekycCustomerLong = ekycCustomerLong;
    }

    public String getCustomerDeclaration() {
        return customerDeclaration;
    }

    public void setCustomerDeclaration(String customerDeclaration) {
        this.customerDeclaration = customerDeclaration;
    }

    public String getImgCustomerLivePhoto() {
        return imgCustomerLivePhoto;
    }

    public void setImgCustomerLivePhoto(String imgCustomerLivePhoto) {
        this.imgCustomerLivePhoto = imgCustomerLivePhoto;
    }

    public String getIsExistingEkyc() {
        return isExistingEkyc;
    }

    public void setIsExistingEkyc(String isExistingEkyc) {
        this.isExistingEkyc = isExistingEkyc;
    }

    public String getImgPoiFirstPage() {
        return imgPoiFirstPage;
    }

    public void setImgPoiFirstPage(String imgPoiFirstPage) {
        this.imgPoiFirstPage = imgPoiFirstPage;
    }

    public String getImgPoiThirdParty() {
        return imgPoiThirdParty;
    }

    public void setImgPoiThirdParty(String imgPoiThirdParty) {
        this.imgPoiThirdParty = imgPoiThirdParty;
    }

    public String getImgSimOrFirCopy() {
        return imgSimOrFirCopy;
    }

    public void setImgSimOrFirCopy(String imgSimOrFirCopy) {
        this.imgSimOrFirCopy = imgSimOrFirCopy;
    }

    public String getImgPoiSecondPage() {
        return imgPoiSecondPage;
    }

    public void setImgPoiSecondPage(String imgPoiSecondPage) {
        this.imgPoiSecondPage = imgPoiSecondPage;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCustFathersSpouseName() {
        return custFathersSpouseName;
    }

    public void setCustFathersSpouseName(String custFathersSpouseName) {
        this.custFathersSpouseName = custFathersSpouseName;
    }

    public String getDetailsOfDocument() {
        // Returns "" for a null field without writing it back.
        return detailsOfDocument == null ? "" : detailsOfDocument;
    }

    public void setDetailsOfDocument(String detailsOfDocument) {
        this.detailsOfDocument = detailsOfDocument;
    }

    public String getReatilerVerificationDateTime() {
        return reatilerVerificationDateTime;
    }

    public void setReatilerVerificationDateTime(String reatilerVerificationDateTime) {
        this.reatilerVerificationDateTime = reatilerVerificationDateTime;
    }

    public String getAgentPhotoDateTime() {
        return agentPhotoDateTime;
    }

    public void setAgentPhotoDateTime(String agentPhotoDateTime) {
        this.agentPhotoDateTime = agentPhotoDateTime;
    }

    public String getCustPhotoDateTime() {
        return custPhotoDateTime;
    }

    public void setCustPhotoDateTime(String custPhotoDateTime) {
        this.custPhotoDateTime = custPhotoDateTime;
    }

    public String getCustPOIFrontDateTime() {
        return custPOIFrontDateTime;
    }

    public void setCustPOIFrontDateTime(String custPOIFrontDateTime) {
        this.custPOIFrontDateTime = custPOIFrontDateTime;
    }

    public String getCustPOIBackDateTime() {
        return custPOIBackDateTime;
    }

    public void setCustPOIBackDateTime(String custPOIBackDateTime) {
        this.custPOIBackDateTime = custPOIBackDateTime;
    }

    public double getAgentPhotoLat() {
        return agentPhotoLat;
    }

    public void setAgentPhotoLat(double agentPhotoLat) {
        this.agentPhotoLat = agentPhotoLat;
    }

    public double getAgentPhotoLong() {
        return agentPhotoLong;
    }

    public void setAgentPhotoLong(double agentPhotoLong) {
        this.agentPhotoLong = agentPhotoLong;
    }

    public double getAgentLatitude() {
        return agentLatitude;
    }

    public void setAgentLatitude(double agentLatitude) {
        this.agentLatitude = agentLatitude;
    }

    public double getAgentLongitude() {
        return agentLongitude;
    }

    public void setAgentLongitude(double agentLongitude) {
        this.agentLongitude = agentLongitude;
    }

    /**
     * Reads customerAltNo, the field written by setCustomerOriginalAltNo. It is unrelated to
     * alternateNo, which backs the user-entered alternate number accessors.
     */
    public String getCustomerOriginalAltNo() {
        return customerAltNo;
    }

    /**
     * Delegates to getMsisdn, so it always returns exactly the msisdn field.
     */
    public String getCustomerMobileNo() {
        return getMsisdn();
    }

    public String getReasonForChange() {
        return reasonForChange;
    }

    public void setReasonForChange(String reasonForChange) {
        this.reasonForChange = reasonForChange;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    /**
     * The matching setter, setProfileType, sits further down the class.
     */
    public String getProfileType() {
        return profileType;
    }

    public String getCustomerVerificationDateTime() {
        return customerVerificationDateTime;
    }

    public void setCustomerVerificationDateTime(String customerVerificationDateTime) {
        this.customerVerificationDateTime = customerVerificationDateTime;
    }

    public String getMsisdnStatus() {
        return msisdnStatus;
    }

    public void setMsisdnStatus(String msisdnStatus) {
        this.msisdnStatus = msisdnStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Location getCustLocation() {
        return custLocation;
    }

    public void setCustLocation(Location custLocation) {
        this.custLocation = custLocation;
    }

    public String getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(String activationDate) {
        this.activationDate = activationDate;
    }

    public String getStoreEntityEtopNumber() {
        return storeEntityEtopNumber;
    }

    public void setStoreEntityEtopNumber(String storeEntityEtopNumber) {
        this.storeEntityEtopNumber = storeEntityEtopNumber;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getSeletedReason() {
        return seletedReason;
    }

    public void setSeletedReason(String seletedReason) {
        this.seletedReason = seletedReason;
    }

    public String getSelectedBrand() {
        return selectedBrand;
    }

    public void setSelectedBrand(String selectedBrand) {
        this.selectedBrand = selectedBrand;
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

    public EkycResponse getEkycResponse() {
        return ekycResponse;
    }

    public void setEkycResponse(EkycResponse ekycResponse) {
        this.ekycResponse = ekycResponse;
    }

    public String getHistoricalPhotoPath() {
        return historicalPhotoPath;
    }

    public void setHistoricalPhotoPath(String historicalPhotoPath) {
        this.historicalPhotoPath = historicalPhotoPath;
    }

    public boolean isNeedToBlockFromHome() {
        return needToBlockFromHome;
    }

    public void setNeedToBlockFromHome(boolean needToBlockFromHome) {
        this.needToBlockFromHome = needToBlockFromHome;
    }

    public boolean isEsim() {
        return isEsim;
    }

    public void setEsim(boolean esim) {
        isEsim = esim;
    }

    /**
     * Gets ekycCustomerResponse
     *
     * @return Value of ekycCustomerResponse
     */
    public EkycResponse getEkycCustomerResponse() {
        return ekycCustomerResponse;
    }

    /**
     * Sets new ekycCustomerResponse
     *
     * @param ekycCustomerResponse New value for ekycCustomerResponse
     */
    public void setEkycCustomerResponse(EkycResponse ekycCustomerResponse) {
        this.ekycCustomerResponse = ekycCustomerResponse;
    }

    /**
     * Despite the is prefix, this returns the stored String, which is null if never set, not a
     * boolean.
     */
    public String isCustCOCP() {
        return isCustCOCP;
    }

    public void setCustCOCP(String custCOCP) {
        isCustCOCP = custCOCP;
    }

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public String getCustomerOtp() {
        return customerOtp;
    }

    public void setCustomerOtp(String customerOtp) {
        this.customerOtp = customerOtp;
    }

    public String getAgentOtp() {
        return agentOtp;
    }

    public void setAgentOtp(String agentOtp) {
        this.agentOtp = agentOtp;
    }

    public String getCustomerEmailOtp() {
        return customerEmailOtp;
    }

    public void setCustomerEmailOtp(String customerEmailOtp) {
        this.customerEmailOtp = customerEmailOtp;
    }

    public String getSimexPermission() {
        return simexPermission;
    }

    public void setSimexPermission(String simexPermission) {
        this.simexPermission = simexPermission;
    }

    public String getMpin() {
        return mpin;
    }

    public void setMpin(String mpin) {
        this.mpin = mpin;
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

    public String getCustEmailId() {
        return custEmailId;
    }

    public void setCustEmailId(String custEmailId) {
        this.custEmailId = custEmailId;
    }

    public String getCommunicationId() {
        return communicationId;
    }

    public void setCommunicationId(String communicationId) {
        this.communicationId = communicationId;
    }

    public String getImgAuthLetter() {
        return imgAuthLetter;
    }

    public void setImgAuthLetter(String imgAuthLetter) {
        this.imgAuthLetter = imgAuthLetter;
    }

    public String getCustBalance() {
        // A value that fails SimExUiUtils.isValidInput is overwritten with "0" in the field before
        // returning. After this call the field holds either an accepted value or "0".
        if (!SimExUiUtils.isValidInput(custBalance)) {
            custBalance = "0";
        }
        return custBalance;
    }

    public void setCustBalance(String custBalance) {
        // The same check runs on write, so a rejected argument is stored as "0" rather than as
        // given.
        if (!SimExUiUtils.isValidInput(custBalance)) {
            custBalance = "0";
        }
        this.custBalance = custBalance;
    }

    public int getVerheoffCount() {
        return verheoffCount;
    }

    public void setVerheoffCount(int verheoffCount) {
        this.verheoffCount = verheoffCount;
    }

    public String getSimexFees() {
        // Same normalization as getCustBalance: a value that fails SimExUiUtils.isValidInput is
        // replaced in the field by "0", and "0" is returned.
        if (!SimExUiUtils.isValidInput(simexFees)) {
            simexFees = "0";
        }
        return simexFees;
    }

    public void setSimexFees(String simexFees) {
        // Rejected fee input is stored as "0", so reads and writes apply the same rule.
        if (!SimExUiUtils.isValidInput(simexFees)) {
            simexFees = "0";
        }
        this.simexFees = simexFees;
    }

    public String getDocNameAI() {
        return docNameAI;
    }

    public void setDocNameAI(String docNameAI) {
        this.docNameAI = docNameAI;
    }

    public EkycAuthResponse getEkycAgentAuthResponses() {
        return ekycAgentAuthResponses;
    }

    public void setEkycAgentAuthResponses(EkycAuthResponse ekycAgentAuthResponses) {
        this.ekycAgentAuthResponses = ekycAgentAuthResponses;
    }

    public boolean isFirstRequest() {
        return isFirstRequest;
    }

    public void setFirstRequest(boolean firstRequest) {
        isFirstRequest = firstRequest;
    }

    public BiometricRetry getBiometricRetry() {
        return biometricRetry;
    }

    public String getEncDocumentDetails() {
        return encDocumentDetails;
    }

    public void setEncDocumentDetails(String encDocumentDetails) {
        this.encDocumentDetails = encDocumentDetails;
    }

    /**
     * Private, so outside code can replace the retry object only by calling initBiometricRetry.
     */
    private void setBiometricRetry(BiometricRetry biometricRetry) {
        this.biometricRetry = biometricRetry;
    }

    /**
     * Reads the retry attempt count from the SmartUser singleton at call time and builds a fresh
     * BiometricRetry with it. Calling again discards the previous object along with any state it
     * held.
     */
    public void initBiometricRetry() {
        int keycAIRetryAttempt = SmartUser.getInstance().getEkycAIRetryAttempt();
        setBiometricRetry(new BiometricRetry(keycAIRetryAttempt));
    }

    public String getCustOriginalEmailId() {
        return custOriginalEmailId;
    }

    public void setCustOriginalEmailId(String custOriginalEmailId) {
        this.custOriginalEmailId = custOriginalEmailId;
    }

    public String getEmailDateUpdatedScore() {
        return emailDateUpdatedScore;
    }

    public void setEmailDateUpdatedScore(String emailDateUpdatedScore) {
        this.emailDateUpdatedScore = emailDateUpdatedScore;
    }

    public String getImgPoiThirdPartyPage2() {
        return imgPoiThirdPartyPage2;
    }

    public void setImgPoiThirdPartyPage2(String imgPoiThirdPartyPage2) {
        this.imgPoiThirdPartyPage2 = imgPoiThirdPartyPage2;
    }

    public boolean isPoiProcessStarted() {
        return poiProcessStarted;
    }

    public void setPoiProcessStarted(boolean poiProcessStarted) {
        this.poiProcessStarted = poiProcessStarted;
    }

    public boolean isNeedToShowAbortAlert() {
        return needToShowAbortAlert;
    }

    public void setNeedToShowAbortAlert(boolean needToShowAbortAlert) {
        this.needToShowAbortAlert = needToShowAbortAlert;
    }

    public Boolean getAISupportedDocument() {
        return isAISupportedDocument;
    }

    public void setAISupportedDocument(Boolean AISupportedDocument) {
        isAISupportedDocument = AISupportedDocument;
    }

    public AppConfigData getAppConfigData() {
        return appConfigData;
    }

    public void setAppConfigData(AppConfigData appConfigData) {
        this.appConfigData = appConfigData;
    }

    /**
     * method to check whether simex reason document capture is required or not
     */
    public boolean isSimexReasonDocumentRequired() {
        // True only when SmartUser reports the flag enabled and the operation is not an eSIM whose
        // selected reason is "ESIM Upgrade", compared ignoring case. Example: flag on, isEsim
        // true, reason "esim upgrade" gives false, while flag on with isEsim false gives true for
        // any reason. Both && operators short-circuit, so seletedReason is read only when the flag
        // is on and isEsim is true. In that case it must be non-null, or equalsIgnoreCase throws
        // NullPointerException.
        return SmartUser.getInstance().isSimexFirSimEnable() && !(isEsim && seletedReason.equalsIgnoreCase("ESIM Upgrade"));
    }

    public Boolean getSimStatus() {
        return simStatus;
    }

    public void setSimStatus(Boolean simStatus) {
        this.simStatus = simStatus;
    }

    public Map<String, String> getCleverTapData() {
        return cleverTapData;
    }

    public void setCleverTapData(Map<String, String> cleverTapData) {
        this.cleverTapData = cleverTapData;
    }
    /**
     * Stores the argument as given, including null. Example: after setActivationType(null),
     * getActivationType returns "DKYC" while isActivationTypeEkyc returns false. For "rv",
     * isActivationTypeEkyc returns true, and getActivationType returns "rv" only if
     * CommonUtils.isValidString accepts it.
     */
    public void setActivationType(String activationType) {
        this.activationType = activationType;
    }

    public String getActivationType() {
        // Falls back to "DKYC" whenever CommonUtils.isValidString rejects the stored value, such
        // as when no type was set. The field itself is not changed.
        return (CommonUtils.isValidString(activationType)) ? activationType : "DKYC";

    }

    public boolean isActivationTypeEkyc() {
        // This reads the raw field, not getActivationType(), so the "DKYC" default does not apply
        // here. An unset or null activationType counts as non-eKYC. Either "RV" or "eKYC" counts,
        // ignoring case.
        return "RV".equalsIgnoreCase(activationType) || "eKYC".equalsIgnoreCase(activationType);
    }

    public boolean isCustInRoaming() {
        return isCustInRoaming;
    }

    public void setCustInRoaming(boolean custInRoaming) {
        isCustInRoaming = custInRoaming;
    }

    /**
     * custLatitude and custLongitude are plain doubles kept apart from custLocation, so setting
     * one does not update the other.
     */
    public double getCustLatitude() {
        return custLatitude;
    }

    public void setCustLatitude(double custLatitude) {
        this.custLatitude = custLatitude;
    }

    public double getCustLongitude() {
        return custLongitude;
    }

    public void setCustLongitude(double custLongitude) {
        this.custLongitude = custLongitude;
    }

    public String getCustomerAdharNo() {
        return customerAdharNo;
    }

    public void setCustomerAdharNo(String customerAdharNo) {
        this.customerAdharNo = customerAdharNo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Writes customerAltNo, the field read by getCustomerOriginalAltNo.
     */
    public void setCustomerOriginalAltNo(String customerOriginalAltNo) {
        this.customerAltNo = customerOriginalAltNo;
    }

    public String getCustomerMaskedAdharNo() {
        return customerMaskedAdharNo;
    }

    public void setCustomerMaskedAdharNo(String customerMaskedAdharNo) {
        this.customerMaskedAdharNo = customerMaskedAdharNo;
    }

    public String getCustomerAltNoUpdatedScore() {
        return customerAltNoUpdatedScore;
    }

    public void setCustomerAltNoUpdatedScore(String customerAltNoUpdatedScore) {
        this.customerAltNoUpdatedScore = customerAltNoUpdatedScore;
    }

    /**
     * Pairs with getProfileType above and stores the value unchanged, null included.
     */
    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    /**
     * Stores into customerUid, the same field getCustomerUidTkn reads.
     */
    public void setCustomerUidTkn(String customerUidTkn) {
        this.customerUid = customerUidTkn;
    }

    public String getCustomerUidTkn() {
        return customerUid;
    }

    public String getDsaCircleId() {
        return dsaCircleId;
    }

    public void setDsaCircleId(String dsaCircleId) {
        this.dsaCircleId = dsaCircleId;
    }

    /**
     * A plain flag, false until setEkycToDkyc(true). It is independent of activationType and of
     * isActivationTypeEkyc.
     */
    public boolean isEkycToDkyc() {
        return isEkycToDkyc;
    }

    public void setEkycToDkyc(boolean ekycToDkyc) {
        isEkycToDkyc = ekycToDkyc;
    }
}
