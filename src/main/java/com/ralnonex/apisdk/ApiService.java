package com.ralnonex.apisdk;

import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVCardInfoResponse;
import com.ralnonex.apisdk.data.TVClientSettings;
import com.ralnonex.apisdk.data.TVCommonMetadata;
import com.ralnonex.apisdk.data.TVCompareFaceResponse;
import com.ralnonex.apisdk.data.TVDetectIDCardsRequest;
import com.ralnonex.apisdk.data.TVDetectIDCardsResponse;
import com.ralnonex.apisdk.data.TVEmptyException;
import com.ralnonex.apisdk.data.TVFrameFile;
import com.ralnonex.apisdk.data.TVGestureImage;
import com.ralnonex.apisdk.data.TVIDSanityResponse;
import com.ralnonex.apisdk.data.TVIdTamperingRequest;
import com.ralnonex.apisdk.data.TVIdTamperingResponse;
import com.ralnonex.apisdk.data.TVIndexFacesRequest;
import com.ralnonex.apisdk.data.TVIndexFacesResponse;
import com.ralnonex.apisdk.data.TVInvalidParamException;
import com.ralnonex.apisdk.data.TVPingResponse;
import com.ralnonex.apisdk.data.TVSearchFacesRequest;
import com.ralnonex.apisdk.data.TVSearchFacesResponse;
import com.ralnonex.apisdk.data.TVSelfieSanityResponse;
import com.ralnonex.apisdk.data.TVSyncCardInfoRequest;
import com.ralnonex.apisdk.data.TVSyncFile;
import com.ralnonex.apisdk.data.TVTransaction;
import com.ralnonex.apisdk.data.TVUploadImageResponse;
import com.ralnonex.apisdk.data.TVUploadMediaFileResponse;
import com.ralnonex.apisdk.data.TVVerifyLivenessResponse;
import com.ralnonex.apisdk.data.TVVideoFile;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One implementation of this interface is registered per service name in TVApi. Each carries its
 * own ApiServiceOptions for timeouts, retry count and retry logging. Results come back through
 * TVCallback rather than return values. TVApi.cancelAllRequests calls cancelAllRequests on every
 * registered service. TVApi.getInstance throws TVEmptyException only for a missing "default"
 * service; any other missing name yields null.
 */
public interface ApiService {
    /**
     * Ping to server
     * @param callback
     * @throws TVEmptyException
     */
    void pingServer(TVCallback<TVPingResponse> callback) throws TVEmptyException;

    /**
     * Upload and Index faces
     * @param tvIndexFacesRequest
     * @param callback
     */
    void syncIndexFaces(TVIndexFacesRequest tvIndexFacesRequest, TVCallback<TVIndexFacesResponse> callback) throws TVEmptyException;

    /**
     * Search faces
     * @param tvSearchFacesRequest
     * @param callback
     */
    void syncSearchFaces(TVSearchFacesRequest tvSearchFacesRequest, TVCallback<TVSearchFacesResponse> callback) throws TVEmptyException;

    /**
     * Compare faces
     * @param image1
     * @param image2
     * @param transactionId
     * @param callback
     */
    void syncCompareFaces(TVSyncFile image1, TVSyncFile image2, String transactionId, TVCallback<TVCompareFaceResponse> callback) throws TVEmptyException;

    /**
     * Compare faces
     * @param image1
     * @param image2
     * @param transactionId
     * @param encoding
     * @param callback
     * @throws TVEmptyException
     */
    void syncCompareFaces(TVSyncFile image1, TVSyncFile image2, String transactionId, String encoding, TVCallback<TVCompareFaceResponse> callback) throws TVEmptyException;

    /**
     * Check compare faces result
     * @param transactionId
     * @param callback
     */
    void checkCompareFaces(String transactionId, TVCallback<TVCompareFaceResponse> callback);

    /**
     * Detect ID Tampering
     * @param tvIdTamperingRequest
     * @param callback
     * @throws TVEmptyException
     */
    void syncDetectIdTampering(TVIdTamperingRequest tvIdTamperingRequest, TVCallback<TVIdTamperingResponse> callback) throws TVEmptyException;

    /**
     * Detect ID Tampering
     * @param image1
     * @param image2
     * @param transactionId
     * @param encoding
     * @param videos
     * @param callback
     */
    void syncDetectIdTampering(TVSyncFile image1, TVSyncFile image2, String transactionId, String encoding, List<TVVideoFile> videos, TVCallback<TVIdTamperingResponse> callback) throws TVEmptyException, TVInvalidParamException;

    /**
     * Verify ID sanity
     * @param tvSyncCardInfoRequest
     * @param callback
     */
    void syncVerifyIDSanity(TVSyncCardInfoRequest tvSyncCardInfoRequest, TVCallback<TVIDSanityResponse> callback) throws TVEmptyException, TVInvalidParamException;

    /**
     * Upload and check face liveness
     * @param tvSyncFiles
     * @param tvGestureImages
     * @param tvVideoFiles
     * @param tvCommonMetadata
     * @param callback
     */
    void syncVerifyLiveness(List<TVSyncFile> tvSyncFiles, List<TVGestureImage> tvGestureImages, List<TVVideoFile> tvVideoFiles, TVCommonMetadata tvCommonMetadata, TVCallback<TVVerifyLivenessResponse> callback) throws TVEmptyException;

    /**
     * Sync read id card information
     * @param tvSyncCardInfoRequest
     * @param callback
     * @throws TVEmptyException
     * @throws TVInvalidParamException
     */
    void syncReadIdCardInfo(TVSyncCardInfoRequest tvSyncCardInfoRequest, TVCallback<TVCardInfoResponse> callback) throws TVEmptyException, TVInvalidParamException;

    /**
     * Check read id card information
     * @param transactionId
     * @param callback
     */
    void checkReadIdCardInfo(String transactionId, TVCallback<TVCardInfoResponse> callback);

    /**
     * Upload and detect ID cards
     * @param tvDetectIDCardsRequest
     * @param callback
     * @throws TVEmptyException
     */
    void detectIdCards(TVDetectIDCardsRequest tvDetectIDCardsRequest, TVCallback<TVDetectIDCardsResponse> callback) throws TVEmptyException;

    /**
     * Sync verify selfie sanity
     * @param tvSyncFile
     * @param transactionId
     * @param callback
     * @throws TVEmptyException
     */
    void syncVerifySelfieSanity(TVSyncFile tvSyncFile, String transactionId, TVCallback<TVSelfieSanityResponse> callback) throws TVEmptyException;

    /**
     * Check verify liveness
     * @param transactionId
     * @param callback
     */
    void checkVerifyLiveness(String transactionId, TVCallback<TVVerifyLivenessResponse> callback);

    /**
     * Upload frames
     * @param tvFrameFiles
     * @param transactionId
     * @param metadata
     * @param callback
     * @throws TVEmptyException
     */
    void uploadFrames(List<TVFrameFile> tvFrameFiles, String transactionId, Map<String, String> metadata, TVCallback<TVUploadMediaFileResponse> callback) throws TVEmptyException;

    /**
     * Async upload image to server
     * @param data
     * @param filename
     * @param metadata
     * @param callback
     */
    void uploadImage(byte[] data, String filename, Map<String, String> metadata, TVCallback<TVUploadImageResponse> callback);

    /**
     * Same upload as above, but with an explicit transactionId passed to the implementation.
     */
    void uploadImage(byte[] data, String filename, Map<String, String> metadata, String transactionId, TVCallback<TVUploadImageResponse> callback);
    /**
     * Adds a logData object to the transactionId form, passed alongside the upload.
     */
    void uploadImage(byte[] data, String filename, Map<String, String> metadata, String transactionId, JSONObject logData, TVCallback<TVUploadImageResponse> callback);

    /**
     * Upload media file to server
     * @param data
     * @param filename
     * @param fileType
     * @param metadata
     * @param callback
     * @throws TVEmptyException
     */
    void uploadMediaFile(byte[] data, String filename, String fileType, Map<String, String> metadata, TVCallback<TVUploadMediaFileResponse> callback) throws TVEmptyException;

    /**
     * Same as the form above, with an extra logData object passed to the implementation.
     */
    void uploadMediaFile(byte[] data, String filename, String fileType, Map<String, String> metadata, JSONObject logData, TVCallback<TVUploadMediaFileResponse> callback) throws TVEmptyException;

    /**
     * Download image
     * @param imageUrl
     * @param callback
     */
    void downloadImage(String imageUrl, TVCallback<byte[]> callback);

    /**
     * Start TV transaction
     * @param channelId
     * @param phone
     * @param metadata
     * @param callback
     */
    void startTransaction(String channelId, String phone, TVCommonMetadata metadata, TVCallback<TVTransaction> callback);

    /**
     * Start TV transaction
     * @param channelId
     * @param phone
     * @param metadata
     * @param externalOrderID
     * @param verifyPhone
     * @param verifyPhoneCheckDigit
     * @param verifyPersonalID
     * @param verifyPersonalIDType
     * @param verifyPersonalIDCheckDigit
     * @param callback
     */
    void startTransaction(String channelId, String phone, TVCommonMetadata metadata, String externalOrderID, String verifyPhone, String verifyPhoneCheckDigit, String verifyPersonalID, String verifyPersonalIDType, String verifyPersonalIDCheckDigit, TVCallback<TVTransaction> callback);

    /**
     * Get configurations for client
     * @param tvCallback
     */
    void getClientSettings(TVCallback<TVClientSettings> tvCallback);

    /**
     * End TV transaction
     * @param transactionId
     * @param callback
     */
    void endTransaction(String transactionId, TVCallback<TVTransaction> callback);

    /**
     * Push event
     * @param transactionId
     * @param event
     * @param data
     */
    void pushEvent(String transactionId, String event, JSONObject data);

    /**
     * Cancel all requests
     */
    void cancelAllRequests();

    /**
     * End TV transaction with a status.
     *
     * @param transactionId an ID of the transaction to be finalized
     * @param status
     * @param reason
     * @param callback
     */
    void endTransaction(String transactionId, String status, Integer reason, TVCallback<TVTransaction> callback);
}
