/*
 * Keeps process-wide SDK state in a companion object and wraps the remote API calls for setup,
 * transactions, face matching, ID card detection and image download. Setup runs from init: it
 * resets TVApi and the session, sets the device id, then calls initTVApi, then getClientSettings.
 * getClientSettings can load cached or embedded settings first, fetches the server settings,
 * retries once on clock skew and reports through TVInitializeListener. The other calls read
 * configurationByServer and the TVApi transaction id, and report through returnSuccess or
 * returnError, which post to a main-thread Handler. Constructing any subclass stores its local
 * configuration, which isInitialized also requires.
 */
package com.ralnonex.tvcoresdk.external

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.gson.JsonSyntaxException
import com.ralnonex.apisdk.ApiService
import com.ralnonex.apisdk.ApiServiceOptions
import com.ralnonex.apisdk.TVApi
import com.ralnonex.apisdk.TVAuthorizationProvider
import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.apisdk.data.TVCallback
import com.ralnonex.apisdk.data.TVClientSettings
import com.ralnonex.apisdk.data.TVCompareFaceResponse
import com.ralnonex.apisdk.data.TVDetectIDCardsRequest
import com.ralnonex.apisdk.data.TVDetectIDCardsResponse
import com.ralnonex.apisdk.data.TVEmptyException
import com.ralnonex.apisdk.data.TVSyncFile
import com.ralnonex.apisdk.data.TVTransaction
import com.ralnonex.apisdk.utils.GsonUtils
import com.ralnonex.apisdk.utils.Log
import com.ralnonex.apisdk.utils.Utils
import com.ralnonex.tvcoresdk.R
import com.ralnonex.tvcoresdk.internal.DeviceInfoProvider
import com.ralnonex.tvcoresdk.internal.FileDownloader
import com.ralnonex.tvcoresdk.internal.TVFileUtils
import com.ralnonex.tvcoresdk.internal.TVSessionState
import java.io.File
import java.text.ParseException
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/**
 * Subclasses supply the local configuration. Almost all behaviour lives in the companion, so every
 * instance shares one configuration, one listener list and one transaction state.
 */
abstract class BaseTrustVisionSDK {

    /**
     * Reports an SDK_INTERNAL error with detail code "sdk_is_not_initialized" through returnError,
     * so the callback runs later on the main thread, not inside this call.
     */
    fun returnNotInitializedError(callBack: TVCapturingCallBack, methodName: String) {
        Log.e(TAG, "$methodName: SDK is not initialized")
        returnError(
            callBack,
            TVDetectionError(
                TVDetectionError.DETECTION_ERROR_SDK_INTERNAL,
                "sdk_is_not_initialized",
                "SDK is not initialized"
            ),
            methodName
        )
    }

    /**
     * Each new subclass instance overwrites the shared configurationByLocal, so the most recently
     * constructed instance decides the local configuration for the whole process.
     */
    init {
        // Init local client config
        Companion.configurationByLocal = getConfigurationByLocal()
    }

    /**
     * Called from the base class init block, which runs before the subclass's own property
     * initializers. An override must not read subclass fields that are set in the subclass
     * constructor.
     */
    protected abstract fun getConfigurationByLocal(): LocalClientConfig

    companion object {
        private val TAG = BaseTrustVisionSDK::class.java.simpleName
        /**
         * Reading this before any subclass instance exists throws
         * UninitializedPropertyAccessException; isConfigurationByLocalInitialized checks for that
         * first.
         */
        lateinit var configurationByLocal: LocalClientConfig
        /**
         * Null means no settings are available yet. getClientSettings sets it from the cache, the
         * embedded asset or the server, and the local init overloads set it directly. The getters
         * below fall back to defaults while it is null. init does not clear it, so settings from
         * an earlier run stay until replaced.
         */
        var configurationByServer: TVClientSettings? = null
            internal set
        /**
         * Replaced on every startTransaction call, with a default-built instance when the caller
         * passes null.
         */
        var startTransactionData: StartTransactionData? = null

        /**
         * Set only through the local init overloads, which also accept null.
         */
        var imageEncryption: ImageEncryption? = null
            private set

        /**
         * Duplicates are kept: every init call that passes a listener appends it again, so a
         * listener registered twice is notified twice per event. The list is emptied only by
         * clearEventListeners.
         */
        private val eventListeners = mutableListOf<EventListener>()

        /**
         * Stored exactly as passed, including null, by changeLanguageCode and by every init
         * overload.
         */
        @JvmStatic
        var languageCode: String? = "en"
            protected set

        @JvmStatic
        protected val supportedLanguages: MutableSet<String> = hashSetOf("vi", "en")

        /**
         * Bound to the main looper. Every return* helper posts through it, so callbacks run on the
         * main thread after the current call has returned, even when the API response arrived on
         * another thread.
         */
        @JvmStatic
        val sdkMainHandler = Handler(Looper.getMainLooper())

        /**
         * Local clock minus server clock, in milliseconds. init resets it to 0. A skew retry
         * recomputes it and hands it to TVAuthorizationProvider for request signing.
         */
        private var durationToServerTimestamp: Long = 0

        /**
         * Replaced wholesale by the local init overloads; the default-parameter TVTheme() there
         * resets it when no theme is given.
         */
        @JvmStatic
        var theme = TVTheme()

        /**
         * The error code and detail key that isRetryGetClientSettings looks for to decide on a
         * clock-skew retry.
         */
        internal object RequestTimeTooSkewed {
            const val CODE = "request_time_too_skewed"
            const val DETAIL_KEY_SERVER_TIMESTAMP = "server_timestamp"
        }

        /**
         * Add event listener callback which will be notified via [EventListener] interface whenever
         * an internal event is happened.
         *
         * Note: [EventListener] would be notified multiple times, so you have to consider how
         * to manage it.
         *
         * @param eventListener an [EventListener]
         */
        @JvmStatic
        fun addEventListener(eventListener: EventListener) {
            eventListeners.add(eventListener)
        }

        /**
         * Change language of UI following to the code.
         * The code must be belong to supported languages.
         *
         * @param languageCode an string code where contains one of supported languages. English is default.
         * We currently support 'vi' for Vietnamese, and 'en' for English.
         * We use ISO 639-1 format.
         *
         */
        @JvmStatic
        fun changeLanguageCode(languageCode: String?) {
            Companion.languageCode = languageCode
        }

        /**
         * Delete the recorded video
         */
        @JvmStatic
        fun clearCachedData(context: Context) {
            // endTransaction also calls this, before it sends its request.
            deleteRecordedVideo(context)
        }

        /**
         * Remove all EventListeners from existing
         */
        @JvmStatic
        fun clearEventListeners() {
            eventListeners.clear()
        }

        @JvmStatic
        protected fun deleteRecordedVideo(context: Context): Boolean {
            // The returned Boolean is whatever TVFileUtils.deleteFile reports for that file;
            // callers of clearCachedData discard it.
            val videoFile = TVFileUtils.getVideoFile(context)
            return TVFileUtils.deleteFile(videoFile)
        }

        /**
         * Asks the server to detect ID cards in an image that is already referenced by id, and
         * reports the result through the callback. The start time feeds the latency value in the
         * API log.
         */
        @JvmStatic
        @Throws(TVEmptyException::class)
        protected fun detectIdCards(
            cardType: String,
            imageId: String,
            callBack: TVCapturingCallBack
        ) {
            val startTimeMs = System.currentTimeMillis()
            // The image is referenced by its id rather than sent again as bytes.
            val request = TVDetectIDCardsRequest(cardType, TVSyncFile.createById(imageId))

            TVApi.getInstance().detectIdCards(request, object : TVCallback<TVDetectIDCardsResponse> {
                override fun onSuccess(data: TVDetectIDCardsResponse) {
                    val requestId = data.requestId
                    val timestamp = data.serverInfos?.timestamp

                    LoggerManager.logApiSubmitSuccess(
                        "common",
                        "api_detect_id_cards_sync",
                        startTimeMs,
                        requestId,
                        timestamp
                    )

                    // The card list is set only when the response has an image whose card list is
                    // non-empty. Otherwise the result carries no cards, but it is still delivered
                    // as a success.
                    val detectionResultBuilder = TVDetectionResult.DetectionResultBuilder()
                    val detectIDCardResultBuilder = TVDetectIDCardsResult.Builder()
                    data.image?.let {
                        if (!Utils.isEmptyList(it.cards)) {
                            val cardInfoList = mutableListOf<TVDetectIDCardsResult.CardInfo>()
                            // Only each card's label is copied into CardInfo; other card fields in
                            // the response are not passed on.
                            it.cards.forEach { tvCardModel ->
                                cardInfoList.add(TVDetectIDCardsResult.CardInfo(tvCardModel.cardLabel))
                            }
                            detectIDCardResultBuilder.setCards(cardInfoList)
                        }
                    }
                    // The request id and server timestamp are set even when no cards were found.
                    detectIDCardResultBuilder.setRequestId(data.requestId)
                    detectIDCardResultBuilder.setTimestamp(data.serverInfos?.timestamp)
                    detectionResultBuilder.setDetectIDCardsResult(detectIDCardResultBuilder.build())
                    // The action mode tells the receiver which result field is filled.
                    detectionResultBuilder.setActionMode(TVSDKConfiguration.TVActionMode.DETECT_ID_CARDS)
                    val result = detectionResultBuilder.build()
                    BaseTrustVisionSDK.returnSuccess(callBack, result, "detectIdCards")
                }

                // All errors go to the API log, but only the first one shapes the reported error
                // and the result event.
                override fun onError(errors: MutableList<TVApiError>) {
                    val error = errors[0]
                    LoggerManager.logApiSubmitError(
                        "common",
                        "api_detect_id_cards_sync",
                        startTimeMs,
                        errors
                    )
                    LoggerManager.logEvent(
                        "result",
                        "sdk_mode.detect_id_cards",
                        LoggerManager.createLogData(
                            "error",
                            error.code
                        )
                    )
                    // 1006 is the error code this companion also uses for failed endTransaction,
                    // faceMatching, startTransaction and getClientSettings calls. The server's
                    // code and message become the detail code and description.
                    BaseTrustVisionSDK.returnError(
                        callBack, TVDetectionError(
                            1006,
                            errors[0].code,
                            errors[0].message
                        ),
                        "detectIdCards"
                    )
                }
            })
        }


        /**
         * Downloads an image by id and hands it back as a decoded Bitmap through the callback.
         */
        @JvmStatic
        @Throws(TVEmptyException::class)
        protected fun downloadImage(imageId: String, callback: TVSDKCallback<Bitmap>) {
            val startApiTimeMs = System.currentTimeMillis()
            TVApi.getInstance().downloadImage(imageId, object : TVCallback<ByteArray> {
                override fun onSuccess(data: ByteArray) {
                    try {
                        // BitmapFactory.decodeByteArray returns null for bytes it cannot decode.
                        // The elvis throw sends that case into the catch below, as an internal
                        // error, instead of delivering a null Bitmap.
                        val bmp = BitmapFactory.decodeByteArray(data, 0, data.size)
                            ?: throw IllegalStateException("Downloaded data could not be decoded as an image")
                        // Success is logged only after decoding works, with the image id in the
                        // request-id slot and no server timestamp.
                        LoggerManager.logApiSubmitSuccess(
                            "common",
                            "api_download_image",
                            startApiTimeMs,
                            imageId,
                            null
                        )
                        returnSuccess(callback, bmp, "downloadImage")
                    } catch (ex: Exception) {
                        val error = TVApiError.internalError(ex)
                        val configError = TVDetectionError(error)
                        LoggerManager.logEvent(
                            "result",
                            "sdk_mode.download_image",
                            LoggerManager.createLogData(
                                "error",
                                configError.detailErrorCode
                            )
                        )
                        returnError(callback, configError, "downloadImage")
                    }
                }

                // Network or server failures are converted with the single-argument
                // TVDetectionError constructor rather than the 1006 code used elsewhere. No result
                // event is logged on this path.
                override fun onError(errors: MutableList<TVApiError>) {
                    val error = errors[0]
                    LoggerManager.logApiSubmitError(
                        "common",
                        "api_download_image",
                        startApiTimeMs,
                        errors
                    )
                    val configError = TVDetectionError(error)
                    BaseTrustVisionSDK.returnError(callback, configError, "downloadImage")
                }
            })
        }

        /**
         * Provides a model file stored as "id_card_model" in the app's files directory. The file
         * is downloaded only when it does not exist yet.
         */
        @JvmStatic
        fun downloadResource(context: Context, callback: TVSDKCallback<File>) {
            val outputFile = File(context.filesDir, "id_card_model")
            // An existing file is returned as is; its contents are not checked. Deleting the file
            // is the only way to force a new download.
            if (!outputFile.exists()) {
                val downloader = FileDownloader()
                val url =
                    "https://storage.example/model-mobile/quantized_model.tflite"
                downloader.download(url, outputFile, object : FileDownloader.DownloadCallback {
                    override fun onComplete(file: File) {
                        returnSuccess(callback, file, "downloadResource")
                    }

                    // A download failure is reported with code 1008 and detail "init_model_error";
                    // the callback gets no exception details.
                    override fun onError() {
                        returnError(
                            callback,
                            TVDetectionError(
                                1008,
                                "init_model_error",
                                "Download model error"
                            ), "downloadResource"
                        )
                    }
                })
            } else {
                // Posted through the main handler like the download path, so the caller sees the
                // same asynchronous delivery either way.
                returnSuccess(callback, outputFile, "downloadResource")
            }
        }


        /**
         * Ends the current transaction without scores or a file count; both are sent as null.
         */
        @JvmStatic
        @Throws(TVEmptyException::class)
        protected fun endTransaction(context: Context, callback: TVSDKCallback<String>) {
            endTransaction(context, null, null, callback)
        }

        /**
         * Ends the transaction whose id TVApi currently holds, sending the optional scores and
         * file count, and reports the ended transaction's id.
         */
        @JvmStatic
        @Throws(TVEmptyException::class)
        protected fun endTransaction(
            context: Context,
            scores: String?,
            fileCount: Int?,
            callback: TVSDKCallback<String>
        ) {
            // Precondition: a transaction must have been started. Otherwise TVEmptyException is
            // thrown synchronously and nothing is deleted or sent.
            if (TVApi.getTransactionId() == null) {
                throw TVEmptyException("Transaction id")
            }
            // The recorded video is deleted before the request goes out, so it is gone even if
            // ending the transaction then fails.
            clearCachedData(context)
            val startApiTimeMs = System.currentTimeMillis()
            TVApi.getInstance().endTransaction(
                TVApi.getTransactionId(),
                scores,
                fileCount,
                object : TVCallback<TVTransaction> {
                    override fun onSuccess(data: TVTransaction) {
                        val requestId = data.id
                        val timestamp = data.serverInfos?.timestamp

                        LoggerManager.logApiSubmitSuccess(
                            "common",
                            "api_end_transaction",
                            startApiTimeMs,
                            requestId,
                            timestamp
                        )
                        // The result is posted first; the ids are cleared right after on this
                        // thread, before the posted callback runs.
                        returnSuccess(callback, data.id, "endTransaction")

                        // The transaction and channel ids are cleared only on success. After an
                        // error they stay set, so calling again targets the same transaction.
                        TVApi.setTransactionId(null)
                        TVApi.setChannelId(null)
                    }

                    override fun onError(errors: MutableList<TVApiError>) {
                        val error = errors[0]
                        LoggerManager.logApiSubmitError(
                            "common",
                            "api_end_transaction",
                            startApiTimeMs,
                            errors
                        )
                        // Failure keeps the stored transaction id. The error uses code 1006 with
                        // the server's code and message.
                        returnError(
                            callback, TVDetectionError(
                                1006,
                                error.code,
                                error.message
                            ),
                            "endTransaction"
                        )
                    }
                })
        }

        /**
         * Detect with 2 images to check if they has similar features of face or not.
         *
         * @param imageId1 an image id 1
         * @param imageId2 an image id 2
         * @param callBack receives the face comparison result or an error
         */
        @JvmStatic
        @Throws(TVEmptyException::class)
        protected fun faceMatching(
            imageId1: String,
            imageId2: String,
            callBack: TVCapturingCallBack
        ) {
            // Uses no crops and reports "image_has_no_faces" as a normal error.
            faceMatching(imageId1, imageId2, false, null, null, callBack)
        }

        /**
         * Compares the faces in two images already referenced by id. crop1 and crop2 are passed
         * through unchanged. isNoFacesResultRequired turns a no-faces failure into an UNMATCHED
         * success.
         */
        @JvmStatic
        @Throws(TVEmptyException::class)
        protected fun faceMatching(
            imageId1: String, imageId2: String, isNoFacesResultRequired: Boolean, crop1: String?, crop2: String?, callBack: TVCapturingCallBack
        ) {
            val startTimeMs = System.currentTimeMillis()
            TVApi.getInstance().syncCompareFaces(
                TVSyncFile.createById(imageId1), TVSyncFile.createById(imageId2),
                crop1, crop2, object : TVCallback<TVCompareFaceResponse> {

                    override fun onSuccess(data: TVCompareFaceResponse) {
                        val requestId = data.requestId
                        val timestamp = data.serverInfos?.timestamp
                        LoggerManager.logApiSubmitSuccess(
                            "common",
                            "api_compare_faces_sync",
                            startTimeMs,
                            requestId,
                            timestamp
                        )
                        val result: TVDetectionResult
                        // Only the first comparison is used. A null or empty list yields a bare
                        // result, with no comparison and no action mode, that is still delivered
                        // as a success.
                        if (data.compareFaces != null && data.compareFaces.size > 0) {
                            val face = data.compareFaces[0]
                            // The match result comes from the server's value, upper-cased and
                            // passed to valueOf; "unmatched" becomes UNMATCHED. A value that
                            // matches no constant makes valueOf throw IllegalArgumentException.
                            val faceCompareResultBuilder = TVCompareFacesResult.Builder()
                                .setScore(face.score.toDouble())
                                .setMatchResult(
                                    TVCompareFacesResult.MatchResult.valueOf(
                                        face.result.value.uppercase(
                                            Locale.getDefault()
                                        )
                                    )
                                )
                                .setTimeStamp(data.serverInfos?.timestamp)
                            faceCompareResultBuilder.setRequestId(data.requestId)
                            val detectionResultBuilder = TVDetectionResult.DetectionResultBuilder()
                            detectionResultBuilder
                                .setFaceCompareResult(faceCompareResultBuilder.build())
                                .setActionMode(TVSDKConfiguration.TVActionMode.FACE_MATCHING)
                            result = detectionResultBuilder.build()
                        } else {
                            result = TVDetectionResult.DetectionResultBuilder()
                                .build()
                        }
                        // Every success, including the bare result, is submitted to the SDK result
                        // log before it is delivered.
                        LoggerManager.submitSdkResultLog(result)
                        returnSuccess(callBack, result, "faceMatching")
                    }

                    override fun onError(errors: MutableList<TVApiError>) {
                        val error = errors[0]
                        LoggerManager.logApiSubmitError(
                            "common",
                            "api_compare_faces_sync",
                            startTimeMs,
                            errors
                        )
                        // A sentinel result with score -1.0 and UNMATCHED, and no action mode,
                        // replaces the error. It returns before the error result event, so that
                        // case is logged only as an API error.
                        if (isNoFacesResultRequired && "image_has_no_faces" == error.code) {
                            val detectionResultBuilder = TVDetectionResult.DetectionResultBuilder()
                            val faceCompareResult = TVCompareFacesResult.Builder()
                                .setScore(-1.0)
                                .setMatchResult(TVCompareFacesResult.MatchResult.UNMATCHED)
                                .build()
                            detectionResultBuilder.setFaceCompareResult(faceCompareResult)
                            val result = detectionResultBuilder.build()
                            LoggerManager.submitSdkResultLog(detectionResultBuilder.build())
                            Log.d(TAG, "faceMatching onSuccess")
                            returnSuccess(callBack, result, "faceMatching")
                            return
                        }
                        // Every other error is logged as a result event with the server's code,
                        // then reported with 1006.
                        LoggerManager.logEvent(
                            "result",
                            "sdk_mode.compare_face",
                            LoggerManager.createLogData(
                                "error",
                                error.code
                            )
                        )
                        BaseTrustVisionSDK.returnError(
                            callBack, TVDetectionError(
                                1006,
                                errors[0].code,
                                errors[0].message
                            ),
                            "faceMatching"
                        )
                    }
                })
        }

        /**
         * Maps the server's selfie options to a camera option. No settings or no options gives
         * FRONT; exactly [BACK] gives BACK; any two entries give BOTH; a single non-BACK entry, or
         * three or more entries, fall through to FRONT.
         */
        @JvmStatic
        fun getCameraOption(): TVSDKConfiguration.TVCameraOption {
            val defaultOptions = TVSDKConfiguration.TVCameraOption.FRONT
            if (configurationByServer != null) {
                val selfieOptions = configurationByServer?.settings?.selfieOptions
                if (selfieOptions != null) {
                    if (selfieOptions.size == 1 && selfieOptions[0] == TVClientSettings.TVSelfieOption.BACK) {
                        return TVSDKConfiguration.TVCameraOption.BACK
                    } else if (selfieOptions.size == 2) {
                        return TVSDKConfiguration.TVCameraOption.BOTH
                    }
                }
            }
            return defaultOptions
        }

        /**
         * Returns the card types from the server settings that TVCardType.mapFrom recognises, in
         * server order. Unrecognised entries are dropped, and an empty list means no settings or
         * no known types.
         */
        @JvmStatic
        fun getCardTypes(): List<TVCardType> {
            val cardTypes = mutableListOf<TVCardType>()
            configurationByServer?.let { settings ->
                settings.cardTypes.forEach {
                    TVCardType.mapFrom(it)?.let { cardTypes.add(it) }
                }
            }
            return cardTypes
        }

        /**
         * Converts the server's liveness options to TVLivenessMode values, skipping null entries.
         */
        @JvmStatic
        fun getLivenessOptions(): List<TVSDKConfiguration.TVLivenessMode> {
            val livenessModes = mutableListOf<TVSDKConfiguration.TVLivenessMode>()
            configurationByServer?.let { tvClientSettings ->
                val livenessModesServer = tvClientSettings.settings.livenessOptions
                livenessModesServer.forEach {
                    if (it != null) {
                        val livenessMode = TVSDKConfiguration.TVLivenessMode.mapFrom(it)
                        livenessModes.add(livenessMode)
                    }
                }
            }
            // The result is never empty: no settings, or a list of only nulls, gives [NONE].
            if (livenessModes.isEmpty()) {
                livenessModes.add(TVSDKConfiguration.TVLivenessMode.NONE)
            }
            return livenessModes
        }

        /**
         * Null when no settings are loaded or the settings list no zoom-issue devices.
         */
        @JvmStatic
        fun getZoomIssueDevices(): List<String>? {
            return configurationByServer?.settings?.zoomIssueDevices
        }

        /**
         * @param context Application context to create sub Application context
         * @param endpoint Host for API in format scheme://host:port
         * @param accessKeyId Access Id to perform Authorization
         * @param accessKeySecret Access Secret to perform Authorization
         */
        @JvmStatic
        @Throws(TVEmptyException::class)
        protected fun init(
            context: Context,
            endpoint: String,
            accessKeyId: String,
            accessKeySecret: String,
            xRequestId: String?,
            languageCode: String?,
            listener: TVInitializeListener,
            eventListener: EventListener?
        ) {
            // Same as the full init with cached or embedded fallback settings turned off, so a
            // failed fetch is reported unless earlier settings are still loaded.
            init(context, endpoint, accessKeyId, accessKeySecret, xRequestId, languageCode, false, listener, eventListener)
        }

        /**
         * @param context Application context to create sub Application context
         * @param endpoint Host for API in format scheme://host:port
         * @param accessKeyId Access Id to perform Authorization
         * @param accessKeySecret Access Secret to perform Authorization
         * @param xRequestId a customized id, which is used to map with our server request
         * or you can capture on your side
         * @param languageCode an string code where contains one of supported languages. English is default.
         * We currently support 'vi' for Vietnamese, and 'en' for English.
         * We use ISO 639-1 format.
         * @param eventListener listener of sdk events, errors, ...
         * @param offlineSettingsForFlexibleIdCustomer whether to use latest settings when the initialisation from server is failed
         * @param listener listener of sdk initialisation, success or error
         */
        @JvmStatic
        @Throws(TVEmptyException::class)
        protected fun init(
            context: Context,
            endpoint: String,
            accessKeyId: String,
            accessKeySecret: String,
            xRequestId: String?,
            languageCode: String?,
            offlineSettingsForFlexibleIdCustomer: Boolean,
            listener: TVInitializeListener,
            eventListener: EventListener?
        ) {
            // reset session
            TVApi.reset()
            // The session state is cleared together with the API client, so nothing from an
            // earlier transaction carries into the new setup.
            TVSessionState.resetSession(null)
            // Any clock offset from an earlier skew retry is dropped; a new one is computed only
            // if the server reports skew again.
            durationToServerTimestamp = 0
            // The language is overwritten even when null is passed.
            Companion.languageCode = languageCode

            val appContext = context.applicationContext

            // A listener passed again on a later init is appended again, not replaced.
            eventListener?.let {
                eventListeners.add(it)
            }

            // A null or empty request id is not passed to TVApi.
            if (!Utils.isEmptyString(xRequestId)) {
                TVApi.setXRequestId(xRequestId)
            }

            // The device id must be set before initTVApi, which hands DeviceInfoProvider
            // to TVApi.
            DeviceInfoProvider.setDeviceId(TVCommonUtils.getDeviceId(context))
            // initTVApi throws TVEmptyException straight to this method's caller when any of the
            // three credentials is empty, before any settings are requested.
            if (!initTVApi(endpoint, accessKeyId, accessKeySecret)) {
                val configError = TVDetectionError(
                    1003,
                    "access_denied_exception",
                    appContext.getString(R.string.tv_authentication_missing)
                )
                LoggerManager.logEvent(
                    "result",
                    "sdk_mode.init",
                    LoggerManager.createLogData(
                        "error",
                        configError.detailErrorCode
                    )
                )
                // Reported through the listener on the main thread; the method then stops without
                // requesting settings.
                returnInitError(listener, configError, "initTVApi")
                return
            }

            // allowRetry is true, so one clock-skew retry may follow. The offline flag decides
            // whether cached or embedded settings are loaded before the network call.
            getClientSettings(appContext, offlineSettingsForFlexibleIdCustomer, listener, true)
        }

        /**
         * Init Settings from local
         * @param settings  settings return from server client-settings
         * @param languageCode  languages where contains languages. English is default.
         * We currently support 'vi' for Vietnamese, and 'en' for English.
         * We use ISO 639-1 format.
         * @param imageEncryption public Key for image
         *
         */
        @JvmStatic
        protected fun init(
            settings: TVClientSettings?,
            languageCode: String?,
            imageEncryption: ImageEncryption?,
            theme: TVTheme = TVTheme(),
            eventListener: EventListener?
        ) {
            // Sets the configuration directly, without the network and without touching TVApi.
            // Whether isInitialized then holds depends on configurationByLocal.isUiOnly or on an
            // earlier TVApi setup.
            configurationByServer = settings

            eventListener?.let {
                eventListeners.add(it)
            }
            Companion.theme = theme
            Companion.imageEncryption = imageEncryption
            Companion.languageCode = languageCode
        }


        /**
         * Init Settings from local
         * @param clientSettingsJSON  settings return from server client-settings
         * @param languageCode  languages where contains languages. English is default.
         * We currently support 'vi' for Vietnamese, and 'en' for English.
         * We use ISO 639-1 format.
         * @param imageEncryption public Key for image
         *
         */
        @JvmStatic
        protected fun init(
            clientSettingsJSON: String?,
            languageCode: String?,
            imageEncryption: ImageEncryption?,
            theme: TVTheme = TVTheme(),
            eventListener: EventListener?
        ) {
            // JSON that does not parse is logged and treated like a null argument, which leaves
            // configurationByServer null after the delegate runs.
            val settings: TVClientSettings? = if (clientSettingsJSON != null) {
                try {
                    GsonUtils.fromJson(clientSettingsJSON, TVClientSettings::class.java)
                } catch (e: JsonSyntaxException) {
                    Log.e(TAG, "#init", e)
                    null
                }
            } else {
                null
            }

            init(settings, languageCode, imageEncryption, theme, eventListener)
        }

        /**
         * Registers a separate "logger" API service, but only when logging is enabled. It never
         * retries, generates its own request ids, and attaches the transaction id only when the
         * settings allow transactions. It must run after configurationByServer is set, as both
         * getClientSettings success paths do.
         */
        internal fun initLogger() {
            if (!LoggerManager.isEnableLog()) {
                return
            }
            TVApi.createApiService(
                "logger",
                ApiServiceOptions.Builder()
                    .setMaxRetry(0)
                    .setNeedToSendLogWhenRetry(false)
                    .setShouldGenerateXRequestId(true)
                    .setNeedTransactionId(isSupportTransaction())
                    .build()
            )
        }

        /**
         * Checks the lateinit backing field through its property reference, so it never throws,
         * unlike reading configurationByLocal directly.
         */
        @JvmStatic
        protected fun isConfigurationByLocalInitialized() =
            Companion::configurationByLocal.isInitialized

        /**
         * All three must hold: local configuration set by a subclass, server settings loaded, and
         * either TVApi set up or the local configuration marked UI-only.
         */
        fun isInitialized(): Boolean {
            return isConfigurationByLocalInitialized() &&
                    configurationByServer != null &&
                    (TVApi.isInitialized() || configurationByLocal.isUiOnly)
        }

        /**
         * Check server setting
         */
        @JvmStatic
        protected fun isSupportTransaction(): Boolean {
            // False when no settings are loaded.
            return configurationByServer?.settings?.supportTransaction ?: false
        }

        /**
         * Used internally when something happens to notify to listeners
         *
         * @param event an [Event] to notify
         */
        @JvmStatic
        fun notifyEvent(event: Event) {
            // Listeners are called synchronously on the caller's thread, in registration order,
            // unlike the return* helpers, which post to the main thread.
            eventListeners.forEach {
                it.onEvent(event)
            }
        }

        @JvmStatic
        fun returnCancel(callback: TVCapturingCallBack, methodName: String) {
            // Logged at warning level, separately from errors.
            Log.w(TAG, "#returnCancel methodName = $methodName")
            sdkMainHandler.post {
                callback.onCanceled()
            }
        }

        /**
         * Logs the error codes at once, then posts onError to the main thread, so the callback
         * never runs inside this call.
         */
        @JvmStatic
        fun returnError(
            callback: TVCapturingCallBack,
            error: TVDetectionError,
            methodName: String
        ) {
            Log.e(
                TAG,
                "#returnError methodName = $methodName, errorCode = ${error.errorCode}, detailErrorCode = ${error.detailErrorCode}, message = ${error.errorDescription}"
            )
            sdkMainHandler.post {
                callback.onError(error)
            }
        }

        /**
         * Same as the overload above, for TVSDKCallback of any result type.
         */
        @JvmStatic
        fun <T> returnError(
            callback: TVSDKCallback<T>,
            error: TVDetectionError,
            methodName: String
        ) {
            Log.e(
                TAG,
                "#returnError methodName = $methodName, errorCode = ${error.errorCode}, detailErrorCode = ${error.detailErrorCode}, message = ${error.errorDescription}"
            )
            sdkMainHandler.post {
                callback.onError(error)
            }
        }

        /**
         * Posts the setup failure to the listener on the main thread after logging both error
         * codes.
         */
        @JvmStatic
        protected fun returnInitError(
            listener: TVInitializeListener,
            error: TVDetectionError,
            methodName: String
        ) {
            Log.e(
                TAG,
                "#returnInitError methodName = $methodName, errorCode = ${error.errorCode}, detailErrorCode = ${error.detailErrorCode}, message = ${error.errorDescription}"
            )
            sdkMainHandler.post {
                listener.onInitError(error)
            }
        }

        /**
         * Posts onInitSuccess to the main thread; the type parameter is unused in the body.
         */
        @JvmStatic
        protected fun <T> returnInitSuccess(listener: TVInitializeListener) {
            Log.d(TAG, "#returnInitSuccess")
            sdkMainHandler.post {
                listener.onInitSuccess()
            }
        }

        /**
         * Only the method name is logged, not the result, before onSuccess is posted to the main
         * thread.
         */
        @JvmStatic
        fun returnSuccess(
            callback: TVCapturingCallBack,
            result: TVDetectionResult,
            methodName: String
        ) {
            Log.d(TAG, "#returnSuccess methodName = $methodName")
            sdkMainHandler.post {
                callback.onSuccess(result)
            }
        }

        @JvmStatic
        fun <T> returnSuccess(callback: TVSDKCallback<T>, result: T, methodName: String) {
            Log.d(TAG, "#returnSuccess methodName = $methodName")
            sdkMainHandler.post {
                callback.onSuccess(result)
            }
        }


        /**
         * Starts a transaction through the given service and stores the returned transaction and
         * channel ids in TVApi. Those ids are what endTransaction and transaction-aware services
         * use later.
         */
        @JvmStatic
        @Throws(TVEmptyException::class)
        protected fun startTransaction (
            startTransactionData: StartTransactionData?,
            apiService: ApiService,
            callback: TVSDKCallback<TVTransactionData>
        ) {
            // Stored before any request, so getLogMap and the request below both read the same,
            // non-null data.
            Companion.startTransactionData = startTransactionData ?: StartTransactionData.Builder().build()

            // cancel pending start-transaction requests
            apiService.cancelAllRequests()
            // Also cancels the named limited-retry instance, when it exists, so a late response
            // from an earlier start cannot overwrite the ids set by this one.
            TVApi.getInstance("limited_retry_start_transaction")?.cancelAllRequests()

            val startApiTimeMs = System.currentTimeMillis()
            // The log map is built once here; whichever callback runs adds its outcome fields to
            // the same map.
            val logMap = getLogMap(Companion.startTransactionData)
            // Cannot be null: the property was set to a non-null value just above.
            val transactionInfo = Companion.startTransactionData!!
            apiService.startTransaction(
                transactionInfo.referenceID,
                transactionInfo.channelName,
                transactionInfo.tvMetadata,
                transactionInfo.agentNumber,
                transactionInfo.agentName,
                transactionInfo.customerName,
                transactionInfo.clientTransactionId,
                transactionInfo.clientApkVersionNumber,
                transactionInfo.brandIdentifier,
                object : TVCallback<TVTransaction> {
                    override fun onSuccess(data: TVTransaction) {
                        // The ids are stored before the result is posted, so code reacting to the
                        // callback already sees the new transaction.
                        TVApi.setTransactionId(data.id)
                        TVApi.setChannelId(data.channelId)
                        // A null timestamp is dropped later by asLogObject, so it never appears in
                        // the logged JSON.
                        logMap.putAll(
                            mapOf(
                                "timestamp" to data.serverInfos?.timestamp,
                                "request_id" to data.id
                            )
                        )
                        LoggerManager.logEvent(
                            "common",
                            "api_start_transaction",
                            asLogObject(
                                logMap, "success", startApiTimeMs
                            )
                        )
                        Log.d(
                            TAG,
                            "#TrustVisionSDK.startTransaction id = ${data.id}, channel_id = ${data.channelId}"
                        )
                        if (callback != null) {
                            val id = data.id
                            val channelId = data.channelId
                            returnSuccess(
                                callback,
                                TVTransactionData(id, channelId),
                                "startTransaction"
                            )

                        }
                    }

                    // Only the first error's code and message are logged and reported, with 1006.
                    override fun onError(errors: MutableList<TVApiError>) {
                        logMap.putAll(
                            mapOf(
                                "error_code" to errors[0].code,
                                "error_message" to errors[0].message
                            )
                        )
                        LoggerManager.logEvent(
                            "common",
                            "api_start_transaction",
                            asLogObject(
                                logMap, "fail", startApiTimeMs
                            )
                        )
                        val error = errors[0]
                        val configError = TVDetectionError(
                            1006,
                            error.code,
                            error.message
                        )
                        val safeCallBack = callback
                        if (safeCallBack != null) {
                            BaseTrustVisionSDK.returnError(safeCallBack, configError, "startTransaction")
                        }
                    }
                }
            )
        }

        /**
         * Adds request_status and time_in_ms to the given map in place, then returns a JSONObject
         * built from a copy that drops null values. Starting at 1000 ms and finishing at 1250 ms
         * logs time_in_ms 250.
         */
        private fun asLogObject(
            logParamsMap: MutableMap<String, Any?>,
            requestStatus: String,
            startTimestamp: Long
        ): JSONObject {
            val map = logParamsMap.apply {
                putAll(
                    mapOf(
                        "request_status" to requestStatus,
                        "time_in_ms" to System.currentTimeMillis() - startTimestamp
                    )
                )
            }.filterNot { it.value === null }
            return JSONObject(map)
        }

        /**
         * Returns local time minus the server time, in milliseconds, so the result is positive
         * when the device clock runs ahead. A server time parsed as 1,000,000 ms with the local
         * clock at 1,005,000 ms gives 5000. It tries a pattern with a zone offset, then one with
         * milliseconds and no zone, and returns 0 when neither parses.
         */
        private fun calculateTimeDuration(serverTime: String): Long {
            var date: Date?

            var serverMillis: Long = 0
            try {
                date = TVCommonUtils.createDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(serverTime)
                serverMillis = if (date != null) date.time else 0
            } catch (ex: ParseException) {
                try {
                    date = TVCommonUtils.createDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(serverTime)
                    serverMillis = if (date != null) date.time else 0
                } catch (ex2: ParseException) {
                    return 0
                }

            }
            Log.e(TAG, "parseserver time $serverMillis")
            // A parsed value of exactly 0 is treated like a failed parse, giving no correction.
            return if (serverMillis != 0L) {
                System.currentTimeMillis() - serverMillis
            } else 0
        }

        /**
         * Builds a fresh mutable map for each call, because the callbacks add to it. A missing
         * client transaction id or reference id becomes "", and missing metadata becomes the
         * string "{}". Null data yields an empty map.
         */
        private fun getLogMap(
            startTransactionData: StartTransactionData?
        ): MutableMap<String, Any?> {
            startTransactionData?.let {
                val tvMetadata = it.tvMetadata
                return mutableMapOf(
                    "client_transaction_id" to (it.clientTransactionId ?: ""),
                    "reference_id" to (it.referenceID ?: ""),
                    "metadata" to (tvMetadata?.toJSONObject() ?: "{}")
                )
            }
            return LinkedHashMap()
        }

        /**
         * Any null or empty credential throws TVEmptyException. Otherwise TVApi is set up with a
         * new TVAuthorizationProvider for the key pair, and the device info provider is attached.
         */
        private fun initTVApi(endpoint: String?, accessKeyId: String?, accessKeySecret: String?): Boolean {
            if (TextUtils.isEmpty(endpoint) ||
                TextUtils.isEmpty(accessKeyId) ||
                TextUtils.isEmpty(accessKeySecret)
            ) {
                Log.e(TAG, "Missing authentication info")
                throw TVEmptyException("endpoint, accessKeyId or accessKeySecret")
            }

            TVApi.init(
                endpoint,
                TVAuthorizationProvider(accessKeyId, accessKeySecret)
            )

            TVApi.setDeviceInfo(DeviceInfoProvider)
            return true
        }

        /**
         * Only a request_time_too_skewed error triggers a retry. It records the clock offset, which
         * requests are signed with from then on, and reissues the request with allowRetry false, so
         * at most one retry happens. True means the retry has started and the failure must not be
         * reported. Any exception, such as an empty list or a non-String timestamp, yields false.
         */
        private fun isRetryGetClientSettings(errors: List<TVApiError>, context: Context, offlineSettingsForFlexibleIdCustomer: Boolean, listener: TVInitializeListener): Boolean {
            try {
                val error = errors[0]
                if (RequestTimeTooSkewed.CODE.equals(error.code, ignoreCase = true)) {
                    // The detail value is cast to a nullable String, so a missing key yields null
                    // and a non-String value throws into the catch below.
                    val serverTimestamp: String? = error.detail[RequestTimeTooSkewed.DETAIL_KEY_SERVER_TIMESTAMP] as String?
                    if (serverTimestamp != null) {
                        // calculateTimeDuration returns 0 when the timestamp cannot be parsed, so
                        // the retry is then signed with no correction.
                        durationToServerTimestamp = calculateTimeDuration(serverTimestamp)
                    } else {
                        durationToServerTimestamp = 0
                    }
                    (TVApi.getProvider() as? TVAuthorizationProvider)?.setDurationToServerTimestamp(durationToServerTimestamp)
                    getClientSettings(context, offlineSettingsForFlexibleIdCustomer, listener, false)
                    return true
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            return false
        }

        /**
         * Loads the client settings and ends setup through the listener. With the offline flag
         * set, cached settings from the last successful fetch, or else the embedded asset, are
         * installed before the request, so a failed fetch can still end in success.
         */
        @JvmStatic
        @Throws(TVEmptyException::class)
        protected fun getClientSettings(applicationContext: Context, shouldUseDefaultSettingsWhenConnectionFailed: Boolean, listener: TVInitializeListener, allowRetry: Boolean) {
            // Init default client config from embedded file in assets
            if (shouldUseDefaultSettingsWhenConnectionFailed) {
                val defaultClientSetting = TVFileUtils.readAssetAsString(
                    applicationContext,
                    "default_client_setting.json"
                )
                val sharedPref = applicationContext.getSharedPreferences("tv_shared_preferences", Context.MODE_PRIVATE)
                // The cached JSON from the last successful fetch is preferred; the embedded asset
                // is used only when nothing is cached.
                val clientSetting = sharedPref.getString("client_settings", defaultClientSetting)
                // Assigned before the network call; the onError fallback below relies on this.
                configurationByServer = GsonUtils.fromJson(clientSetting, TVClientSettings::class.java)

                if (configurationByServer == null) {
                    Log.d(TAG, "#getClientSettings no default configuration")
                } else {
                    // Comparing the strings shows which source was used, for the log line only.
                    if (clientSetting == defaultClientSetting) {
                        Log.d(TAG, "#getClientSettings embedded settings = $clientSetting")
                    } else {
                        Log.d(TAG, "#getClientSettings latest succeed initialisation settings = $clientSetting")
                    }
                }
            }

            val startApiTimeMs = System.currentTimeMillis()
            TVApi.getInstance().getClientSettings(object : TVCallback<TVClientSettings> {
                override fun onSuccess(data: TVClientSettings) {
                    // Server settings always replace any cached or embedded ones loaded above.
                    configurationByServer = data

                    if (shouldUseDefaultSettingsWhenConnectionFailed) {
                        // Only with the offline flag set are the fresh settings saved, for the
                        // next failed start to fall back on. apply() writes to disk
                        // asynchronously.
                        val clientSetting = GsonUtils.toJson(data)
                        val sharedPref = applicationContext.getSharedPreferences("tv_shared_preferences", Context.MODE_PRIVATE)
                        with (sharedPref.edit()) {
                            putString("client_settings", clientSetting)
                            apply()
                        }
                    }

                    // Runs after configurationByServer is set, because initLogger reads
                    // supportTransaction from it.
                    initLogger()
                    val timestamp = data.serverInfos?.timestamp
                    LoggerManager.logApiSubmitSuccess(
                        "common",
                        "api_client_settings",
                        startApiTimeMs,
                        null,
                        timestamp
                    )
                    Log.d(TAG, "#getClientSettings succeed")
                    returnInitSuccess<Any>(listener)
                }

                override fun onError(errors: MutableList<TVApiError>) {
                    // The retry call reports the outcome itself, so this failure returns early
                    // without logging or notifying the listener. The retry passes allowRetry
                    // false, which prevents a second retry.
                    if (allowRetry && isRetryGetClientSettings(errors, applicationContext, shouldUseDefaultSettingsWhenConnectionFailed, listener)) {
                        Log.d(TAG, "#getClientSettings retrying")
                        return
                    }

                    LoggerManager.logApiSubmitError(
                        "common",
                        "api_client_settings",
                        startApiTimeMs,
                        errors
                    )

                    Log.d(TAG, "#getClientSettings from server has failed")

                    // Any loaded settings count here: the cache or asset from this call, or
                    // settings left from an earlier setup, since init does not clear them. Setup
                    // then reports success despite the failed fetch.
                    if (configurationByServer != null) {
                        initLogger()
                        returnInitSuccess<Any>(listener)
                        return
                    }

                    // Reached only with no settings at all; the first error is reported with 1006.
                    val error = errors[0]
                    val configError = TVDetectionError(
                        1006,
                        error.code,
                        error.message
                    )
                    returnInitError(listener, configError, "getClientSettings")
                }
            })
        }
    }

    /**
     * Receives the outcome of setup, posted on the main thread through returnInitError or
     * returnInitSuccess.
     */
    interface TVInitializeListener {
        fun onInitError(error: TVDetectionError)
        fun onInitSuccess()
    }
}
