/*
 * Holds the state of one identity verification run as a single process-wide object: captured image
 * URIs, per-step retry counters, capture times, OCR results for the front and back of two document
 * kinds, and face match and liveness results kept as strings. getInstance creates the instance
 * lazily and stamps it with a random UUID. clearSession drops that reference, so the next
 * getInstance call builds a fresh object with zeroed counters and a new UUID. Most members only
 * store and return a field. The ones with logic are getAIAPIStatus, which advances a status as it
 * is read, and three getters that rewrite their field before returning it.
 */
package com.norlanex.ekyc.hyperverge;

import androidx.annotation.Keep;

import com.ai.data.AIApiStatus;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.ekyc.hyperverge.model.OcrData;
import com.ralnonex.tvcoresdk.external.TVCardType;

import java.util.List;
import java.util.UUID;

/**
 * The androidx Keep annotation asks the code shrinker to retain this class rather than remove or
 * rename it.
 */
@Keep
public class HypervergeSession {

    /**
     * volatile is what lets the unlocked first check in getInstance see a fully built object once
     * the reference is non-null.
     */
    private static volatile HypervergeSession session = null;

    private String liveImageUri, poiFrontImgUri, poiBackImgUri, poaFrontImgUri, poaBackImgUri;
    /**
     * None of these ints is ever incremented here; each changes only through its setter, so
     * callers read, add and write back.
     */
    private int matchConfidence, matchConfidenceHistory, ekycmatchConfidence, liveLivenessRetryCountCustomer, liveLivenessRetryCountPos, poiFrontRetryCount, poiBackRetryCount, poiCountQrNotAvailable, poaCountQrNotAvailable, poaFrontRetryCount, poaBackRetryCount;

    /**
     * Both flags start false and are set only through setQrDataAvailable and setResetDocument;
     * neither affects any other field.
     */
    private boolean isQrDataAvailable, isResetDocument;
    /**
     * All these strings start null; getTrxnId, getIsAIErrorSimex and getResetDocumentType rewrite
     * their field on read, while every other getter returns the raw value, null included.
     */
    private String trxnId, uniqueTransactionID, poiConfidence, faceMatchScore, faceMatch, faceMatchHistory, faceMatchScoreHistory, livenessScore, live, liveToBeReviewe, faceMatchToBeReviewe, faceMatchToBeRevieweHistory,
            ekycfaceMatch, ekycfaceMatchHistory, ekycfaceMatchScore, ekycfaceMatchScoreHistory, ekycfaceMatchToBeReviewe, custPhotoTime, poiFrontTime, poiBackTime, poaBackTime, poaFrontTime, isAIErrorSimex, resetDocumentType;

    private String agentFaceMatchScoreHistory, agentLivevsCustLiveCompareScore, agentLivevsHistoricalCompareScore, customerLiveVsCafCompareScore, agentPhotoTime,
            ekycCustLiveVsHistoricalCompareScore, ekycCustLivevsAgentHistoricalCompareScore;

    private List<TVCardType> cardTypes;

    private OcrData ocrPoiFront, ocrPoiBack, ocrPoaFront, ocrPoaBack;
    /**
     * transient keeps these fields out of Java serialization and out of any serializer that
     * honours the modifier, so a serialized copy of the session carries none of them.
     */
    private transient String docuTypePoi, docuTypePoa;
    private transient String idFrontImageId;
    private String tsTrxnId;

    /**
     * Starts as NONE from the constructor and is stepped forward by reads of getAIAPIStatus.
     */
    private AIApiStatus aiApiStatus;

    /**
     * Reading has a side effect: the first call turns NONE into STARTED and returns STARTED, the
     * second turns STARTED into IN_PROGRESS, and later calls find IN_PROGRESS (or any other
     * unlisted constant) and return it unchanged. ENDED is written back as ENDED and stays put.
     * Because the switch is on an enum, a null status set through setAIAPIStatus makes this call
     * throw NullPointerException.
     */
    public AIApiStatus getAIAPIStatus() {
        switch (aiApiStatus) {
            case NONE:
                aiApiStatus = AIApiStatus.STARTED;
                setAIAPIStatus(aiApiStatus);
                break;
            case STARTED:
                aiApiStatus = AIApiStatus.IN_PROGRESS;
                setAIAPIStatus(aiApiStatus);
                break;
            case ENDED:
                // Only the ENDED case passes a constant rather than the field, but the stored
                // value is the same ENDED either way.
                setAIAPIStatus(AIApiStatus.ENDED);
                break;
        }
        return aiApiStatus;
    }

    /**
     * Private, so getInstance is the only way to obtain a session. The explicit zeroes match
     * Java's int defaults; fields not named here (such as matchConfidence) are zero as well.
     */
    private HypervergeSession() {
        //retries init
        liveLivenessRetryCountCustomer = 0;
        poiFrontRetryCount = 0;
        poiBackRetryCount = 0;
        liveLivenessRetryCountPos = 0;
        poiCountQrNotAvailable = 0;
        poaCountQrNotAvailable = 0;
        poaFrontRetryCount = 0;
        poaBackRetryCount = 0;

        // Starting at NONE is what makes the first getAIAPIStatus call report STARTED.
        aiApiStatus = AIApiStatus.NONE;
    }

    /**
     * Double-checked locking: the unlocked check skips the monitor once a session exists, and the
     * second check inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static HypervergeSession getInstance() {
        if (session == null) {
            synchronized (HypervergeSession.class) {
                if (session == null) {
                    // The object is finished in a local variable and published last, so no thread
                    // can obtain a session whose uniqueTransactionID is still null.
                    HypervergeSession created = new HypervergeSession();
                    // A new random UUID per instance; there is no setter, so it stays fixed until
                    // clearSession and the next getInstance replace the whole object.
                    created.uniqueTransactionID = UUID.randomUUID().toString();
                    session = created;
                }
            }
        }

        return session;
    }

    /**
     * Only the static reference is cleared, without taking the lock. Callers already holding the
     * old object keep reading and writing its fields. The next getInstance returns a new object
     * with fresh counters and a new UUID.
     */
    public void clearSession() {
        session = null;
    }

    public String getAgentFaceMatchScoreHistory() {
        return agentFaceMatchScoreHistory;
    }

    public String getAgentLivevsCustLiveCompareScore() {
        return agentLivevsCustLiveCompareScore;
    }

    public String getAgentLivevsHistoricalCompareScore() {
        return agentLivevsHistoricalCompareScore;
    }

    public String getAgentPhotoTime() {
        return agentPhotoTime;
    }

    public List<TVCardType> getCardTypes() {
        return cardTypes;
    }

    public String getCustPhotoTime() {
        return custPhotoTime;
    }

    public String getCustomerLiveVsCafCompareScore() {
        return customerLiveVsCafCompareScore;
    }

    public String getDocuTypePoa() {
        return docuTypePoa;
    }

    public String getDocuTypePoi() {
        return docuTypePoi;
    }

    public String getEkycCustLiveVsHistoricalCompareScore() {
        return ekycCustLiveVsHistoricalCompareScore;
    }

    public String getEkycCustLivevsAgentHistoricalCompareScore() {
        return ekycCustLivevsAgentHistoricalCompareScore;
    }

    public String getEkycfaceMatch() {
        return ekycfaceMatch;
    }

    public String getEkycfaceMatchHistory() {
        return ekycfaceMatchHistory;
    }

    public String getEkycfaceMatchScore() {
        return ekycfaceMatchScore;
    }

    public String getEkycfaceMatchScoreHistory() {
        return ekycfaceMatchScoreHistory;
    }

    public String getEkycfaceMatchToBeReviewe() {
        return ekycfaceMatchToBeReviewe;
    }

    public int getEkycmatchConfidence() {
        return ekycmatchConfidence;
    }

    public String getFaceMatch() {
        return faceMatch;
    }

    public String getFaceMatchHistory() {
        return faceMatchHistory;
    }

    public String getFaceMatchScore() {
        return faceMatchScore;
    }

    public String getFaceMatchScoreHistory() {
        return faceMatchScoreHistory;
    }

    public String getFaceMatchToBeReviewe() {
        return faceMatchToBeReviewe;
    }

    public String getFaceMatchToBeRevieweHistory() {
        return faceMatchToBeRevieweHistory;
    }

    public String getIdFrontImageId() {
        return idFrontImageId;
    }

    /**
     * The stored value goes through CommonUtils.nonEmptyOrEmpty, the same helper getTrxnId uses,
     * instead of being returned directly.
     */
    public String getIsAIErrorSimex() {
        return CommonUtils.nonEmptyOrEmpty(isAIErrorSimex);
    }

    public String getLive() {
        return live;
    }

    public String getLiveImageUri() {
        return liveImageUri;
    }

    public int getLiveLivenessRetryCountCustomer() {
        return liveLivenessRetryCountCustomer;
    }

    public int getLiveLivenessRetryCountPos() {
        return liveLivenessRetryCountPos;
    }

    public String getLiveToBeReviewe() {
        return liveToBeReviewe;
    }

    public String getLivenessScore() {
        return livenessScore;
    }

    public int getMatchConfidence() {
        return matchConfidence;
    }

    public int getMatchConfidenceHistory() {
        return matchConfidenceHistory;
    }

    public OcrData getOcrPoaBack() {
        return ocrPoaBack;
    }

    public OcrData getOcrPoaFront() {
        return ocrPoaFront;
    }

    public OcrData getOcrPoiBack() {
        return ocrPoiBack;
    }

    public OcrData getOcrPoiFront() {
        return ocrPoiFront;
    }

    public String getPoaBackImgUri() {
        return poaBackImgUri;
    }

    public int getPoaBackRetryCount() {
        return poaBackRetryCount;
    }

    public String getPoaBackTime() {
        return poaBackTime;
    }

    public int getPoaCountQrNotAvailable() {
        return poaCountQrNotAvailable;
    }

    public String getPoaFrontImgUri() {
        return poaFrontImgUri;
    }

    public int getPoaFrontRetryCount() {
        return poaFrontRetryCount;
    }

    public String getPoaFrontTime() {
        return poaFrontTime;
    }

    public String getPoiBackImgUri() {
        return poiBackImgUri;
    }

    public int getPoiBackRetryCount() {
        return poiBackRetryCount;
    }

    public String getPoiBackTime() {
        return poiBackTime;
    }

    public int getPoiCountQrNotAvailable() {
        return poiCountQrNotAvailable;
    }

    public String getPoiFrontImgUri() {
        return poiFrontImgUri;
    }

    public int getPoiFrontRetryCount() {
        return poiFrontRetryCount;
    }

    public String getPoiFrontTime() {
        return poiFrontTime;
    }

    /**
     * Returns the field poiConfidence; its matching setter is setPoiNumberConfidence.
     */
    public String getPoiNumberConfidence() {
        return poiConfidence;
    }

    /**
     * The literal "No" stands in for any value that CommonUtils.isValidString rejects. The field
     * is null until setResetDocumentType is called, and it is not tied to the isResetDocument
     * flag.
     */
    public String getResetDocumentType() {
        return CommonUtils.isValidString(resetDocumentType) ? resetDocumentType : "No";
    }

    /**
     * Normalised through CommonUtils.nonEmptyOrEmpty; setTrxnId stores whatever it is given, and
     * getTsTrxnId applies no such step.
     */
    public String getTrxnId() {
        return CommonUtils.nonEmptyOrEmpty(trxnId);
    }

    public String getTsTrxnId() {
        return tsTrxnId;
    }

    /**
     * Set once in getInstance, so it never changes for the life of this object.
     */
    public String getUniqueTransactionID() {
        return uniqueTransactionID;
    }

    /**
     * The field keeps its "is" prefix, so the setter is named setQrDataAvailable.
     */
    public boolean isQrDataAvailable() {
        return isQrDataAvailable;
    }

    public boolean isResetDocument() {
        return isResetDocument;
    }

    /**
     * Accepts any value, null included, without checks. Setting ENDED freezes getAIAPIStatus at
     * ENDED, and setting NONE restarts its NONE to STARTED to IN_PROGRESS sequence.
     */
    public void setAIAPIStatus(AIApiStatus aiApiStatus) {
        this.aiApiStatus = aiApiStatus;
    }

    public void setAgentFaceMatchScoreHistory(String agentFaceMatchScoreHistory) {
        this.agentFaceMatchScoreHistory = agentFaceMatchScoreHistory;
    }

    public void setAgentLivevsCustLiveCompareScore(String agentLivevsCustLiveCompareScore) {
        this.agentLivevsCustLiveCompareScore = agentLivevsCustLiveCompareScore;
    }

    public void setAgentLivevsHistoricalCompareScore(String agentLivevsHistoricalCompareScore) {
        this.agentLivevsHistoricalCompareScore = agentLivevsHistoricalCompareScore;
    }

    public void setAgentPhotoTime(String agentPhotoTime) {
        this.agentPhotoTime = agentPhotoTime;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show up through getCardTypes.
     */
    public void setCardTypes(List<TVCardType> cardTypes) {
        this.cardTypes = cardTypes;
    }

    public void setCustPhotoTime(String custPhotoTime) {
        this.custPhotoTime = custPhotoTime;
    }

    public void setCustomerLiveVsCafCompareScore(String customerLiveVsCafCompareScore) {
        this.customerLiveVsCafCompareScore = customerLiveVsCafCompareScore;
    }

    public void setDocuTypePoa(String docuTypePoa) {
        this.docuTypePoa = docuTypePoa;
    }

    public void setDocuTypePoi(String docuTypePoi) {
        this.docuTypePoi = docuTypePoi;
    }

    public void setEkycCustLiveVsHistoricalCompareScore(String ekycCustLiveVsHistoricalCompareScore) {
        this.ekycCustLiveVsHistoricalCompareScore = ekycCustLiveVsHistoricalCompareScore;
    }

    public void setEkycCustLivevsAgentHistoricalCompareScore(String ekycCustLivevsAgentHistoricalCompareScore) {
        this.ekycCustLivevsAgentHistoricalCompareScore = ekycCustLivevsAgentHistoricalCompareScore;
    }

    public void setEkycfaceMatch(String ekycfaceMatch) {
        this.ekycfaceMatch = ekycfaceMatch;
    }

    public void setEkycfaceMatchHistory(String ekycfaceMatchHistory) {
        this.ekycfaceMatchHistory = ekycfaceMatchHistory;
    }

    public void setEkycfaceMatchScore(String ekycfaceMatchScore) {
        this.ekycfaceMatchScore = ekycfaceMatchScore;
    }

    public void setEkycfaceMatchScoreHistory(String ekycfaceMatchScoreHistory) {
        this.ekycfaceMatchScoreHistory = ekycfaceMatchScoreHistory;
    }

    public void setEkycfaceMatchToBeReviewe(String ekycfaceMatchToBeReviewe) {
        this.ekycfaceMatchToBeReviewe = ekycfaceMatchToBeReviewe;
    }

    public void setEkycmatchConfidence(int ekycmatchConfidence) {
        this.ekycmatchConfidence = ekycmatchConfidence;
    }

    public void setFaceMatch(String faceMatch) {
        this.faceMatch = faceMatch;
    }

    public void setFaceMatchHistory(String faceMatchHistory) {
        this.faceMatchHistory = faceMatchHistory;
    }

    public void setFaceMatchScore(String faceMatchScore) {
        this.faceMatchScore = faceMatchScore;
    }

    public void setFaceMatchScoreHistory(String faceMatchScoreHistory) {
        this.faceMatchScoreHistory = faceMatchScoreHistory;
    }

    public void setFaceMatchToBeReviewe(String faceMatchToBeReviewe) {
        this.faceMatchToBeReviewe = faceMatchToBeReviewe;
    }

    public void setFaceMatchToBeRevieweHistory(String faceMatchToBeRevieweHistory) {
        this.faceMatchToBeRevieweHistory = faceMatchToBeRevieweHistory;
    }

    /**
     * Kept in a transient field, so it is not part of any serialized copy of the session.
     */
    public void setIdFrontImageId(String idFrontImageId) {
        this.idFrontImageId = idFrontImageId;
    }

    public void setIsAIErrorSimex(String isAIErrorSimex) {
        this.isAIErrorSimex = isAIErrorSimex;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public void setLiveImageUri(String liveImageUri) {
        this.liveImageUri = liveImageUri;
    }

    /**
     * Accepts any int, including negatives; the value is stored exactly as given.
     */
    public void setLiveLivenessRetryCountCustomer(int liveLivenessRetryCountCustomer) {
        this.liveLivenessRetryCountCustomer = liveLivenessRetryCountCustomer;
    }

    public void setLiveLivenessRetryCountPos(int liveLivenessRetryCountPos) {
        this.liveLivenessRetryCountPos = liveLivenessRetryCountPos;
    }

    public void setLiveToBeReviewe(String liveToBeReviewe) {
        this.liveToBeReviewe = liveToBeReviewe;
    }

    public void setLivenessScore(String livenessScore) {
        this.livenessScore = livenessScore;
    }

    public void setMatchConfidence(int matchConfidence) {
        this.matchConfidence = matchConfidence;
    }

    public void setMatchConfidenceHistory(int matchConfidenceHistory) {
        this.matchConfidenceHistory = matchConfidenceHistory;
    }

    public void setOcrPoaBack(OcrData ocrPoaBack) {
        this.ocrPoaBack = ocrPoaBack;
    }

    public void setOcrPoaFront(OcrData ocrPoaFront) {
        this.ocrPoaFront = ocrPoaFront;
    }

    public void setOcrPoiBack(OcrData ocrPoiBack) {
        this.ocrPoiBack = ocrPoiBack;
    }

    public void setOcrPoiFront(OcrData ocrPoiFront) {
        this.ocrPoiFront = ocrPoiFront;
    }

    public void setPoaBackImgUri(String poaBackImgUri) {
        this.poaBackImgUri = poaBackImgUri;
    }

    public void setPoaBackRetryCount(int poaBackRetryCount) {
        this.poaBackRetryCount = poaBackRetryCount;
    }

    public void setPoaBackTime(String poaBackTime) {
        this.poaBackTime = poaBackTime;
    }

    public void setPoaCountQrNotAvailable(int poaCountQrNotAvailable) {
        this.poaCountQrNotAvailable = poaCountQrNotAvailable;
    }

    public void setPoaFrontImgUri(String poaFrontImgUri) {
        this.poaFrontImgUri = poaFrontImgUri;
    }

    public void setPoaFrontRetryCount(int poaFrontRetryCount) {
        this.poaFrontRetryCount = poaFrontRetryCount;
    }

    public void setPoaFrontTime(String poaFrontTime) {
        this.poaFrontTime = poaFrontTime;
    }

    public void setPoiBackImgUri(String poiBackImgUri) {
        this.poiBackImgUri = poiBackImgUri;
    }

    public void setPoiBackRetryCount(int poiBackRetryCount) {
        this.poiBackRetryCount = poiBackRetryCount;
    }

    public void setPoiBackTime(String poiBackTime) {
        this.poiBackTime = poiBackTime;
    }

    public void setPoiCountQrNotAvailable(int poiCountQrNotAvailable) {
        this.poiCountQrNotAvailable = poiCountQrNotAvailable;
    }

    public void setPoiFrontImgUri(String poiFrontImgUri) {
        this.poiFrontImgUri = poiFrontImgUri;
    }

    public void setPoiFrontRetryCount(int poiFrontRetryCount) {
        this.poiFrontRetryCount = poiFrontRetryCount;
    }

    public void setPoiFrontTime(String poiFrontTime) {
        this.poiFrontTime = poiFrontTime;
    }

    /**
     * Writes the field poiConfidence, which getPoiNumberConfidence returns.
     */
    public void setPoiNumberConfidence(String poiConfidence) {
        this.poiConfidence = poiConfidence;
    }

    public void setQrDataAvailable(boolean qrDataAvailable) {
        isQrDataAvailable = qrDataAvailable;
    }

    /**
     * Sets only the boolean; the separate resetDocumentType string is unchanged, and
     * getResetDocumentType still returns "No" until that string is set.
     */
    public void setResetDocument(boolean resetDocument) {
        isResetDocument = resetDocument;
    }

    public void setResetDocumentType(String resetDocumentType) {
        this.resetDocumentType = resetDocumentType;
    }

    /**
     * Stored raw; the normalisation happens in getTrxnId on every read.
     */
    public void setTrxnId(String trxnId) {
        this.trxnId = trxnId;
    }

    /**
     * Kept apart from trxnId and returned by getTsTrxnId without any rewriting.
     */
    public void setTsTrxnId(String tsTrxnId) {
        this.tsTrxnId = tsTrxnId;
    }

}
