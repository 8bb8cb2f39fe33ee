/*
 * Keeps one lazily created instance behind the synchronized getInstance and clearInstance, and
 * each screen of the journey reads and writes the same object through plain accessors. These
 * accessors store and return values as given, with no check. clearInstance only drops the static
 * reference, so the next getInstance builds a fresh session with every field null or false and a
 * new trxnIdSeed. The accessors themselves are not synchronized, so a value set on one thread is
 * only guaranteed visible on another when callers arrange it. Several names share one field: the
 * NocDeathCert accessors write nonPoi* fields and setMsisdn writes customerMsisdn, so whichever
 * setter runs last decides what both getters return.
 */
package com.norlanex.activation.too.data.models;

import com.norlanex.activation.pdreactivation.data.model.DeactiveCustProfileData;

/**
 * Process-wide state of one transfer-of-ownership or PD-number reactivation journey: the numbers
 * looked up, the transferor's answers and the document photos with where and when each was taken.
 * clearInstance() starts the next journey from an empty session. The NOC / death certificate
 * (nocOrDeathCert*, nocDeathCert*) is the non-POI document: those names read and write the nonPoi*
 * values the document screen records.
 */
public class TOOSession {

    /**
     * Null until the first getInstance and again after clearInstance; only the two synchronized
     * static methods read or write it.
     */
    private static TOOSession instance;

    /**
     * Kept apart from relationship and relationshipStatus; nothing here derives one of the three
     * from another or keeps them in step.
     */
    private String relationshipType;
    private String cifType;
    /**
     * The bloodOrLegalHair document is spread over this field and the bloodOrLegalHair fields
     * below. Front and back each have a path, longitude, latitude, name and date-time, and each
     * value is set on its own with no format check.
     */
    private String bloodOrLegalHairFrontImagePath;
    private String userAliveStatus;
    /**
     * Written both by setCustomerMsisdn and by setMsisdn; the later of the two decides what
     * getCustomerMsisdn returns.
     */
    private String customerMsisdn;
    private String bloodOrLegalHairBackImagePath;
    /**
     * The POI document follows the same per-side pattern as bloodOrLegalHair: path, longitude,
     * latitude, name and date-time for front and back.
     */
    private String poiFrontImagePath;
    /**
     * A status string kept apart from nonPoiDocStatus and the isNonPoiVerified flag; none of them
     * is updated when another changes.
     */
    private String nonPoiLatLongStatus;
    private String poiStatus;
    private String poiBackImagePath;
    /**
     * Coordinates are held as text exactly as the caller passes it, with no parsing or range check
     * on latitude or longitude.
     */
    private String bloodOrLegalHairLongFront;
    private String bloodOrLegalHairLongBack;
    private String bloodOrLegalHairLatFront;
    private String bloodOrLegalHairLatBack;
    private String bloodOrLegalHairFrontName;
    private String bloodOrLegalHairDateTimeFront;
    private String bloodOrLegalHairDateTimeBack;
    private String bloodOrLegalHairBackName;
    private String relationship;
    /**
     * For example, setNonPoiFrontImagePath("a") followed by setNocOrDeathCertFrontImagePath("b")
     * leaves both front getters returning "b".
     */
    private String nonPoiFrontImagePath;
    private String custIdentifier;
    private String transferorName;
    /**
     * The SIM term photo has separate front and back sides, each with a path, name, longitude,
     * latitude and time.
     */
    private String simTermPhotoFrontFilePath;
    private String simDeactivatedPhotoFilePath;
    /**
     * Starts null in each new session and changes only through its setter; nothing here builds it
     * from trxnIdSeed.
     */
    private String transactionId;
    private String relationshipStatus;
    /**
     * Also written by setNocOrDeathCertBackImagePath; as on the front side, the later call wins
     * for both getters.
     */
    private String nonPoiBackImagePath;
    /**
     * A single path with no coordinates, name or time of its own, unlike the photo fields around
     * it.
     */
    private String cellTermImagePath;
    private String simTermTimeDateFront;
    private String simTermTimeDateBack;
    private String simTermPhotoLongFront;
    private String simTermPhotoLongBack;
    private String simTermPhotoLatFront;
    private String simTermPhotoLatBack;
    private String simTermPhotoFrontName;
    private String simTermPhotoBackName;
    private String simTermPhotoBackFilePath;
    /**
     * The deactivated SIM photo fields have no Front or Back suffix, so a second photo set here
     * would overwrite the first.
     */
    private String simDeactivatedPhotoTimeDate;
    private String simDeactivatedPhotoName;
    private String simDeactivatedPhotoLong;
    private String simDeactivatedPhotoLat;
    private String poiLongFront;
    private String poiLongBack;
    private String poiLatFront;
    private String poiLatBack;
    private String poiFrontName;
    private String poiDateTimeFront;
    private String poiDateTimeBack;
    private String poiBackName;
    private String nonPoiBackName;
    /**
     * Plain text as set by the caller; nothing here limits it to a fixed set of values.
     */
    private String connectionType;
    private String bloodCaptureTime;
    private String bloodSampleStatus;
    /**
     * A string rather than a boolean, so whatever text the caller sets is what later readers get
     * back.
     */
    private String consentFlag;
    private String customerProfileStatus;
    /**
     * The capture times of the blood, non-POI and POI documents are separate from each side's
     * date-time fields and are not filled from them.
     */
    private String nonPoiCaptureTime;
    /**
     * Except nonPoiDocStatus, each nonPoi field from here to nonPoiLongFront is also read and
     * written by a NocDeathCert accessor, as nonPoiBackName is. A write under either name is seen
     * under both.
     */
    private String nonPoiDateTimeBack;
    private String nonPoiDateTimeFront;
    private String nonPoiDocStatus;
    private String nonPoiFrontName;
    private String nonPoiLatBack;
    private String nonPoiLatFront;
    private String nonPoiLongBack;
    private String nonPoiLongFront;
    private String poiCaptureTime;
    private String poiDocStatus;
    private String poiVerificationStatus;
    /**
     * Kept apart from transferorName; nothing here checks that the two describe the same
     * transferor.
     */
    private String transferorCode;
    /**
     * A general status alongside poiVerificationStatus and the boolean flags; nothing keeps the
     * string and the flags consistent.
     */
    private String verificationStatus;
    private String verificationTime;
    /**
     * The five flags start false in each new session. For example, after clearInstance,
     * getInstance().isPoiVerified() is false even if the old session had it true.
     */
    private boolean isNonPoiVerified;
    private boolean isPoiVerified;
    private boolean isBloodVerified;
    private boolean isTermCell;
    private boolean isPDRAllowedExceptionalType;
    /**
     * The OTP and its generated and verified times are three independent strings; nothing here
     * compares them or fills one from another.
     */
    private String otp;
    private String otpGeneratedDate;
    private String otpVerifiedDate;
    /**
     * These hold the objects passed to their setters, not copies, so later changes to those
     * objects are seen through the session.
     */
    private TOOKeySubscriberLookup keySubscriberLookup;
    private TOOCustInfo custInfo;
    private DeactiveCustProfileData deactiveCustProfileData;
    /** Seed for the journey's transaction id: the time the session was created. */
    private final String trxnIdSeed = String.valueOf(System.currentTimeMillis());

    /**
     * Private, so getInstance is the only way to obtain a session.
     */
    private TOOSession() {
    }

    /**
     * Synchronized on the class, so two threads calling it at once still share one object. After
     * clearInstance, the next call creates a new session with every field unset.
     */
    public static synchronized TOOSession getInstance() {
        if (instance == null) {
            instance = new TOOSession();
        }
        return instance;
    }

    /**
     * Only drops the static reference. Code already holding the old session keeps reading and
     * writing it, and those writes are not seen by the new one.
     */
    public static synchronized void clearInstance() {
        instance = null;
    }

    /**
     * Returns the same string for the whole life of one session; a session made after
     * clearInstance gets a new value from its own creation time.
     */
    public String getTrxnIdSeed() {
        return trxnIdSeed;
    }

    public String getRelationshipType() {
        return relationshipType;
    }

    public void setRelationshipType(String relationshipType) {
        this.relationshipType = relationshipType;
    }

    public String getCifType() {
        return cifType;
    }

    public void setCifType(String cifType) {
        this.cifType = cifType;
    }

    public String getBloodOrLegalHairFrontImagePath() {
        return bloodOrLegalHairFrontImagePath;
    }

    public void setBloodOrLegalHairFrontImagePath(String bloodOrLegalHairFrontImagePath) {
        this.bloodOrLegalHairFrontImagePath = bloodOrLegalHairFrontImagePath;
    }

    public String getUserAliveStatus() {
        return userAliveStatus;
    }

    public void setUserAliveStatus(String userAliveStatus) {
        this.userAliveStatus = userAliveStatus;
    }

    public String getCustomerMsisdn() {
        return customerMsisdn;
    }

    public void setCustomerMsisdn(String customerMsisdn) {
        this.customerMsisdn = customerMsisdn;
    }

    public String getBloodOrLegalHairBackImagePath() {
        return bloodOrLegalHairBackImagePath;
    }

    public void setBloodOrLegalHairBackImagePath(String bloodOrLegalHairBackImagePath) {
        this.bloodOrLegalHairBackImagePath = bloodOrLegalHairBackImagePath;
    }

    public String getPoiFrontImagePath() {
        return poiFrontImagePath;
    }

    public void setPoiFrontImagePath(String poiFrontImagePath) {
        this.poiFrontImagePath = poiFrontImagePath;
    }

    public String getNonPoiLatLongStatus() {
        return nonPoiLatLongStatus;
    }

    public void setNonPoiLatLongStatus(String nonPoiLatLongStatus) {
        this.nonPoiLatLongStatus = nonPoiLatLongStatus;
    }

    public String getPoiStatus() {
        return poiStatus;
    }

    public void setPoiStatus(String poiStatus) {
        this.poiStatus = poiStatus;
    }

    public String getPoiBackImagePath() {
        return poiBackImagePath;
    }

    public void setPoiBackImagePath(String poiBackImagePath) {
        this.poiBackImagePath = poiBackImagePath;
    }

    public String getBloodOrLegalHairLongFront() {
        return bloodOrLegalHairLongFront;
    }

    public void setBloodOrLegalHairLongFront(String bloodOrLegalHairLongFront) {
        this.bloodOrLegalHairLongFront = bloodOrLegalHairLongFront;
    }

    public String getBloodOrLegalHairLongBack() {
        return bloodOrLegalHairLongBack;
    }

    public void setBloodOrLegalHairLongBack(String bloodOrLegalHairLongBack) {
        this.bloodOrLegalHairLongBack = bloodOrLegalHairLongBack;
    }

    public String getBloodOrLegalHairLatFront() {
        return bloodOrLegalHairLatFront;
    }

    public void setBloodOrLegalHairLatFront(String bloodOrLegalHairLatFront) {
        this.bloodOrLegalHairLatFront = bloodOrLegalHairLatFront;
    }

    public String getBloodOrLegalHairLatBack() {
        return bloodOrLegalHairLatBack;
    }

    public void setBloodOrLegalHairLatBack(String bloodOrLegalHairLatBack) {
        this.bloodOrLegalHairLatBack = bloodOrLegalHairLatBack;
    }

    public String getBloodOrLegalHairFrontName() {
        return bloodOrLegalHairFrontName;
    }

    public void setBloodOrLegalHairFrontName(String bloodOrLegalHairFrontName) {
        this.bloodOrLegalHairFrontName = bloodOrLegalHairFrontName;
    }

    public String getBloodOrLegalHairDateTimeFront() {
        return bloodOrLegalHairDateTimeFront;
    }

    public void setBloodOrLegalHairDateTimeFront(String bloodOrLegalHairDateTimeFront) {
        this.bloodOrLegalHairDateTimeFront = bloodOrLegalHairDateTimeFront;
    }

    public String getBloodOrLegalHairDateTimeBack() {
        return bloodOrLegalHairDateTimeBack;
    }

    public void setBloodOrLegalHairDateTimeBack(String bloodOrLegalHairDateTimeBack) {
        this.bloodOrLegalHairDateTimeBack = bloodOrLegalHairDateTimeBack;
    }

    public String getBloodOrLegalHairBackName() {
        return bloodOrLegalHairBackName;
    }

    public void setBloodOrLegalHairBackName(String bloodOrLegalHairBackName) {
        this.bloodOrLegalHairBackName = bloodOrLegalHairBackName;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getNonPoiFrontImagePath() {
        return nonPoiFrontImagePath;
    }

    public void setNonPoiFrontImagePath(String nonPoiFrontImagePath) {
        this.nonPoiFrontImagePath = nonPoiFrontImagePath;
    }

    /**
     * Reads nonPoiFrontImagePath; there is no separate field for the NOC front path.
     */
    public String getNocOrDeathCertFrontImagePath() {
        return nonPoiFrontImagePath;
    }

    public void setNocOrDeathCertFrontImagePath(String nocOrDeathCertFrontImagePath) {
        this.nonPoiFrontImagePath = nocOrDeathCertFrontImagePath;
    }

    /**
     * Each NocDeathCert coordinate accessor maps by side and axis: LongFront to nonPoiLongFront,
     * LatBack to nonPoiLatBack, and the other two in the same way.
     */
    public String getNocDeathCertLongFront() {
        return nonPoiLongFront;
    }

    public void setNocDeathCertLongFront(String nocDeathCertLongFront) {
        this.nonPoiLongFront = nocDeathCertLongFront;
    }

    public String getNocDeathCertLongBack() {
        return nonPoiLongBack;
    }

    public void setNocDeathCertLongBack(String nocDeathCertLongBack) {
        this.nonPoiLongBack = nocDeathCertLongBack;
    }

    public String getNocDeathCertLatFront() {
        return nonPoiLatFront;
    }

    public void setNocDeathCertLatFront(String nocDeathCertLatFront) {
        this.nonPoiLatFront = nocDeathCertLatFront;
    }

    public String getNocDeathCertLatBack() {
        return nonPoiLatBack;
    }

    public void setNocDeathCertLatBack(String nocDeathCertLatBack) {
        this.nonPoiLatBack = nocDeathCertLatBack;
    }

    /**
     * Front and back names map to nonPoiFrontName and nonPoiBackName.
     */
    public String getNocDeathCertFrontName() {
        return nonPoiFrontName;
    }

    public void setNocDeathCertFrontName(String nocDeathCertFrontName) {
        this.nonPoiFrontName = nocDeathCertFrontName;
    }

    /**
     * Maps to nonPoiDateTimeFront, not to nonPoiCaptureTime.
     */
    public String getNocDeathCertDateTimeFront() {
        return nonPoiDateTimeFront;
    }

    public void setNocDeathCertDateTimeFront(String nocDeathCertDateTimeFront) {
        this.nonPoiDateTimeFront = nocDeathCertDateTimeFront;
    }

    public String getNocDeathCertDateTimeBack() {
        return nonPoiDateTimeBack;
    }

    public void setNocDeathCertDateTimeBack(String nocDeathCertDateTimeBack) {
        this.nonPoiDateTimeBack = nocDeathCertDateTimeBack;
    }

    public String getNocDeathCertBackName() {
        return nonPoiBackName;
    }

    public void setNocDeathCertBackName(String nocDeathCertBackName) {
        this.nonPoiBackName = nocDeathCertBackName;
    }

    public String getCustIdentifier() {
        return custIdentifier;
    }

    public void setCustIdentifier(String custIdentifier) {
        this.custIdentifier = custIdentifier;
    }

    public String getTransferorName() {
        return transferorName;
    }

    public void setTransferorName(String transferorName) {
        this.transferorName = transferorName;
    }

    public String getSimTermPhotoFrontFilePath() {
        return simTermPhotoFrontFilePath;
    }

    public void setSimTermPhotoFrontFilePath(String simTermPhotoFrontFilePath) {
        this.simTermPhotoFrontFilePath = simTermPhotoFrontFilePath;
    }

    public String getSimDeactivatedPhotoFilePath() {
        return simDeactivatedPhotoFilePath;
    }

    public void setSimDeactivatedPhotoFilePath(String simDeactivatedPhotoFilePath) {
        this.simDeactivatedPhotoFilePath = simDeactivatedPhotoFilePath;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Overwrites any earlier id for this session; after clearInstance the new session starts with
     * none.
     */
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /** The TOO lookup's name for the customer's number (customerMsisdn, which the steps read). */
    public void setMsisdn(String msisdn) {
        this.customerMsisdn = msisdn;
    }

    public String getRelationshipStatus() {
        return relationshipStatus;
    }

    public void setRelationshipStatus(String relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }

    public String getNonPoiBackImagePath() {
        return nonPoiBackImagePath;
    }

    public void setNonPoiBackImagePath(String nonPoiBackImagePath) {
        this.nonPoiBackImagePath = nonPoiBackImagePath;
    }

    /**
     * Reads nonPoiBackImagePath, the same value getNonPoiBackImagePath returns.
     */
    public String getNocOrDeathCertBackImagePath() {
        return nonPoiBackImagePath;
    }

    public void setNocOrDeathCertBackImagePath(String nocOrDeathCertBackImagePath) {
        this.nonPoiBackImagePath = nocOrDeathCertBackImagePath;
    }

    public String getCellTermImagePath() {
        return cellTermImagePath;
    }

    public void setCellTermImagePath(String cellTermImagePath) {
        this.cellTermImagePath = cellTermImagePath;
    }

    public String getSimTermTimeDateFront() {
        return simTermTimeDateFront;
    }

    public void setSimTermTimeDateFront(String simTermTimeDateFront) {
        this.simTermTimeDateFront = simTermTimeDateFront;
    }

    public String getSimTermTimeDateBack() {
        return simTermTimeDateBack;
    }

    public void setSimTermTimeDateBack(String simTermTimeDateBack) {
        this.simTermTimeDateBack = simTermTimeDateBack;
    }

    public String getSimTermPhotoLongFront() {
        return simTermPhotoLongFront;
    }

    public void setSimTermPhotoLongFront(String simTermPhotoLongFront) {
        this.simTermPhotoLongFront = simTermPhotoLongFront;
    }

    public String getSimTermPhotoLongBack() {
        return simTermPhotoLongBack;
    }

    public void setSimTermPhotoLongBack(String simTermPhotoLongBack) {
        this.simTermPhotoLongBack = simTermPhotoLongBack;
    }

    public String getSimTermPhotoLatFront() {
        return simTermPhotoLatFront;
    }

    public void setSimTermPhotoLatFront(String simTermPhotoLatFront) {
        this.simTermPhotoLatFront = simTermPhotoLatFront;
    }

    public String getSimTermPhotoLatBack() {
        return simTermPhotoLatBack;
    }

    public void setSimTermPhotoLatBack(String simTermPhotoLatBack) {
        this.simTermPhotoLatBack = simTermPhotoLatBack;
    }

    public String getSimTermPhotoFrontName() {
        return simTermPhotoFrontName;
    }

    public void setSimTermPhotoFrontName(String simTermPhotoFrontName) {
        this.simTermPhotoFrontName = simTermPhotoFrontName;
    }

    public String getSimTermPhotoBackName() {
        return simTermPhotoBackName;
    }

    public void setSimTermPhotoBackName(String simTermPhotoBackName) {
        this.simTermPhotoBackName = simTermPhotoBackName;
    }

    public String getSimTermPhotoBackFilePath() {
        return simTermPhotoBackFilePath;
    }

    public void setSimTermPhotoBackFilePath(String simTermPhotoBackFilePath) {
        this.simTermPhotoBackFilePath = simTermPhotoBackFilePath;
    }

    public String getSimDeactivatedPhotoTimeDate() {
        return simDeactivatedPhotoTimeDate;
    }

    public void setSimDeactivatedPhotoTimeDate(String simDeactivatedPhotoTimeDate) {
        this.simDeactivatedPhotoTimeDate = simDeactivatedPhotoTimeDate;
    }

    public String getSimDeactivatedPhotoName() {
        return simDeactivatedPhotoName;
    }

    public void setSimDeactivatedPhotoName(String simDeactivatedPhotoName) {
        this.simDeactivatedPhotoName = simDeactivatedPhotoName;
    }

    public String getSimDeactivatedPhotoLong() {
        return simDeactivatedPhotoLong;
    }

    public void setSimDeactivatedPhotoLong(String simDeactivatedPhotoLong) {
        this.simDeactivatedPhotoLong = simDeactivatedPhotoLong;
    }

    public String getSimDeactivatedPhotoLat() {
        return simDeactivatedPhotoLat;
    }

    public void setSimDeactivatedPhotoLat(String simDeactivatedPhotoLat) {
        this.simDeactivatedPhotoLat = simDeactivatedPhotoLat;
    }

    public String getPoiLongFront() {
        return poiLongFront;
    }

    public void setPoiLongFront(String poiLongFront) {
        this.poiLongFront = poiLongFront;
    }

    public String getPoiLongBack() {
        return poiLongBack;
    }

    public void setPoiLongBack(String poiLongBack) {
        this.poiLongBack = poiLongBack;
    }

    public String getPoiLatFront() {
        return poiLatFront;
    }

    public void setPoiLatFront(String poiLatFront) {
        this.poiLatFront = poiLatFront;
    }

    public String getPoiLatBack() {
        return poiLatBack;
    }

    public void setPoiLatBack(String poiLatBack) {
        this.poiLatBack = poiLatBack;
    }

    public String getPoiFrontName() {
        return poiFrontName;
    }

    public void setPoiFrontName(String poiFrontName) {
        this.poiFrontName = poiFrontName;
    }

    public String getPoiDateTimeFront() {
        return poiDateTimeFront;
    }

    public void setPoiDateTimeFront(String poiDateTimeFront) {
        this.poiDateTimeFront = poiDateTimeFront;
    }

    public String getPoiDateTimeBack() {
        return poiDateTimeBack;
    }

    public void setPoiDateTimeBack(String poiDateTimeBack) {
        this.poiDateTimeBack = poiDateTimeBack;
    }

    public String getPoiBackName() {
        return poiBackName;
    }

    public void setPoiBackName(String poiBackName) {
        this.poiBackName = poiBackName;
    }

    public String getNonPoiBackName() {
        return nonPoiBackName;
    }

    public void setNonPoiBackName(String nonPoiBackName) {
        this.nonPoiBackName = nonPoiBackName;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    /**
     * Independent of the bloodOrLegalHair date-time fields; setting either leaves the other
     * unchanged.
     */
    public String getBloodCaptureTime() {
        return bloodCaptureTime;
    }

    public void setBloodCaptureTime(String bloodCaptureTime) {
        this.bloodCaptureTime = bloodCaptureTime;
    }

    public String getBloodSampleStatus() {
        return bloodSampleStatus;
    }

    public void setBloodSampleStatus(String bloodSampleStatus) {
        this.bloodSampleStatus = bloodSampleStatus;
    }

    public String getConsentFlag() {
        return consentFlag;
    }

    public void setConsentFlag(String consentFlag) {
        this.consentFlag = consentFlag;
    }

    public String getCustomerProfileStatus() {
        return customerProfileStatus;
    }

    public void setCustomerProfileStatus(String customerProfileStatus) {
        this.customerProfileStatus = customerProfileStatus;
    }

    /**
     * Separate from nonPoiDateTimeFront and nonPoiDateTimeBack, which the NocDeathCert date-time
     * accessors share instead.
     */
    public String getNonPoiCaptureTime() {
        return nonPoiCaptureTime;
    }

    public void setNonPoiCaptureTime(String nonPoiCaptureTime) {
        this.nonPoiCaptureTime = nonPoiCaptureTime;
    }

    public String getNonPoiDateTimeBack() {
        return nonPoiDateTimeBack;
    }

    public void setNonPoiDateTimeBack(String nonPoiDateTimeBack) {
        this.nonPoiDateTimeBack = nonPoiDateTimeBack;
    }

    public String getNonPoiDateTimeFront() {
        return nonPoiDateTimeFront;
    }

    public void setNonPoiDateTimeFront(String nonPoiDateTimeFront) {
        this.nonPoiDateTimeFront = nonPoiDateTimeFront;
    }

    /**
     * Not shared with any NocDeathCert accessor, unlike most other nonPoi fields.
     */
    public String getNonPoiDocStatus() {
        return nonPoiDocStatus;
    }

    public void setNonPoiDocStatus(String nonPoiDocStatus) {
        this.nonPoiDocStatus = nonPoiDocStatus;
    }

    public String getNonPoiFrontName() {
        return nonPoiFrontName;
    }

    public void setNonPoiFrontName(String nonPoiFrontName) {
        this.nonPoiFrontName = nonPoiFrontName;
    }

    public String getNonPoiLatBack() {
        return nonPoiLatBack;
    }

    public void setNonPoiLatBack(String nonPoiLatBack) {
        this.nonPoiLatBack = nonPoiLatBack;
    }

    public String getNonPoiLatFront() {
        return nonPoiLatFront;
    }

    public void setNonPoiLatFront(String nonPoiLatFront) {
        this.nonPoiLatFront = nonPoiLatFront;
    }

    public String getNonPoiLongBack() {
        return nonPoiLongBack;
    }

    public void setNonPoiLongBack(String nonPoiLongBack) {
        this.nonPoiLongBack = nonPoiLongBack;
    }

    public String getNonPoiLongFront() {
        return nonPoiLongFront;
    }

    public void setNonPoiLongFront(String nonPoiLongFront) {
        this.nonPoiLongFront = nonPoiLongFront;
    }

    public String getPoiCaptureTime() {
        return poiCaptureTime;
    }

    public void setPoiCaptureTime(String poiCaptureTime) {
        this.poiCaptureTime = poiCaptureTime;
    }

    public String getPoiDocStatus() {
        return poiDocStatus;
    }

    public void setPoiDocStatus(String poiDocStatus) {
        this.poiDocStatus = poiDocStatus;
    }

    public String getPoiVerificationStatus() {
        return poiVerificationStatus;
    }

    public void setPoiVerificationStatus(String poiVerificationStatus) {
        this.poiVerificationStatus = poiVerificationStatus;
    }

    public String getTransferorCode() {
        return transferorCode;
    }

    public void setTransferorCode(String transferorCode) {
        this.transferorCode = transferorCode;
    }

    public String getVerificationStatus() {
        return verificationStatus;
    }

    public void setVerificationStatus(String verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    public String getVerificationTime() {
        return verificationTime;
    }

    public void setVerificationTime(String verificationTime) {
        this.verificationTime = verificationTime;
    }

    /**
     * The setters drop the field's is prefix, so setNonPoiVerified writes isNonPoiVerified.
     */
    public boolean isNonPoiVerified() {
        return isNonPoiVerified;
    }

    public void setNonPoiVerified(boolean isNonPoiVerified) {
        this.isNonPoiVerified = isNonPoiVerified;
    }

    /**
     * Reads isPoiVerified, which is separate from the poiVerificationStatus and poiDocStatus
     * strings.
     */
    public boolean isPoiVerified() {
        return isPoiVerified;
    }

    public void setPoiVerified(boolean isPoiVerified) {
        this.isPoiVerified = isPoiVerified;
    }

    public boolean isBloodVerified() {
        return isBloodVerified;
    }

    public void setBloodVerified(boolean isBloodVerified) {
        this.isBloodVerified = isBloodVerified;
    }

    /**
     * True only after setTermCell(true) in this session; it does not look at cellTermImagePath.
     */
    public boolean isTermCell() {
        return isTermCell;
    }

    public void setTermCell(boolean isTermCell) {
        this.isTermCell = isTermCell;
    }

    /**
     * False in a new session until setPDRAllowedExceptionalType(true) is called.
     */
    public boolean isPDRAllowedExceptionalType() {
        return isPDRAllowedExceptionalType;
    }

    public void setPDRAllowedExceptionalType(boolean isPDRAllowedExceptionalType) {
        this.isPDRAllowedExceptionalType = isPDRAllowedExceptionalType;
    }

    /**
     * Null until its setter runs in this session.
     */
    public TOOKeySubscriberLookup getKeySubscriberLookup() {
        return keySubscriberLookup;
    }

    public void setKeySubscriberLookup(TOOKeySubscriberLookup keySubscriberLookup) {
        this.keySubscriberLookup = keySubscriberLookup;
    }

    /**
     * Null in a new session until setCustInfo runs.
     */
    public TOOCustInfo getCustInfo() {
        return custInfo;
    }

    public void setCustInfo(TOOCustInfo custInfo) {
        this.custInfo = custInfo;
    }

    /**
     * Null in a new session until its setter runs; each call returns the same stored object, not a
     * copy.
     */
    public DeactiveCustProfileData getDeactiveCustProfileData() {
        return deactiveCustProfileData;
    }

    public void setDeactiveCustProfileData(DeactiveCustProfileData deactiveCustProfileData) {
        this.deactiveCustProfileData = deactiveCustProfileData;
    }

    /**
     * Held until clearInstance replaces the session; setting it does not touch the generated or
     * verified dates.
     */
    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getOtpGeneratedDate() {
        return otpGeneratedDate;
    }

    public void setOtpGeneratedDate(String otpGeneratedDate) {
        this.otpGeneratedDate = otpGeneratedDate;
    }

    public String getOtpVerifiedDate() {
        return otpVerifiedDate;
    }

    /**
     * Nothing here checks that the verified date follows the generated one; each is stored as
     * given.
     */
    public void setOtpVerifiedDate(String otpVerifiedDate) {
        this.otpVerifiedDate = otpVerifiedDate;
    }
}
