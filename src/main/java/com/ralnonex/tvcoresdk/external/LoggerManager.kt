/*
 * Builds JSON payloads for SDK analytics events and passes them to Log.logEvent, filtered by the
 * server-provided log settings. Public helpers assemble payloads such as load time, API outcome
 * and uploaded-file metadata, then call logEvent. logEvent calls logSdkEvent, which checks
 * isEnableLog and the tag and event regex lists before logging. No state is kept here: every check
 * reads BaseTrustVisionSDK.configurationByServer again, so changes to the server settings apply to
 * the next event. ResultLogTask builds the final detection-result report and is queued by
 * submitSdkResultLog.
 */
package com.ralnonex.tvcoresdk.external

import android.text.TextUtils
import com.google.android.gms.common.util.CollectionUtils
import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.apisdk.data.TVClientSettings
import com.ralnonex.apisdk.utils.GsonUtils
import com.ralnonex.apisdk.utils.Log
import com.ralnonex.tvcoresdk.internal.BackgroundExecutor
import java.io.File
import java.util.Locale
import java.util.concurrent.Callable
import org.json.JSONException
import org.json.JSONObject

object LoggerManager {
    private val TAG: String = LoggerManager::class.java.simpleName

    /**
     * time_in_ms is the time elapsed since startTimeMs; a start of 1000 read at 1450 gives 450.
     * With org.json, putting a null status or error removes that key, so null values leave the key
     * out of the payload.
     */
    fun logLoadTFModel(tag: String, status: String?, startTimeMs: Long, error: String?) {
        val data = JSONObject()
        try {
            data.put("status", status)
            data.put("time_in_ms", System.currentTimeMillis() - startTimeMs)
            data.put("error", error)
        } catch (e: JSONException) {
            Log.e(TAG, "create logLoadTFModel data error", e)
        }
        logEvent(tag, EventName.SDK_LOAD_MODEL, data)
    }

    /**
     * Only the first error in the list reaches the payload (see createApiSubmitData).
     */
    fun logApiSubmitError(tag: String, event: String?, startTimeMs: Long, errors: List<TVApiError>) {
        logEvent(tag, event, createApiSubmitFail(startTimeMs, errors))
    }

    fun logApiSubmitSuccess(tag: String, event: String?, startTimeMs: Long, requestId: String?, timestamp: String?) {
        logEvent(tag, event, createApiSubmitSuccess(startTimeMs, requestId, timestamp))
    }

    fun logUploadError(tag: String, startTimeMs: Long, errors: List<TVApiError>, fileData: JSONObject) {
        logEvent(tag, EventName.API_UPLOAD, createApiUploadFail(startTimeMs, errors, fileData))
    }

    fun logUploadSuccess(tag: String, startTimeMs: Long, timestamp: String?, fileData: JSONObject) {
        logEvent(tag, EventName.API_UPLOAD, createApiUploadSuccess(startTimeMs, timestamp, fileData))
    }

    /**
     * true gives Tag.ID_BACK and false gives Tag.ID_FRONT.
     */
    fun getIdEventTag(back: Boolean): String {
        return if (back) Tag.ID_BACK else Tag.ID_FRONT
    }

    /**
     * Catches any exception from filtering or logging, so callers never see one. The filter call
     * in logSdkEvent sits outside that method's own try, so this outer catch is what covers it.
     */
    fun logEvent(tag: String, event: String?, data: JSONObject?) {
        try {
            logSdkEvent(tag, event, data)
        } catch (e: Exception) {
            Log.e(TAG, "Log event error", e)
        }
    }

    /**
     * Uses the same keys as the overload below, so upload payloads have the same shape whichever
     * overload built them.
     */
    fun createUploadedFileData(imageClass: TVImageClass): JSONObject {
        val data = JSONObject()
        try {
            data.put("hash", imageClass.hash)
            data.put("label", imageClass.label)
            data.put("file_size_in_b", imageClass.fileLength)
            data.put("file_id", imageClass.imageId)
        } catch (e: JSONException) {
            Log.e(TAG, "create log uploadedFileData data error", e)
        }
        return data
    }

    fun createUploadedFileData(hash: String?, label: String?, fileId: String?, fileSizeInB: Long): JSONObject {
        val data = JSONObject()
        try {
            data.put("hash", hash)
            data.put("label", label)
            data.put("file_id", fileId)
            data.put("file_size_in_b", fileSizeInB)
        } catch (e: JSONException) {
            Log.e(TAG, "create log UploadedFileData data error", e)
        }
        return data
    }

    /**
     * Holds only label and file_id, with no hash or size.
     */
    fun createUploadedFrameBatch(label: String?, fileId: String?): JSONObject {
        val data = JSONObject()
        try {
            data.put("label", label)
            data.put("file_id", fileId)
        } catch (e: JSONException) {
            Log.e(TAG, "create log UploadedFileData data error", e)
        }
        return data
    }

    /**
     * Wraps one key/value pair. A null value gives an empty object, because org.json drops null
     * puts.
     */
    fun createLogData(key: String, value: Any?): JSONObject {
        val data = JSONObject()
        try {
            data.put(key, value)
        } catch (e: JSONException) {
            Log.e(TAG, "create log json error", e)
        }
        return data
    }

    /**
     * Events rejected by the client settings are dropped silently. Logging happens only after the
     * filter passes.
     */
    private fun logSdkEvent(tag: String, event: String?, data: JSONObject?) {
        if (!allowToSendEventByClientSetting(tag, event)) {
            return
        }
        try {
            Log.d(TAG, "$tag, $event, " + (data?.toString() ?: "null"))
            Log.logEvent(tag, event, data)
        } catch (e: Exception) {
            Log.e(TAG, "logSdkEvent error", e)
        }
    }

    /**
     * Upload variants pass the file metadata as upload_data and no request id. The submit variants
     * below do the reverse.
     */
    private fun createApiUploadSuccess(startTimeMs: Long, timestamp: String?, fileData: JSONObject?): JSONObject {
        return createApiSubmitData(startTimeMs, timestamp, Status.SUCCESS, null, null, fileData)
    }

    private fun createApiUploadFail(startTimeMs: Long, errors: List<TVApiError>?, fileData: JSONObject?): JSONObject {
        return createApiSubmitData(startTimeMs, null, Status.FAIL, null, errors, fileData)
    }

    private fun createApiSubmitSuccess(startTimeMs: Long, requestId: String?, timestamp: String?): JSONObject {
        return createApiSubmitData(startTimeMs, timestamp, Status.SUCCESS, requestId, null, null)
    }

    private fun createApiSubmitFail(startTimeMs: Long, errors: List<TVApiError>?): JSONObject {
        return createApiSubmitData(startTimeMs, null, Status.FAIL, null, errors, null)
    }

    /**
     * timestamp is checked explicitly, but request_id and upload_data are put as they are, so a
     * null value just leaves out the key. With two errors, only errors[0] supplies error_code and
     * error_message.
     */
    private fun createApiSubmitData(startTimeMs: Long, timestamp: String?, requestStatus: String, requestId: String?, errors: List<TVApiError>?, uploadData: JSONObject?): JSONObject {
        val data = JSONObject()
        try {
            data.put("request_status", requestStatus)
            data.put("time_in_ms", System.currentTimeMillis() - startTimeMs)
            if (timestamp != null) {
                data.put("timestamp", timestamp)
            }
            if (!CollectionUtils.isEmpty(errors)) {
                data.put("error_code", errors!![0].code)
                data.put("error_message", errors[0].message)
            }
            data.put("request_id", requestId)
            data.put("upload_data", uploadData)
        } catch (e: JSONException) {
            Log.e(TAG, "createApiSubmitData data error", e)
        }
        return data
    }

    /**
     * Runs through submitSdkResultLog. It mutates the images in the result before serializing, so
     * the computed hashes appear in the JSON.
     */
    private class ResultLogTask(private val detectionResult: TVDetectionResult) : Callable<Any?> {
        override fun call(): Any? {
            // Hashing has to happen before the GsonUtils.toJson call below, otherwise the
            // serialized result would carry empty hashes.
            hashImage(detectionResult.frontCardImage)
            hashImage(detectionResult.backCardImage)
            val selfieImages = detectionResult.selfieImages
            if (!CollectionUtils.isEmpty(selfieImages)) {
                for (image in selfieImages!!) {
                    hashImage(image.frontalImage)
                    hashImage(image.gestureImage)
                }
            }
            val data = JSONObject(GsonUtils.toJson(detectionResult))

            val selfieImageUrl = detectionResult.selfieImageUrl
            if (selfieImageUrl != null && File(selfieImageUrl).isFile) {
                // Size in KB with two decimals; a 2560-byte file gives "2.50". The format uses the
                // default locale, so the decimal separator can vary.
                val selfieImagefileSize = String.format("%.2f", File(selfieImageUrl).length() / 1024f)
                data.put("selfieImageUrl_size_kb", selfieImagefileSize)
                val selfieImagebitmap = TVGraphicsUtils.bitmapFromFile(selfieImageUrl)
                // Resolution is written as "WxH". If the bitmap cannot be decoded, both parts
                // render as "null".
                data.put("selfieImage_resolution_size", "${selfieImagebitmap?.width}x${selfieImagebitmap?.height}")
            }
            val idFrontImageUrl = detectionResult.idFrontImageUrl
            if (idFrontImageUrl != null && File(idFrontImageUrl).isFile) {
                val idFrontImagefileSize = String.format("%.2f", File(idFrontImageUrl).length() / 1024f)
                data.put("idFrontImageUrl_size_kb", idFrontImagefileSize)
                val idFrontImagebitmap = TVGraphicsUtils.bitmapFromFile(idFrontImageUrl)
                data.put("idFrontImage_resolution_size", "${idFrontImagebitmap?.width}x${idFrontImagebitmap?.height}")
            }
            val idBackImageUrl = detectionResult.idBackImageUrl
            // Same as the selfie block, but this key is idBackImageUrl_resolution_size, while the
            // front and selfie keys leave out "Url".
            if (idBackImageUrl != null && File(idBackImageUrl).isFile) {
                val idBackImagefileSize = String.format("%.2f", File(idBackImageUrl).length() / 1024f)
                data.put("idBackImageUrl_size_kb", idBackImagefileSize)
                val idBackImagebitmap = TVGraphicsUtils.bitmapFromFile(idBackImageUrl)
                data.put("idBackImageUrl_resolution_size", "${idBackImagebitmap?.width}x${idBackImagebitmap?.height}")
            }

            val selfieVideos = detectionResult.selfieVideos
            // A null list leaves out selfieVideosHash entirely. A non-null empty list logs an
            // empty array.
            if (selfieVideos != null) {
                val selfieVideosHashs: MutableList<String?> = ArrayList()
                if (!CollectionUtils.isEmpty(selfieVideos)) {
                    for (selfieVideo in selfieVideos) {
                        selfieVideosHashs.add(TVCommonUtils.calculateHashSHA256(selfieVideo))
                    }
                }
                data.put("selfieVideosHash", selfieVideosHashs)

            }

            // The event name becomes "sdk_mode." plus the lowercased action mode name. A mode
            // named FULL gives "sdk_mode.full", and a null mode gives "sdk_mode.null".
            logEvent(Tag.RESULT, String.format("%s.%s", EventName.SDK_MODE, detectionResult.actionMode?.name?.lowercase(Locale.getDefault())), data)
            return null
        }

        // Fills in the hash of an image that has a bitmap but no hash yet.
        private fun hashImage(tvic: TVImageClass?) {
            // Hashes that are already set are kept, so running this again does not recompute them.
            if (tvic?.image != null && TextUtils.isEmpty(tvic.hash)) {
                tvic.hash = TVCommonUtils.calculateHashSHA256(TVGraphicsUtils.toByteArray(tvic.image!!, 100))
            }
        }

    }

    /**
     * The settings are read again here through the getter. isEnableLog returning true means the
     * settings were non-null when it read them.
     */
    private fun allowToSendEventByClientSetting(tag: String, event: String?): Boolean {
        if (!isEnableLog()) {
            return false
        }
        val skippedTagRegexps = serverLogSetting!!.skippedTagRegexps
        val acceptedTagRegexps = serverLogSetting!!.acceptedTagRegexps
        // Tags are filtered first. A non-empty skip list takes precedence, and the accept list is
        // used only when the skip list is empty. Matching uses containsMatchIn, so a pattern can
        // match any part of the tag; "id_" matches both id_front and id_back.
        if (!CollectionUtils.isEmpty(skippedTagRegexps)) {
            for (tagRegex in skippedTagRegexps!!) {
                if (tagRegex.toRegex().containsMatchIn(tag)) {
                    return false
                }
            }
        } else if (!CollectionUtils.isEmpty(acceptedTagRegexps)) {
            if (!acceptedTagRegexps!!.any { tagRegex -> tagRegex.toRegex().containsMatchIn(tag) }) {
                return false
            }
        }

        val skippedEventRegexps = serverLogSetting!!.skippedEventRegexps
        val acceptedEventRegexps = serverLogSetting!!.acceptedEventRegexps
        // Events follow the same rule as tags. For example, a skip pattern "^sdk_ui" rejects
        // "sdk_ui.auto_capture". With only an accept list, its match result is returned directly.
        if (!CollectionUtils.isEmpty(skippedEventRegexps)) {
            for (eventRegex in skippedEventRegexps!!) {
                if (eventRegex.toRegex().containsMatchIn(event!!)) {
                    return false
                }
            }
        } else if (!CollectionUtils.isEmpty(acceptedEventRegexps)) {
            return acceptedEventRegexps!!.any { eventRegex -> eventRegex.toRegex().containsMatchIn(event!!) }
        }
        // Reached when neither list rejected the tag or the event, including when all four lists
        // are empty.
        return true
    }

    /**
     * Computed on every access rather than stored, so it always reflects the current server
     * configuration.
     */
    val serverLogSetting: TVClientSettings.SDKSettings.ServerLogSettings?
        get() = BaseTrustVisionSDK.configurationByServer?.settings?.sdkSettings?.serverLogSettings

    // Enabled when this SDK version is listed; without a version list the plain enable flag decides.
    fun isEnableLog(): Boolean {
        val serverLogSettings = BaseTrustVisionSDK.configurationByServer?.settings?.sdkSettings?.serverLogSettings
        val versions = serverLogSettings?.enableForVersions
        // Any version list, even an empty one, overrides the enable flag. An empty list therefore
        // disables logging, and a match must equal the hard-coded string exactly.
        if (versions != null) {
            for (version in versions) {
                if ("3.0.1.7" == version) {
                    return true
                }
            }
            return false
        }
        // Missing settings or a missing flag both mean disabled.
        return serverLogSettings?.enable ?: false
    }

    fun submitSdkResultLog(tvDetectionResult: TVDetectionResult){
        // The task is handed to a new BackgroundExecutor on each call, so the hashing, file reads
        // and bitmap decoding happen inside ResultLogTask.call rather than in this method.
        BackgroundExecutor().submit(ResultLogTask(tvDetectionResult), null)
    }

    /**
     * These values are what the server's event regex lists are matched against, so renaming one
     * can change which events get through.
     */
    object EventName {
        const val API_START_TRANSACTION = "api_start_transaction"
        const val API_ID_CARD_SANITY = "api_verify_id_card_sanity_sync"
        const val API_COMPARE_FACES = "api_compare_faces_sync"
        const val API_PORTRAIT_SANITY = "api_verify_portrait_sanity_sync"
        const val API_DETECT_ID_CARDS = "api_detect_id_cards_sync"
        const val API_READ_CARD_INFO = "api_read_id_card_info_sync"
        const val API_VERIFY_LIVENESS = "api_verify_face_liveness_sync"
        const val API_DOWNLOAD_IMAGE = "api_download_image"
        const val API_END_TRANSACTION = "api_end_transaction"
        const val SDK_LOAD_MODEL = "sdk.load_model"
        const val API_UPLOAD = "api_upload"
        const val SDK_UI_AUTO_CAPTURE = "sdk_ui.auto_capture"
        const val API_CLIENT_SETTINGS = "api_client_settings"
        const val SDK_UI_SHOW_ALERT = "sdk_ui.show_alert"
        const val API_ID_TAMPERING = "api_detect_id_card_tampering_sync";
        const val SDK_MODE = "sdk_mode"

        const val USER_ACTIVITY = "user_activity"
        const val USER_ACTIVITY_START = "user_activity.start"
        const val USER_ACTIVITY_SHOW = "user_activity.show"
        const val USER_ACTIVITY_CAPTURE = "user_activity.capture"
        const val USER_ACTIVITY_RETRY = "user_activity.retry"
        const val USER_ACTIVITY_SUBMIT = "user_activity.submit"
        const val USER_ACTIVITY_CANCEL = "user_activity.cancel"
        const val USER_ACTIVITY_RIGHT = "user_activity.right"
        const val USER_ACTIVITY_LEFT = "user_activity.left"
        const val USER_ACTIVITY_UP = "user_activity.up"
        const val USER_ACTIVITY_DOWN = "user_activity.down"
        const val USER_ACTIVITY_FRONTAL = "user_activity.frontal"
        const val USER_ACTIVITY_BACK = "user_activity.back"
    }

    /**
     * These tag values are what the server's tag regex lists are matched against.
     */
    object Tag {
        const val COMMON = "common"
        const val FULL = "full"
        const val SELFIE = "selfie"
        const val ID_FRONT = "id_front"
        const val ID_BACK = "id_back"
        const val ID_QR = "id_qr"
        const val SENSOR = "sensor"
        const val RESULT = "result"
    }

    /**
     * Stored as request_status in the API payloads.
     */
    object Status {
        const val SUCCESS = "success"
        const val FAIL = "fail"
    }
}
