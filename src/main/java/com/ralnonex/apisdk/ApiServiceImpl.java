/*
 * Implements ApiService by mapping each operation to a fixed endpoint path on one
 * ApiServiceHelper. Input is checked locally first, and problems throw TVEmptyException or
 * TVInvalidParamException before any network call. The payload is then built in one of three
 * forms: a JSON map, an object serialized by Gson, or a multipart form for raw bytes. Results
 * arrive asynchronously through the TVCallback, parsed as the response class given. For ID cards,
 * the front image must be present, have a label and have that label contain the card type; the
 * back image is optional but follows the same label rules when present.
 */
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
import com.ralnonex.apisdk.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiServiceImpl implements ApiService {
	/**
	 * One helper per instance, so cancelAllRequests cancels only the calls started through this
	 * instance.
	 */
	private final ApiServiceHelper apiHelper;

	public ApiServiceImpl(String baseUrl, IAuthorizationProvider authorizationProvider, ApiServiceOptions options) {
		apiHelper = new ApiServiceHelper(baseUrl, authorizationProvider, options);
	}

	@Override
	public void getClientSettings(TVCallback<TVClientSettings> callback) {
		apiHelper.get("/v1/client_settings", callback, TVClientSettings.class);
	}

	@Override
	public void startTransaction(String referenceId, String channelName, TVCommonMetadata metadata,
								 TVCallback<TVTransaction> callback) {
		// Every optional field passes as null; postMap builds the body with org.json's JSONObject,
		// which omits keys whose values are null.
		startTransaction(referenceId, channelName, metadata, null, null, null, null, null, null, callback);
	}

	@Override
	public void startTransaction(String referenceId,
								 String channelName,
								 TVCommonMetadata metadata,
								 String agent_number,
								 String agent_name,
								 String vilcaf_number,
								 String client_transaction_id,
								 String client_apk_version_number,
								 String brand_identifier,
								 TVCallback<TVTransaction> callback) {
		Map<String, Object> params = new HashMap<>();
		params.put("reference_id", referenceId);
		params.put("channel_name", channelName);
		if (metadata != null) {
			params.put("metadata", metadata.toJSONObject());
		}
		// The customer_name key is filled from the vilcaf_number argument; the other keys match
		// their parameters.
		params.put("customer_name", vilcaf_number);
		params.put("agent_number", agent_number);
		params.put("agent_name", agent_name);
		params.put("client_transaction_id", client_transaction_id);
		params.put("client_apk_version_number", client_apk_version_number);
		params.put("brand_identifier", brand_identifier);

		apiHelper.postMap("/v1/transactions", params, callback, TVTransaction.class);
	}

	@Override
	public void pushEvent(String tag, String event, JSONObject additionalInfo) {
		// Sent without waiting for a result: the callback is null and the response type is String.
		Map<String, Object> params = new HashMap<>();
		params.put("tag", tag);
		params.put("event", event);
		// A non-null additionalInfo given by the caller is changed in place by adding device_time.
		if (additionalInfo == null) {
			additionalInfo = new JSONObject();
		}
		try {
			additionalInfo.put("device_time", TvApiUtils.getCurrentDateTime());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.put("log", additionalInfo);
		apiHelper.postMap("/v1/log_events", params, null, String.class);
	}

	@Override
	public void endTransaction(String transactionId, TVCallback<TVTransaction> callback) {
		endTransaction(transactionId, null, null, callback);
	}

	@Override
	public void endTransaction(String transactionId,
							   String vilcaf_number,
							   Integer status_code,
							   TVCallback<TVTransaction> callback) {
		Map<String, Object> params = new HashMap<>();
		// vilcaf_number is always put, while status_code is added only when given; transactionId
		// goes straight into the path.
		params.put("vilcaf_number", vilcaf_number);
		if (status_code != null) {
			params.put("status_code", status_code);
		}
		apiHelper.postMap("/v1/transactions/" + transactionId + "/finish", params, callback, TVTransaction.class);
	}

	@Override
	public void uploadFrames(List<TVFrameFile> frameFiles, String label, Map<String, String> metadata, TVCallback<TVUploadMediaFileResponse> callback) throws TVEmptyException {
		// Null frames or label are rejected before any mapping or network work.
		if (frameFiles == null || label == null) {
			throw new TVEmptyException("frames or label");
		}
		Map<String, Object> params = new HashMap<>();
		params.put("frames", TVFrameFile.mapFromTVFrameFile(frameFiles));
		params.put("label", label);
		if (metadata != null) {
			// Metadata is sent as a JSON-encoded string inside the body, not as a nested object.
			params.put("metadata", GsonUtils.toJson(metadata));
		}
		apiHelper.postMap("/v1/files", params, callback, TVUploadMediaFileResponse.class);
	}

	@Override
	public void uploadMediaFile(byte[] data, String label, String contentType, Map<String, String> metadata, TVCallback<TVUploadMediaFileResponse> callback) throws TVEmptyException {
		uploadMediaFile(data, label, contentType, metadata, null, callback);
	}

	@Override
	public void uploadMediaFile(byte[] data, String label, String contentType, Map<String, String> metadata, JSONObject additionalInfo, TVCallback<TVUploadMediaFileResponse> callback) throws TVEmptyException {
		// A null data or label, or an empty contentType, throws before the multipart body is
		// built.
		if (data == null || label == null || TvApiUtils.isEmpty(contentType)) {
			throw new TVEmptyException("uploadMediaFile");
		}
		final String method = "POST";
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
		builder.addFormDataPart("label", label);
		// The file name is the label, an underscore and the current millisecond time, e.g. label
		// "video" at 12345 gives "video_12345".
		builder.addFormDataPart("file", label + "_" + System.currentTimeMillis(), RequestBody.create(MediaType.parse(contentType), data));
		builder.addFormDataPart("metadata", GsonUtils.toJson(metadata));
		RequestBody body = builder.build();
		final String path = "/v1/files";
		// A multipart body makes the helper use its client with the longer multipart timeouts.
		apiHelper.execute(method, path, body, additionalInfo, callback, TVUploadMediaFileResponse.class);
	}


	@Override
	public void uploadImage(byte[] imageData, String label, Map<String, String> metadata, TVCallback<TVUploadImageResponse> callback) {
		uploadImage(imageData, label, metadata, null, null, callback);
	}

	@Override
	public void uploadImage(byte[] imageData, String label, Map<String, String> metadata, String scope, TVCallback<TVUploadImageResponse> callback) {
		uploadImage(imageData, label, metadata, scope, null, callback);
	}

	@Override
	public void uploadImage(byte[] imageData, String label, Map<String, String> metadata, String scope, JSONObject additionalInfo, TVCallback<TVUploadImageResponse> callback) {
		final String method = "POST";
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

		// The label part is skipped when empty, but the file name below still uses label: with
		// time 12345, a null label gives "12345_null.jpg".
		if (!TvApiUtils.isEmpty(label)) {
			builder.addFormDataPart("label", label);
		}

		builder.addFormDataPart("file", System.currentTimeMillis() + "_" + label + ".jpg", RequestBody.create(MediaType.parse("image/jpg"), imageData));
		builder.addFormDataPart("metadata", GsonUtils.toJson(metadata));
		// The scope is sent as the form field "tag", and only when it is non-empty.
		if (!TvApiUtils.isEmpty(scope)) {
			builder.addFormDataPart("tag", scope);
		}
		RequestBody requestBody = builder.build();
		apiHelper.execute(method, "/v1/images", requestBody, additionalInfo, callback, TVUploadImageResponse.class);
	}

	@Override
	public void downloadImage(String downloadId, TVCallback<byte[]> callback) {
		// downloadId is appended to the path as given, and the response type is byte[].
		apiHelper.get("/v1/images/" + downloadId, callback, byte[].class);
	}

	private void checkCardType(String requestCardType) throws TVEmptyException {
		if (TvApiUtils.isEmpty(requestCardType)) {
			throw new TVEmptyException("Card type");
		}
	}

	private void checkNotNull(Object object) throws TVEmptyException {
		if (object == null) {
			throw new TVEmptyException("Object must be not null");
		}
	}

	@Override
	public void syncIndexFaces(TVIndexFacesRequest request, TVCallback<TVIndexFacesResponse> callback) throws TVEmptyException {
		// The null check must come before getImage, which would otherwise throw
		// NullPointerException on a null request.
		checkNotNull(request);
		checkFileValid(request.getImage(), "image");
		apiHelper.postObject("/v1/index_faces_sync", request, callback, TVIndexFacesResponse.class);
	}

	@Override
	public void syncCompareFaces(TVSyncFile image1, TVSyncFile image2, String specialIdType, TVCallback<TVCompareFaceResponse> callback) throws TVEmptyException {
		syncCompareFaces(image1, image2, null, specialIdType, callback);
	}

	@Override
	public void syncCompareFaces(TVSyncFile image1, TVSyncFile image2, String method, String specialIdType, TVCallback<TVCompareFaceResponse> callback) throws TVEmptyException {
		checkFileValid(image1, "image1");
		checkFileValid(image2, "image2");
		Map<String, Object> params = new HashMap<>();
		params.put("image1", image1.toJSONObject());
		params.put("image2", image2.toJSONObject());
		// The comparison method is always put under "type", even when null, as the four-argument
		// overload passes it.
		params.put("type", method);
		// special_id_type is added only when non-null and non-empty.
		if (specialIdType != null && !specialIdType.isEmpty()) {
			params.put("special_id_type", specialIdType);
		}
		apiHelper.postMap("/v1/compare_faces_sync", params, callback, TVCompareFaceResponse.class);
	}

	@Override
	public void syncVerifyLiveness(List<TVSyncFile> images, List<TVGestureImage> gestureImages, List<TVVideoFile> videos, TVCommonMetadata metadata, TVCallback<TVVerifyLivenessResponse> callback) throws TVEmptyException {
		// The images list is checked as a whole by TVSyncFile.isFilesInvalid; gesture images,
		// videos and metadata are added only when present and non-empty.
		if (TVSyncFile.isFilesInvalid(images)) {
			throw new TVEmptyException("images or images' element");
		}
		Map<String, Object> params = new HashMap<>();
		params.put("images", TVSyncFile.mapFromTVSyncImagess(images));
		if (gestureImages != null && gestureImages.size() > 0) {
			params.put("gesture_images", TVSyncFile.mapFromTVGestureImages(gestureImages));
		}
		if (videos != null && videos.size() > 0) {
			params.put("videos", TVVideoFile.mapFromTVVideoFile(videos));
		}
		if (metadata != null) {
			params.put("metadata", metadata.toJSONObject());
		}
		apiHelper.postMap("/v1/verify_face_liveness_sync", params, callback, TVVerifyLivenessResponse.class);
	}

	@Override
	public void syncDetectIdTampering(TVIdTamperingRequest request, TVCallback<TVIdTamperingResponse> callback) throws TVEmptyException {
		// Short-circuit order matters: each check runs only after the ones before it have ruled
		// out null.
		if (request == null || request.getImage1() == null || request.getImage1().isIdInvalid()) {
			throw new TVEmptyException("syncDetectIdTampering");
		}
		apiHelper.postObject("/v1/detect_id_card_tampering_sync", request, callback, TVIdTamperingResponse.class);
	}

	/**
	 * Checks run in order: request, card type, front side, back side; the back-side result is
	 * dropped, as only its exceptions matter here.
	 */
	private void validateCardInfoRequest(TVSyncCardInfoRequest request) throws TVEmptyException,
																			   TVInvalidParamException {
		if (request == null) {
			throw new TVEmptyException("cardInfoRequest");
		}
		String cardType = request.getCardType();
		checkCardType(cardType);
		checkFrontSide(request.getImage1(), cardType);
		isBackSideValid(request.getImage2(), cardType);
	}

	@Override
	public void syncReadIdCardInfo(TVSyncCardInfoRequest request, TVCallback<TVCardInfoResponse> callback) throws TVEmptyException,
																												  TVInvalidParamException {
		validateCardInfoRequest(request);

		apiHelper.postObject("/v1/read_id_card_info_sync", request, callback, TVCardInfoResponse.class);
	}

	@Override
	public void syncSearchFaces(TVSearchFacesRequest request, TVCallback<TVSearchFacesResponse> callback) throws TVEmptyException {
		checkNotNull(request);
		checkFileValid(request.getImage(), "image");
		apiHelper.postObject("/v1/search_faces_sync", request, callback, TVSearchFacesResponse.class);
	}

	@Override
	public void detectIdCards(TVDetectIDCardsRequest request, TVCallback<TVDetectIDCardsResponse> callback) throws TVEmptyException {
		checkNotNull(request);
		checkFileValid(request.getImage(), "image");
		apiHelper.postObject("/v1/detect_id_cards_sync", request, callback, TVDetectIDCardsResponse.class);
	}

	@Override
	public void syncDetectIdTampering(TVSyncFile image1, TVSyncFile image2, String cardType, String level, List<TVVideoFile> videos, TVCallback<TVIdTamperingResponse> callback) throws TVEmptyException, TVInvalidParamException {
		checkCardType(cardType);
		checkFrontSide(image1, cardType);

		Map<String, Object> params = new HashMap<>();
		params.put("image", image1.toJSONObject());
		params.put("card_type", cardType);

		// image2 is sent only when isBackSideValid finds it present and correctly labelled; a
		// missing back side is not an error.
		if (isBackSideValid(image2, cardType)) {
			params.put("image2", image2.toJSONObject());
		}
		if (level != null) {
			params.put("level", level);
		}
		if (videos != null && videos.size() > 0) {
			params.put("videos", TVVideoFile.mapFromTVVideoFile(videos));
		}
		apiHelper.postMap("/v1/detect_id_card_tampering_sync", params, callback, TVIdTamperingResponse.class);
	}

	/**
	 * With card type "passport", the label "passport_front" passes, while "id_front" throws
	 * TVInvalidParamException.
	 */
	private void checkFrontSide(TVSyncFile syncImage, String requestCardType) throws TVEmptyException,
																					 TVInvalidParamException {
		checkFileValid(syncImage, "front side image");

		String label = syncImage.getLabel();
		if (TvApiUtils.isEmpty(label)) {
			throw new TVEmptyException("front side image" + "'s label");
		}
		checkLabelMatches(label, requestCardType);
	}

	/**
	 * This function is to check back side of card only
	 */
	private boolean isBackSideValid(TVSyncFile image2, String requestCardType) throws TVEmptyException,
																					  TVInvalidParamException {

		// A null or invalid back image counts as absent and returns false; only a present image
		// needs a label matching the card type.
		boolean exist = !TVSyncFile.isFileInvalid(image2);

		if (exist) {
			if (TvApiUtils.isEmpty(image2.getLabel())) {
				throw new TVEmptyException("back side image's label");
			}
			checkLabelMatches(image2.getLabel(), requestCardType);
		}
		return exist;
	}

	private void checkLabelMatches(String label, String requestCardType) throws TVInvalidParamException {
		// A case-sensitive substring test; callers ensure label is non-empty before calling.
		if (!label.contains(requestCardType)) {
			throw new TVInvalidParamException("image's label is mismatched with card type");
		}
	}

	/**
	 * A null file throws with the bare name; a non-null file rejected by TVSyncFile.isFileInvalid
	 * throws "id or base64 of" plus that name.
	 */
	private void checkFileValid(TVSyncFile syncImage, String name) throws TVEmptyException {
		if (syncImage == null) {
			throw new TVEmptyException(name);
		}

		if (TVSyncFile.isFileInvalid(syncImage)) {
			throw new TVEmptyException("id or base64 of " + name);
		}
	}

	@Override
	public void syncVerifySelfieSanity(TVSyncFile image, String selfieType, TVCallback<TVSelfieSanityResponse> callback) throws TVEmptyException {
		checkFileValid(image, "selfie image");
		Map<String, Object> params = new HashMap<>();
		params.put("image", image.toJSONObject());
		// selfie_type is put even when null.
		params.put("selfie_type", selfieType);
		apiHelper.postMap("/v1/verify_portrait_sanity_sync", params, callback, TVSelfieSanityResponse.class);
	}

	@Override
	public void syncVerifyIDSanity(TVSyncCardInfoRequest request, TVCallback<TVIDSanityResponse> callback) throws TVEmptyException,
																												  TVInvalidParamException {
		validateCardInfoRequest(request);
		apiHelper.postObject("/v1/verify_id_card_sanity_sync", request, callback, TVIDSanityResponse.class);
	}

	@Override
	public void pingServer(TVCallback<TVPingResponse> callback) throws TVEmptyException {
		// The TVPingResponse type makes the helper send this on its ping client with 2 to 4 second
		// timeouts.
		apiHelper.get("/ping", callback, TVPingResponse.class);
	}

	@Override
	public void checkVerifyLiveness(String processingId, TVCallback<TVVerifyLivenessResponse> callback) {
		// processingId is appended to the path as given, to fetch the result of an earlier
		// liveness request; the two methods below do the same for card info and face comparison.
		apiHelper.get("/v1/verify_face_liveness/" + processingId, callback, TVVerifyLivenessResponse.class);
	}

	@Override
	public void checkReadIdCardInfo(String processingId, TVCallback<TVCardInfoResponse> callback) {
		apiHelper.get("/v1/read_id_card_info/" + processingId, callback, TVCardInfoResponse.class);
	}

	@Override
	public void checkCompareFaces(String processingId, TVCallback<TVCompareFaceResponse> callback) {
		apiHelper.get("/v1/compare_faces/" + processingId, callback, TVCompareFaceResponse.class);
	}

	@Override
	public void cancelAllRequests() {
		apiHelper.cancelAll();
	}
}
