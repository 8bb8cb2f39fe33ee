/*
 * Holds, in one lazily created static instance, the data gathered during a single verification
 * flow: business type, shop and local addresses with proof images, affidavit, registration and GST
 * documents, PAN and Aadhaar photos with their capture coordinates and times, OTP responses, the
 * eKYC response and biometric retry state. Callers get the instance through getInstance, store
 * each step's results with setters and read them back later through getters. Nothing here
 * validates, copies or derives values; each setter stores exactly what it is given. clearSession
 * drops the static reference so the next getInstance builds an empty object. The biometric retry
 * state is set only through initBiometricRetry.
 */
package com.evlatix.data.models;

import androidx.annotation.Keep;

import com.garrevia.model.SendAadhaarOtpResponseModel;
import com.garrevia.model.VerifyAadhaarOtpResponseModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.ekyc.model.BiometricRetry;
import com.norlanex.ekyc.model.EKYCResponse;
import com.evlatix.adapter.DocCaptureModel;

import java.util.List;

@Keep
public class EVerificationSession {

    /**
     * Null before the first getInstance call and again after clearSession; every other member
     * reaches shared state only through the object stored here.
     */
    private static EVerificationSession session;
    /**
     * Each new instance starts with false here, so after clearSession the next instance reports
     * the process as not started.
     */
    private boolean isProcessStarted = false;

    /**
     * Private so that instances are created only by getInstance.
     */
    private EVerificationSession() {

    }

    /**
     * Creates the instance on first use and returns that same object on every later call until
     * clearSession. For example, getInstance, then clearSession, then getInstance gives two
     * different objects, and the second has every field at its default.
     */
    public static EVerificationSession getInstance() {
        if (session == null) {
            session = new EVerificationSession();
        }
        return session;
    }

    /**
     * Reads the retry attempt count from the SmartUser singleton at call time, not when the
     * session was created. It replaces any BiometricRetry already stored, so calling it again
     * discards the earlier retry state.
     */
    public void initBiometricRetry() {
        int ekycAIRetryAttempt = SmartUser.getInstance().getEkycAIRetryAttempt();
        setBiometricRetry(new BiometricRetry(ekycAIRetryAttempt));
    }

    /**
     * Only the static reference is cleared and the fields of this object are left as they are.
     * Code still holding the old reference keeps seeing the old data, while the next getInstance
     * returns a fresh, empty session.
     */
    public void clearSession() {
        session = null;
    }

    /**
     * Defaults to false until setIndividual is called, so a new session reads as non-individual.
     */
    private boolean isIndividual;
    private String trxnId;
    private String modeOfAuthentication;
    /**
     * Stored separately from localAddress. Nothing in this class copies one address into the
     * other.
     */
    private PosAddressItem shopAddress;


    /**
     * Plain strings stored as given. No lookup or consistency check between state, district and
     * city is made here.
     */
    private String masterState;
    private String masterDist;
    private String masterCity;


    /**
     * Document image lists are null until set. The setters store the caller's list object and the
     * getters return that same object, so later changes to the list through either side show up in
     * the session.
     */
    private List<DocCaptureModel> affidavitImages;
    private List<DocCaptureModel> registrationNoImages;
    private List<DocCaptureModel> gstInImages;
    /**
     * The boolean flags default to false, so a new session treats the affidavit as not given and
     * registration number and GSTIN as not skipped.
     */
    private boolean isAffidavitGiven;
    private String posAffidavitAmt;
    private boolean isRegistrationNoSkip;
    private boolean isGstInSkip;
    private String registrationNo;
    private List<DocCaptureModel> shopAddressProofImages;
    private PosAddressItem localAddress;
    private boolean isLocalAddressSameAsShopAddress;
    private List<DocCaptureModel> localAddressProofImages;
    private String customerLivePhoto;
    private String customerLivePhotoDateTime;
    private String customerLivePhotoLat;
    private String customerLivePhotoLng;
    private String altNumber;
    private String email;
    private String panFront;
    private String panFrontLong;
    private String panFrontLat;
    private String panFrontDateTime;
    private boolean isPanSkip;
    private String panNo;
    private String adharFrontPhoto;
    private String adharFrontPhotoLng;
    private String adharFrontPhotoLat;
    private String adharFrontPhotoDateTime;
    private String adharBackPhoto;
    private String adharBackPhotoLng;
    private String adharBackPhotoLat;
    private String adharBackPhotoDateTime;
    /**
     * With the default of false, a new session treats adharOrVidNumber as a VID until
     * setAdharNumber(true) is called.
     */
    private boolean isAdharNumber; //true: Adhar number false: vid
    /**
     * The same field holds either kind of number. Callers must read isAdharNumber to know which
     * one it holds.
     */
    private String adharOrVidNumber;

    private String uid;
    private String uidVsLiveImgScore;
    private EKYCResponse uidResponse;
    private String livePhoto;
    private String registrationNoDocType;
    private String bmdModel;
    private String bmdModelNo;

    private SendAadhaarOtpResponseModel sendAadhaarOtpResponseModel;
    private VerifyAadhaarOtpResponseModel verifyAadhaarOtpResponseModel;
    /**
     * Null until initBiometricRetry runs on this instance.
     */
    private BiometricRetry biometricRetry;

    public String getRegistrationNoDocType() {
        return registrationNoDocType;
    }

    public void setRegistrationNoDocType(String registrationNoDocType) {
        this.registrationNoDocType = registrationNoDocType;
    }

    public String getTrxnId() {
        return trxnId;
    }

    public void setTrxnId(String trxnId) {
        this.trxnId = trxnId;
    }

    public PosAddressItem getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(PosAddressItem shopAddress) {
        this.shopAddress = shopAddress;
    }

    public List<DocCaptureModel> getShopAddressProofImages() {
        return shopAddressProofImages;
    }

    public void setShopAddressProofImages(List<DocCaptureModel> shopAddressProofImages) {
        this.shopAddressProofImages = shopAddressProofImages;
    }

    /**
     * Only records the choice. localAddress and localAddressProofImages keep whatever was last
     * set, whatever this flag says.
     */
    public boolean isLocalAddressSameAsShopAddress() {
        return isLocalAddressSameAsShopAddress;
    }

    public void setLocalAddressSameAsShopAddress(boolean localAddressSameAsShopAddress) {
        isLocalAddressSameAsShopAddress = localAddressSameAsShopAddress;
    }

    public PosAddressItem getLocalAddress() {
        return localAddress;
    }

    public void setLocalAddress(PosAddressItem localAddress) {
        this.localAddress = localAddress;
    }

    public List<DocCaptureModel> getLocalAddressProofImages() {
        return localAddressProofImages;
    }

    public void setLocalAddressProofImages(List<DocCaptureModel> localAddressProofImages) {
        this.localAddressProofImages = localAddressProofImages;
    }

    public String getCustomerLivePhoto() {
        return customerLivePhoto;
    }

    public void setCustomerLivePhoto(String customerLivePhoto) {
        this.customerLivePhoto = customerLivePhoto;
    }

    public String getAltNumber() {
        return altNumber;
    }

    public void setAltNumber(String altNumber) {
        this.altNumber = altNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isIndividual() {
        return isIndividual;
    }

    public void setIndividual(boolean individual) {
        isIndividual = individual;
    }

    public String getPanFront() {
        return panFront;
    }

    public void setPanFront(String panFront) {
        this.panFront = panFront;
    }

    public boolean isPanSkip() {
        return isPanSkip;
    }

    public void setPanSkip(boolean panSkip) {
        isPanSkip = panSkip;
    }

    public String getPanNo() {
        return panNo;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    public String getAdharFrontPhoto() {
        return adharFrontPhoto;
    }

    public void setAdharFrontPhoto(String adharFrontPhoto) {
        this.adharFrontPhoto = adharFrontPhoto;
    }

    public String getAdharBackPhoto() {
        return adharBackPhoto;
    }

    public void setAdharBackPhoto(String adharBackPhoto) {
        this.adharBackPhoto = adharBackPhoto;
    }

    public boolean isAdharNumber() {
        return isAdharNumber;
    }

    public void setAdharNumber(boolean adharNumber) {
        isAdharNumber = adharNumber;
    }

    public String getAdharOrVidNumber() {
        return adharOrVidNumber;
    }

    /**
     * Stored as given, with no format check. Set isAdharNumber as well so readers interpret the
     * value correctly.
     */
    public void setAdharOrVidNumber(String adharOrVidNumber) {
        this.adharOrVidNumber = adharOrVidNumber;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUidVsLiveImgScore() {
        return uidVsLiveImgScore;
    }

    public void setUidVsLiveImgScore(String uidVsLiveImgScore) {
        this.uidVsLiveImgScore = uidVsLiveImgScore;
    }

    public EKYCResponse getUidResponse() {
        return uidResponse;
    }

    public void setUidResponse(EKYCResponse uidResponse) {
        this.uidResponse = uidResponse;
    }

    public String getLivePhoto() {
        return livePhoto;
    }

    public void setLivePhoto(String livePhoto) {
        this.livePhoto = livePhoto;
    }

    public String getBmdModel() {
        return bmdModel;
    }

    public void setBmdModel(String bmdModel) {
        this.bmdModel = bmdModel;
    }

    public String getBmdModelNo() {
        return bmdModelNo;
    }

    public void setBmdModelNo(String bmdModelNo) {
        this.bmdModelNo = bmdModelNo;
    }

    public String getModeOfAuthentication() {
        return modeOfAuthentication;
    }

    public void setModeOfAuthentication(String modeOfAuthentication) {
        this.modeOfAuthentication = modeOfAuthentication;
    }

    public SendAadhaarOtpResponseModel getSendAadhaarOtpResponseModel() {
        return sendAadhaarOtpResponseModel;
    }

    public void setSendAadhaarOtpResponseModel(SendAadhaarOtpResponseModel sendAadhaarOtpResponseModel) {
        this.sendAadhaarOtpResponseModel = sendAadhaarOtpResponseModel;
    }

    public VerifyAadhaarOtpResponseModel getVerifyAadhaarOtpResponseModel() {
        return verifyAadhaarOtpResponseModel;
    }

    public void setVerifyAadhaarOtpResponseModel(VerifyAadhaarOtpResponseModel verifyAadhaarOtpResponseModel) {
        this.verifyAadhaarOtpResponseModel = verifyAadhaarOtpResponseModel;
    }

    public String getPanFrontLong() {
        return panFrontLong;
    }

    /**
     * Coordinates and capture times are kept as text, so no numeric parsing or range check happens
     * at this point.
     */
    public void setPanFrontLong(String panFrontLong) {
        this.panFrontLong = panFrontLong;
    }

    public String getPanFrontLat() {
        return panFrontLat;
    }

    public void setPanFrontLat(String panFrontLat) {
        this.panFrontLat = panFrontLat;
    }

    public String getAdharFrontPhotoLng() {
        return adharFrontPhotoLng;
    }

    public void setAdharFrontPhotoLng(String adharFrontPhotoLng) {
        this.adharFrontPhotoLng = adharFrontPhotoLng;
    }

    public String getAdharFrontPhotoLat() {
        return adharFrontPhotoLat;
    }

    public void setAdharFrontPhotoLat(String adharFrontPhotoLat) {
        this.adharFrontPhotoLat = adharFrontPhotoLat;
    }

    public String getAdharBackPhotoLng() {
        return adharBackPhotoLng;
    }

    public void setAdharBackPhotoLng(String adharBackPhotoLng) {
        this.adharBackPhotoLng = adharBackPhotoLng;
    }

    public String getAdharBackPhotoLat() {
        return adharBackPhotoLat;
    }

    public void setAdharBackPhotoLat(String adharBackPhotoLat) {
        this.adharBackPhotoLat = adharBackPhotoLat;
    }

    public List<DocCaptureModel> getAffidavitImages() {
        return affidavitImages;
    }

    public void setAffidavitImages(List<DocCaptureModel> affidavitImages) {
        this.affidavitImages = affidavitImages;
    }

    public List<DocCaptureModel> getRegistrationNoImages() {
        return registrationNoImages;
    }

    public void setRegistrationNoImages(List<DocCaptureModel> registrationNoImages) {
        this.registrationNoImages = registrationNoImages;
    }

    public List<DocCaptureModel> getGstInImages() {
        return gstInImages;
    }

    public void setGstInImages(List<DocCaptureModel> gstInImages) {
        this.gstInImages = gstInImages;
    }

    public boolean isAffidavitGiven() {
        return isAffidavitGiven;
    }

    public void setAffidavitGiven(boolean affidavitGiven) {
        isAffidavitGiven = affidavitGiven;
    }

    /**
     * Kept as text and never parsed, so any number format the caller uses passes through
     * unchanged.
     */
    public String getPosAffidavitAmt() {
        return posAffidavitAmt;
    }

    public void setPosAffidavitAmt(String posAffidavitAmt) {
        this.posAffidavitAmt = posAffidavitAmt;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public boolean isRegistrationNoSkip() {
        return isRegistrationNoSkip;
    }

    public void setRegistrationNoSkip(boolean registrationNoSkip) {
        isRegistrationNoSkip = registrationNoSkip;
    }

    public boolean isGstInSkip() {
        return isGstInSkip;
    }

    public void setGstInSkip(boolean gstInSkip) {
        isGstInSkip = gstInSkip;
    }

    /**
     * Reads gstIn, which is declared further down. Java allows a field to be used before its
     * declaration inside method bodies.
     */
    public String getGstIn() {
        return gstIn;
    }

    public void setGstIn(String gstIn) {
        this.gstIn = gstIn;
    }

    /**
     * Null until setGstIn. It is independent of isGstInSkip, so both may be set at once.
     */
    private String gstIn;

    /**
     * The flag is separate from all other fields. Setting it does not reset or check any collected
     * data.
     */
    public boolean isProcessStarted() {
        return isProcessStarted;
    }

    public void setProcessStarted(boolean processStarted) {
        isProcessStarted = processStarted;
    }

    public String getMasterState() {
        return masterState;
    }

    public void setMasterState(String masterState) {
        this.masterState = masterState;
    }

    public String getMasterDist() {
        return masterDist;
    }

    public void setMasterDist(String masterDist) {
        this.masterDist = masterDist;
    }

    public String getMasterCity() {
        return masterCity;
    }

    public void setMasterCity(String masterCity) {
        this.masterCity = masterCity;
    }

    public String getCustomerLivePhotoDateTime() {
        return customerLivePhotoDateTime;
    }

    public void setCustomerLivePhotoDateTime(String customerLivePhotoDateTime) {
        this.customerLivePhotoDateTime = customerLivePhotoDateTime;
    }

    public String getCustomerLivePhotoLat() {
        return customerLivePhotoLat;
    }

    public void setCustomerLivePhotoLat(String customerLivePhotoLat) {
        this.customerLivePhotoLat = customerLivePhotoLat;
    }

    public String getCustomerLivePhotoLng() {
        return customerLivePhotoLng;
    }

    public void setCustomerLivePhotoLng(String customerLivePhotoLng) {
        this.customerLivePhotoLng = customerLivePhotoLng;
    }

    public String getAdharFrontPhotoDateTime() {
        return adharFrontPhotoDateTime;
    }

    public void setAdharFrontPhotoDateTime(String adharFrontPhotoDateTime) {
        this.adharFrontPhotoDateTime = adharFrontPhotoDateTime;
    }

    public String getAdharBackPhotoDateTime() {
        return adharBackPhotoDateTime;
    }

    public void setAdharBackPhotoDateTime(String adharBackPhotoDateTime) {
        this.adharBackPhotoDateTime = adharBackPhotoDateTime;
    }

    public String getPanFrontDateTime() {
        return panFrontDateTime;
    }

    public void setPanFrontDateTime(String panFrontDateTime) {
        this.panFrontDateTime = panFrontDateTime;
    }

    /**
     * Returns null if initBiometricRetry has not been called since this instance was created.
     * After clearSession, the new instance needs initBiometricRetry again.
     */
    public BiometricRetry getBiometricRetry() {
        return biometricRetry;
    }

    /**
     * Private, so outside code cannot swap in its own retry object. In this class only
     * initBiometricRetry calls it.
     */
    private void setBiometricRetry(BiometricRetry biometricRetry) {
        this.biometricRetry = biometricRetry;
    }
}
