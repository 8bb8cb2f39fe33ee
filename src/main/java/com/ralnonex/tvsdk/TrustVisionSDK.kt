/*
 * Provides the singleton that host apps call to initialize the SDK, open and close a server
 * transaction, launch ID and selfie capture screens, run face matching and ID detection, and
 * export local logs. Most calls forward to BaseTrustVisionSDK. This object adds a guard that
 * starts a transaction on demand when none exists yet, using API services cached per request type
 * with either five or unbounded retries. Transaction state spans calls: startTransaction and
 * endTransaction both clear the session data, the ID-card results held by TrustVisionActivity, and
 * cacheReferenceID. Capture entry points check initialization first, and ID capture also checks
 * for a QR/OCR mismatch on the other card side.
 */
package com.ralnonex.tvsdk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import android.widget.Toast

import androidx.core.content.FileProvider

import com.ralnonex.apisdk.ApiService
import com.ralnonex.apisdk.ApiServiceOptions
import com.ralnonex.apisdk.TVApi
import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.apisdk.data.TVCallback
import com.ralnonex.apisdk.data.TVEmptyException
import com.ralnonex.apisdk.data.TVUploadImageResponse
import com.ralnonex.apisdk.utils.Log
import com.ralnonex.apisdk.utils.Utils
import com.ralnonex.tvcoresdk.external.BaseTrustVisionSDK
import com.ralnonex.tvcoresdk.external.LocalClientConfig
import com.ralnonex.tvcoresdk.external.LoggerManager
import com.ralnonex.tvcoresdk.external.StartTransactionData
import com.ralnonex.tvcoresdk.external.TVCapturingCallBack
import com.ralnonex.tvcoresdk.external.TVCardType
import com.ralnonex.tvcoresdk.external.TVDetectionError
import com.ralnonex.tvcoresdk.external.TVDetectionResult
import com.ralnonex.tvcoresdk.external.TVIDConfiguration
import com.ralnonex.tvcoresdk.external.TVSDKCallback
import com.ralnonex.tvcoresdk.external.TVSDKConfiguration
import com.ralnonex.tvcoresdk.external.TVSelfieConfiguration
import com.ralnonex.tvcoresdk.external.TVTransactionData
import com.ralnonex.tvcoresdk.internal.TVSessionState
import com.ralnonex.tvcoresdk.internal.TVFileUtils

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale


import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.EncryptionMethod

object TrustVisionSDK : BaseTrustVisionSDK() {

    private val TAG = TrustVisionSDK::class.java.simpleName

    /**
     * Reference ID taken from the most recent startTransaction data. It is reset to null by
     * clearTransactionCachedData, which startTransaction runs just before setting it again.
     */
    var cacheReferenceID: String? = null

    /**
     * Gives the base class LocalClientConfigImpl as the local configuration source.
     */
    override fun getConfigurationByLocal(): LocalClientConfig {
        return LocalClientConfigImpl
    }

    @Throws(TVEmptyException::class)
    @JvmStatic
    fun init(appContext: Context,
             endpoint: String,
             accessKeyId: String,
             accessKeySecret: String,
             listener: BaseTrustVisionSDK.TVInitializeListener) {
        Log.d(TAG, "#init method is calling")
        // Only the endpoint and the two keys come from the caller. The language is fixed to "en",
        // and the remaining base parameters are fixed null/true values; the outcome reaches the
        // host through listener.
        BaseTrustVisionSDK.init(appContext, endpoint, accessKeyId, accessKeySecret, null, "en",
                true, listener, null)
    }

    /**
     * True when the server config turns transactions off, or when TVApi already holds a
     * transaction id. Until the server config is loaded, isSupportTransaction is true, so this
     * depends only on the transaction id.
     */
    @JvmStatic
    val didStartTransactionSuccessfully: Boolean
        get() = !isSupportTransaction || TVApi.getTransactionId() != null

    @JvmStatic
    fun clearTransactionCachedData() {
        // Resets session state for both request types that getApiServiceForStartTransaction
        // creates services for, then drops the reference ID and the ID-card results.
        TVSessionState.resetSession(mutableListOf("limited_retry_start_transaction",
                "infinite_retry_start_transaction"))
        cacheReferenceID = null
        clearIdCardCachedData()
    }

    @JvmStatic
    fun clearIdCardCachedData() {
        Log.d(TAG, "#clearIdCardCachedData method is calling")
        TrustVisionActivity.clearIdCardCachedData()
    }

    @JvmStatic
    fun downloadResource(context: Context, callback: TVSDKCallback<File>) {
        BaseTrustVisionSDK.downloadResource(context, callback)
    }

    @JvmStatic
    @Throws(TVEmptyException::class)
    fun startTransaction(generatedByUserId: String?,
                         callback: TVSDKCallback<TVTransactionData>) {
        // Short overload: the channel name and metadata are passed as null.
        startTransaction(generatedByUserId, null, null, callback)
    }

    @JvmStatic
    @Throws(TVEmptyException::class)
    fun startTransaction(generatedByUserId: String?,
                         channelName: String?,
                         tvMetadata: TVMetadata?,
                         callback: TVSDKCallback<TVTransactionData>) {
        startTransaction(generatedByUserId, channelName, tvMetadata, null, null,
                null, null, null, null, callback)
    }

    @JvmStatic
    @Throws(TVEmptyException::class)
    fun startTransaction(generatedByUserId: String?,
                         channelName: String?,
                         tvMetadata: TVMetadata?,
                         agentNumber: String?,
                         agentName: String?,
                         customerName: String?,
                         clientTransactionId: String?,
                         apkVersionNumber: String?,
                         brandIdentifier: String?,
                         callback: TVSDKCallback<TVTransactionData>) {

        // generatedByUserId becomes the reference ID; every optional field may be null.
        val startTransactionData = StartTransactionData.Builder()
                .setReferenceID(generatedByUserId)
                .setChannelName(channelName)
                .setTvMetadata(tvMetadata)
                .setAgentNumber(agentNumber)
                .setAgentName(agentName)
                .setCustomerName(customerName)
                .setClientTransactionId(clientTransactionId).
                        setClientApkVersionNumber(apkVersionNumber).
                        setBrandIdentifier(brandIdentifier).build()

        // Host-initiated starts use the limited-retry service, which is built with five retries on
        // first use.
        TrustVisionSDK.startTransaction(startTransactionData,
                TrustVisionSDK.getApiServiceForStartTransaction("limited_retry_start_transaction"),
                callback)
    }

    /**
     * Clears the previous transaction's cached data before recording the new reference ID. This
     * order means stale ID-card results can't feed checkIdNumberMismatch for the new transaction.
     * A null data argument leaves cacheReferenceID null.
     */
    @Throws(TVEmptyException::class)
    fun startTransaction(data: StartTransactionData?,
                         apiService: ApiService,
                         callback: TVSDKCallback<TVTransactionData>) {
        Log.d(TAG, "#startTransaction method is calling")
        clearTransactionCachedData()
        cacheReferenceID = data?.referenceID
        BaseTrustVisionSDK.startTransaction(data, apiService, callback)
    }

    @JvmStatic
    fun startTrustVisionSDK(activity: Activity, configuration: TVSDKConfiguration?,
                            callBack: TVCapturingCallBack) {
        if (!isInitialized()) {
            returnNotInitializedError(callBack, "startTrustVisionSDK")
            return
        }
        Log.d(TAG, "#startTrustVisionSDK method is calling")
        // A null configuration falls back to the builder's defaults.
        var config = configuration ?: TVSDKConfiguration.Builder().build()
        val cardSide = config.cardSide!!
        // When the opposite side's ID number mismatched, the error goes to callBack and no screen
        // opens.
        val tvDetectionError = checkIdNumberMismatch(cardSide)
        if (tvDetectionError == null) {
            TrustVisionActivity.startTrustVisionActivity(activity, config, null, callBack)
            // Runs after the activity launch; if no transaction exists yet, one is started in the
            // background without delaying capture.
            getTransactionIdDuringCapturing()
        } else {
            returnError(callBack, tvDetectionError, "startTrustVisionSDK")
        }
    }

    @JvmStatic
    fun startIDCapturing(activity: Activity, configuration: TVIDConfiguration?,
                         callBack: TVCapturingCallBack) {
        val transactionId = null
        startIDCapturing(activity, configuration, transactionId, callBack)
    }

    @JvmStatic
    fun startIDCapturing(activity: Activity, configuration: TVIDConfiguration?,
                         transactionId: String?, callBack: TVCapturingCallBack) {
        if (!isInitialized()) {
            returnNotInitializedError(callBack, "startIDCapturing")
            return
        }
        Log.d(TAG, "#startIDCapturing method is calling")
        // Same flow as startTrustVisionSDK, but cardSide is read without a null assertion.
        var config = configuration ?: TVIDConfiguration.Builder().build()
        val cardSide = config.cardSide
        val tvDetectionError = checkIdNumberMismatch(cardSide)
        if (tvDetectionError == null) {
            TrustVisionActivity.startIDCapturing(activity, config, transactionId, callBack)
            getTransactionIdDuringCapturing()
        } else {
            returnError(callBack, tvDetectionError, "startIDCapturing")
        }
    }

    /**
     * Starts a transaction with the infinite-retry service when didStartTransactionSuccessfully is
     * false, reusing the base class's startTransactionData. Both callback outcomes are ignored, so
     * capture goes on whatever the server answers. Because this goes through startTransaction, it
     * also clears cached transaction data, including the ID-card results in TrustVisionActivity.
     */
    private fun getTransactionIdDuringCapturing() {
        if (didStartTransactionSuccessfully) {
            return
        }
        Log.e(TAG, "#startIDCapturing didStartTransactionSuccessfully is false")
        // This only logs; the start call below still runs with null data.
        if (startTransactionData == null) {
            Log.e(TAG,
                    "#startIDCapturing host app never called start transaction before")
        }
        try {
            startTransaction(startTransactionData,
                    getApiServiceForStartTransaction("infinite_retry_start_transaction"),
                    object : TVSDKCallback<TVTransactionData> {
                        override fun onSuccess(data: TVTransactionData) {

                        }

                        override fun onError(e: TVDetectionError?) {

                        }
                    })
        } catch (e: TVEmptyException) {
            // Any TVEmptyException from building the service or from the base start call is logged
            // and swallowed, so the capture already launched is not affected.
            Log.e(TAG, "#getTransactionIdDuringCapturing has exception", e)
        }

    }

    @JvmStatic
    fun startSelfieCapturing(activity: Activity, configuration: TVSelfieConfiguration?,
                             callBack: TVCapturingCallBack) {
        startSelfieCapturing(activity, configuration, null, callBack)
    }

    @JvmStatic
    fun startSelfieCapturing(activity: Activity, configuration: TVSelfieConfiguration?,
                             transactionId: String?, callBack: TVCapturingCallBack) {
        if (!isInitialized()) {
            returnNotInitializedError(callBack, "startSelfieCapturing")
            return
        }
        Log.d(TAG, "#startSelfieCapturing method is calling")
        // Selfie capture skips the ID-number mismatch check and passes configuration through even
        // when it is null.
        TrustVisionActivity.startSelfieCapturing(activity, configuration, transactionId,
                callBack)
        getTransactionIdDuringCapturing()

    }

    @JvmStatic
    fun shareLocalLogFiles(appContext: Context, applicationId: String) {
        // Each call builds a fresh encrypted archive through getLogFiles. When there is nothing to
        // share, getLogFiles has already shown a toast and nothing is sent.
        var file = getLogFiles(appContext)

        if (file != null && file.exists()) {
            val uri = getFileUri(appContext, file, applicationId)
            val shareIntent = Intent()
            // The archive built by getLogFiles always ends in ".zip", so any other extension falls
            // back to plain text.
            if (".zip" == getFileExtension(file)) {
                shareIntent.type = "application/zip"
            } else {
                shareIntent.type = "text/plain"
            }
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            // Needed because appContext may not be an Activity, and starting an activity from a
            // non-activity context requires a new task.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            appContext.startActivity(shareIntent)
        }
    }

    private fun getFileUri(context: Context, file: File, applicationId: String): Uri {
        Log.d("Files", "FileName:" + file.name)
        Log.d("shareLocalLogFiles: " + file.absolutePath)
        // The authority must match a FileProvider declared by the host app as
        // "<applicationId>.provider"; otherwise getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, "$applicationId.provider", file)
    }

    private fun getFileExtension(file: File): String {
        // Returns everything from the last dot of the full path, including the dot:
        // "/logs/app.txt" gives ".txt".
        return file.absolutePath.substring(file.absolutePath.lastIndexOf("."))
    }

    @JvmStatic
    fun getLogFile(appContext: Context): LogFile? {
        var file = getLogFiles(appContext)
        var outputLogFile: LogFile? = null
        if (file != null && file.exists()) {
            val logName = file.name
            val logByte = TVFileUtils.readFileBytes(file)
            outputLogFile = LogFile(logName, logByte)
        }
        return outputLogFile
    }

    /**
     * Collects the .txt files in the log directory into one encrypted zip written into that same
     * directory. It returns the zip, or null with a toast when no context, no logs or an I/O
     * failure.
     */
    private fun getLogFiles(context: Context?): File? {
        var outputFile: File? = null
        Log.d(TAG, "#getLogFiles method is calling")

        if (context == null) {
            return null
        }
        // Covers a missing log directory, a path that doesn't exist, listFiles returning null (not
        // a directory or unreadable), and an empty directory.
        if (Log.Config.getFile() == null || !Log.Config.getFile().exists() || Log.Config.getFile().listFiles() == null || Log.Config.getFile().listFiles()!!.isEmpty()) {
            Log.d(TAG, "#getLogFiles No log file to share")
            Toast.makeText(context, "No log file to share", Toast.LENGTH_SHORT).show()
            return null
        } else {
            val logFiles = Log.Config.getFile().listFiles()!!
            Log.d(TAG, "files Size: " + logFiles.size)
            val txtFiles = ArrayList<File>()
            // Text logs are collected, earlier .zip archives are deleted so exports don't pile up,
            // and files with any other extension are left alone.
            for (file: File in logFiles) {
                val extension = getFileExtension(file)
                if (".txt" == extension) {
                    txtFiles.add(file)
                } else if (".zip" == extension) {
                    TVFileUtils.deleteFile(file)
                }
            }
            Log.d(TAG, "textFiles Size: ${txtFiles.size}")
            if (txtFiles.size == 0) {
                Log.d(TAG, "#getLogFiles No log file to share")
                Toast.makeText(context, "No log file to share", Toast.LENGTH_SHORT).show()
            } else {
                val tvSDKLogs = "tv_sdk"
                try {
                    // Date, time and zone abbreviation in the device locale; it keeps each archive
                    // name unique per second.
                    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss_z",
                            Locale.getDefault()).format(Date())
                    val androidId = getAndroidId(context)
                    // The result is "<logDir>/tv_sdk-<timestamp>-<androidId>.zip".
                    val outputFileName = Log.Config.getFile().toString() + "/" + tvSDKLogs + "-" + timeStamp + "-" + androidId + ".zip"
                    val zipParameters = ZipParameters()
                    zipParameters.isEncryptFiles = true
                    // zip4j encrypts every added entry with standard ZIP encryption.
                    zipParameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD)
                    // The password joins a fixed prefix with the timestamp and Android ID. Both
                    // also appear in the file name, so each archive gets its own password.
                    val zipPassword = ("ZIP_PASSWORD_PLACEHOLDER" +
                            "-" + timeStamp + "-" + androidId).toCharArray()
                    val zipFile = ZipFile(outputFileName, zipPassword)
                    zipFile.addFiles(txtFiles, zipParameters)
                    Log.d(TAG, "adding log files to zip succeed")
                    outputFile = zipFile.file
                } catch (ex: IOException) {
                    // zip4j's ZipException is an IOException, so it lands here as well; outputFile
                    // stays null and the user sees a toast.
                    Log.e(TAG, "adding log files to zip failed", ex)
                    Toast.makeText(context, "Can't share log file, please try again later",
                            Toast.LENGTH_SHORT).show()
                }
            }
        }
        return outputFile
    }

    @SuppressLint("HardwareIds")
    private fun getAndroidId(context: Context): String {
        // Reads the Settings.Secure ANDROID_ID; the HardwareIds lint warning for that read is
        // suppressed above.
        return Settings.Secure.getString(context.contentResolver,
                Settings.Secure.ANDROID_ID)
    }

    /**
     * Blocks capturing one side while the other side's QR and OCR ID numbers disagree; capturing
     * the mismatched side itself is allowed. && binds tighter than ||. So FRONT with only the
     * front mismatched returns null, but BACK with the front mismatched returns an error.
     */
    private fun checkIdNumberMismatch(side: TVSDKConfiguration.TVCardSide): TVDetectionError? {
        var verdictKey: String
        var errorMessage: String
        if (TVSDKConfiguration.TVCardSide.FRONT == side
                && "backside_qr_ocr_mismatch" == TrustVisionActivity.backSideIdFinalResult
                || TVSDKConfiguration.TVCardSide.BACK == side
                && "frontside_qr_ocr_mismatch" == TrustVisionActivity.frontSideIdFinalResult) {
            // When the condition holds, the front mismatch takes precedence. FRONT requested with
            // both sides mismatched enters through the back test but reports the front message and
            // key.
            if ("frontside_qr_ocr_mismatch" == TrustVisionActivity.frontSideIdFinalResult) {
                verdictKey = getVerdictKey(TrustVisionActivity.frontSideIdFinalResult)
                errorMessage = "Front side QR and OCR ID number mismatch. Please check or re-upload the ID front side again"
            } else {
                verdictKey = getVerdictKey(TrustVisionActivity.backSideIdFinalResult)
                errorMessage = "Back side QR and OCR ID number mismatch. Please check or re-upload the ID back side again"
            }
            return TVDetectionError(TVDetectionError.DETECTION_ERROR_SDK_INTERNAL, verdictKey, errorMessage)
        }
        return null
    }

    private fun getVerdictKey(sideIDResultKey: String?): String {
        // For example, "frontside_qr_ocr_mismatch" gives
        // "id_number_verdict_frontside_qr_ocr_mismatch"; a null key renders as
        // "id_number_verdict_null".
        return "id_number_verdict_$sideIDResultKey"
    }

    @JvmStatic
    @Throws(TVEmptyException::class)
    fun faceMatching(imageId1: String, imageId2: String,
                     callBack: TVCapturingCallBack) {
        // Defaults: no thumbnail resize, with null type and quality.
        faceMatching(imageId1, imageId2, false,
                null, null, callBack)
    }

    @JvmStatic
    @Throws(TVEmptyException::class)
    fun faceMatching(imageId1: String, imageId2: String, resizeThumbnail: Boolean,
                     thumbnailType: String?, callBack: TVCapturingCallBack) {
        faceMatching(imageId1, imageId2, resizeThumbnail,
                thumbnailType, null, callBack)
    }

    @JvmStatic
    @Throws(TVEmptyException::class)
    fun faceMatching(imageId1: String, imageId2: String, resizeThumbnail: Boolean,
                     thumbnailType: String?, thumbnailQuality: String?,
                     callBack: TVCapturingCallBack) {
        Log.d(TAG, "#faceMatching method is calling")
        // With a transaction in place, matching runs at once. Otherwise a limited-retry start runs
        // first, and matching happens only in its success callback.
        if (didStartTransactionSuccessfully) {
            BaseTrustVisionSDK.faceMatching(imageId1, imageId2, resizeThumbnail,
                    thumbnailType, thumbnailQuality, callBack)
        } else {
            if (startTransactionData == null) {
                Log.e(TAG,
                        "#startIDCapturing host app never called start transaction before")
            }
            TrustVisionSDK.startTransaction(startTransactionData,
                    getApiServiceForStartTransaction("limited_retry_start_transaction"),
                    object : TVSDKCallback<TVTransactionData> {
                        override fun onSuccess(data: TVTransactionData) {
                            // The base call can throw TVEmptyException here. It is logged inside
                            // the async callback and not passed to callBack.
                            try {
                                Log.d(TAG, "#BaseTrustVisionSDK.faceMatching method is calling")
                                BaseTrustVisionSDK.faceMatching(imageId1, imageId2, resizeThumbnail,
                                        thumbnailType, thumbnailQuality, callBack)
                            } catch (e: TVEmptyException) {
                                Log.e(TAG, "startTransaction_in_faceMatching has exception", e)
                            }

                        }

                        override fun onError(e: TVDetectionError?) {
                            // Start failures reach the caller's callback under this tag.
                            returnError(callBack, e!!, "startTransaction_in_faceMatching")
                        }
                    })
        }
    }

    @JvmStatic
    @Throws(TVEmptyException::class)
    fun detectIdCardsByCardType(cardType: String,
                                imageId: String, callBack: TVCapturingCallBack) {
        Log.d(TAG, "#detectIdCards method is calling")
        // An empty imageId is rejected at once, before any transaction start or network call.
        if (Utils.isEmptyString(imageId)) {
            throw TVEmptyException("imageId")
        }
        // Same lazy-transaction pattern as faceMatching.
        if (didStartTransactionSuccessfully) {
            BaseTrustVisionSDK.detectIdCards(cardType, imageId, callBack)
        } else {
            if (startTransactionData == null) {
                Log.e(TAG,
                        "#startIDCapturing host app never called start transaction before")
            }
            TrustVisionSDK.startTransaction(startTransactionData,
                    TrustVisionSDK.getApiServiceForStartTransaction(
                            "limited_retry_start_transaction"), object : TVSDKCallback<TVTransactionData> {
                override fun onSuccess(data: TVTransactionData) {
                    try {
                        Log.d(TAG, "#BaseTrustVisionSDK.detectIdCards method is calling")
                        BaseTrustVisionSDK.detectIdCards(cardType, imageId, callBack)
                    } catch (e: TVEmptyException) {
                        Log.e(TAG, "startTransaction_in_faceMatching has exception", e)
                    }

                }

                override fun onError(e: TVDetectionError?) {
                    returnError(callBack, e!!, "startTransaction_in_detectIdCards")
                }
            })
        }
    }

    @JvmStatic
    @Throws(TVEmptyException::class)
    fun detectIdCards(idType: String, imageId: String,
                      callBack: TVCapturingCallBack) {
        // Wraps callBack so that the verdict records the selected idType against the first
        // detected card. Selecting "A" when the first card's type is "B" gives "Selected A but
        // submitted B". The rewritten result is logged through LoggerManager before being
        // forwarded.
        detectIdCardsByCardType("in.national_id", imageId, object : TVCapturingCallBack {
            override fun onCanceled() {
                callBack.onCanceled()
            }

            override fun onSuccess(result: TVDetectionResult) {
                val detectIDCardsResult = result.detectIDCardsResult
                val cards = detectIDCardsResult?.cards
                // A null or empty card list leaves cardInfo null, which produces the "Unknown"
                // verdict.
                val cardInfo = if (cards != null) {
                    cards.firstOrNull()
                } else {
                    null
                }
                // Record which card type was selected versus which one was detected
                if (cardInfo == null) {
                    detectIDCardsResult?.verdict =
                            String.format("Selected %s but submitted Unknown", idType)
                } else {
                    detectIDCardsResult?.verdict =
                            String.format("Selected %s but submitted %s", idType, cardInfo.cardType)
                }
                LoggerManager.submitSdkResultLog(result)
                callBack.onSuccess(result)
            }

            override fun onError(error: TVDetectionError) {
                callBack.onError(error)
            }
        })
    }

    @JvmStatic
    @Throws(TVEmptyException::class)
    fun detectIdCards(idType: String, byteImage: ByteArray,
                      callBack: TVCapturingCallBack) {
        // Uploads the raw bytes first, then runs detection on the imageId the server returns.
        TVApi.getInstance().uploadImage(byteImage, "id_card.in.national_id.front",
                null, "", null,
                object : TVCallback<TVUploadImageResponse> {
                    override fun onError(errors: MutableList<TVApiError>?){
                        if (errors != null) {
                            // Only the first API error is passed on to callBack.
                            callBack.onError(TVDetectionError(errors[0]))
                        }
                    }

                    override fun onSuccess(responseData: TVUploadImageResponse?) {
                        if (responseData != null) {
                            detectIdCards(idType, responseData.imageId, callBack)
                        }
                    }
                })
    }

    @JvmStatic
    @Throws(TVEmptyException::class)
    fun downloadImage(imageId: String, callback: TVSDKCallback<Bitmap>) {
        Log.d(TAG, "#downloadImage method is calling")
        BaseTrustVisionSDK.downloadImage(imageId, callback)
    }

    @JvmStatic
    @Throws(TVEmptyException::class)
    fun endTransaction(context: Context, callback: TVSDKCallback<String>?) {
        // Short overload: no imageId and no result are sent.
        endTransaction(context, null, null, callback)
    }

    @JvmStatic
    @Throws(TVEmptyException::class)
    fun endTransaction(context: Context, imageId: String?, result: Int?,
                       callback: TVSDKCallback<String>?) {
        Log.d(TAG, "#endTransaction method is calling")
        clearTransactionCachedData()
        // A null callback, including through the short overload, is replaced by an empty one.
        // Local cached data is cleared before the end call is made.
        BaseTrustVisionSDK.endTransaction(context, imageId, result,
                callback ?: object : TVSDKCallback<String> {
                    override fun onSuccess(data: String) {
                    }

                    override fun onError(e: TVDetectionError?) {
                    }
                })
    }

    @JvmStatic
    fun zoomIssueDevices(): List<String> {
        // A null list from the base class becomes an empty list.
        return BaseTrustVisionSDK.getZoomIssueDevices() ?: emptyList()
    }

    @JvmStatic
    val livenessOptions: List<TVSDKConfiguration.TVLivenessMode>
        get() = BaseTrustVisionSDK.getLivenessOptions()

    @JvmStatic
    val cardTypes: List<TVCardType>
        get() = BaseTrustVisionSDK.getCardTypes()

    @JvmStatic
    fun isInitialized(): Boolean {
        return BaseTrustVisionSDK.isInitialized()
    }

    @JvmStatic
    val isSupportTransaction: Boolean
        get() = if (BaseTrustVisionSDK.configurationByServer == null) {
            true
        } else {
            BaseTrustVisionSDK.isSupportTransaction()
        }

    @JvmStatic
    val cameraOption: TVSDKConfiguration.TVCameraOption
        get() = BaseTrustVisionSDK.getCameraOption()

    internal fun getClientSettings(context: Context, listener: BaseTrustVisionSDK.TVInitializeListener) {
        // Settings are fetched with fixed flag values, true then false; the outcome reaches
        // listener.
        BaseTrustVisionSDK.getClientSettings(context, true, listener, false)
    }

    @JvmStatic
    fun changeLanguageCode(languageCode: String?) {
        BaseTrustVisionSDK.changeLanguageCode(languageCode)
    }

    @JvmStatic
    fun getSupportedLanguages(): Set<String> {
        // Returns the base class's supportedLanguages set.
        return BaseTrustVisionSDK.supportedLanguages
    }

    @JvmStatic
    fun addSupportedLanguage(languageCode: String) {
        // Adds to that same supportedLanguages property on the base class.
        BaseTrustVisionSDK.supportedLanguages.add(languageCode)
    }

    @JvmStatic
    fun clearCachedData(context: Context) {
        BaseTrustVisionSDK.clearCachedData(context)
    }

    @JvmStatic
    fun clearLocalStorageFiles(context: Context) {
        Log.d(TAG, "#clearLocalStorageFiles method is calling")
        // Deletes only these three named images; other cached data is cleared by clearCachedData.
        TVFileUtils.deleteImage(context, "selfie.png")
        TVFileUtils.deleteImage(context, "id_back.png")
        TVFileUtils.deleteImage(context, "id.png")
    }

    /**
     * Creates one ApiService per request type on first use and returns the cached instance
     * afterwards. Options, including whether a transaction id is needed, are therefore fixed when
     * the service is first built.
     */
    @Throws(TVEmptyException::class)
    internal fun getApiServiceForStartTransaction(requestType: String): ApiService {
        if (TVApi.getInstance(requestType) != null) {
            return TVApi.getInstance(requestType)
        }
        // Every timeout is three seconds, and X-Request-Id generation and log sending on retry are
        // switched on.
        val developmentApiServiceOptionsBuilder = ApiServiceOptions.Builder()
                .setNeedToSendLogWhenRetry(true)
                .setShouldGenerateXRequestId(true)
                .setConnectionTimeoutSecond(3)
                .setNormalReadWriteTimeoutSecond(3)
                .setMultiplePartTimeoutSecond(3)
                .setNeedTransactionId(isSupportTransaction)
        // The infinite-retry name gets Integer.MAX_VALUE retries; any other name, such as
        // "limited_retry_start_transaction", gets 5.
        if ("infinite_retry_start_transaction" == requestType) {
            developmentApiServiceOptionsBuilder.setMaxRetry(Integer.MAX_VALUE)
        } else {
            developmentApiServiceOptionsBuilder.setMaxRetry(5)
        }
        TVApi.createApiService(requestType, developmentApiServiceOptionsBuilder.build())
        return TVApi.getInstance(requestType)
    }

}
