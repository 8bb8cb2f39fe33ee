/*
 * Runs identity checks through TrustVisionSDK and TVApi: capturing one side of an ID card with
 * OCR/QR extraction, passive selfie liveness capture, and face matching of two stored images.
 * Every SDK call is wrapped in suspendCancellableCoroutine, and its callbacks resume at most once,
 * guarded by isActive, with an AIHvTsResponse from generateResponse carrying a status such as
 * SUCCESS or AI_UNKNOWN_ERROR. Private builders turn a TVDetectionResult or TVDetectionError into
 * those statuses, save SDK timestamps through handleTimeStamp and count usage through
 * updateAICount on the repository. Face matching first uploads both images with uploadImage,
 * because faceMatching takes image ids rather than bitmaps. The passed AIRequestData carries the
 * state between steps, and verifyCustomerName writes to it.
 */
package com.ai

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import com.ai.data.models.AICountPurpose
import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.google.gson.Gson
import com.norlanex.core.dbhelper.room.AIReportRepository
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.DateUtils
import com.norlanex.ekyc.R
import com.norlanex.ekyc.hyperverge.model.OcrData
import com.ralnonex.apisdk.TVApi
import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.apisdk.data.TVCallback
import com.ralnonex.apisdk.data.TVUploadImageResponse
import com.ralnonex.tvcoresdk.external.TVCapturingCallBack
import com.ralnonex.tvcoresdk.external.TVCardType
import com.ralnonex.tvcoresdk.external.TVDetectionError
import com.ralnonex.tvcoresdk.external.TVDetectionResult
import com.ralnonex.tvcoresdk.external.TVIDConfiguration
import com.ralnonex.tvcoresdk.external.TVSDKConfiguration
import com.ralnonex.tvcoresdk.external.TVSelfieConfiguration
import com.ralnonex.tvsdk.TrustVisionSDK
import java.io.ByteArrayOutputStream
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Trusting Social KYC partner implementation
 */
object AIRalnoNexImpl : BaseAIImpl() {

    /**
     * Opens the SDK ID-card camera for one side of the document chosen by request.docName and
     * suspends until a capture callback resumes. context must be an Activity, since
     * startIDCapturing receives it through a cast and any other Context throws ClassCastException.
     * When request.isSupported is true, the result goes through processCardInfo (OCR/QR and sanity
     * checks); otherwise it goes through buildDocumentResponse. Capture success and capture error
     * each count one usage through updateAICount; a cancel counts nothing.
     */
    override suspend fun runLivenessCheck(context: Context, request: AIRequestData, repository: AIReportRepository): AIHvTsResponse =
        suspendCancellableCoroutine { cont ->
            val logMessage = "$logPrefix doDocumentCapture"
            mLogger.info("$logMessage referenceId ${request.referenceId}")

            // Runs before a card type is chosen or the camera opens, so the clearing is done
            // before any callback of the new capture can fire.
            if (request.isDocumentChange) {
                clearIdCardCache()
            }

            // Null here skips the camera entirely and resumes with AI_UNKNOWN_ERROR in the else
            // branch at the end of this block.
            val selectedCard: TVCardType? = selectCardType(request)

            if (selectedCard != null) {
                // isFrontDocument alone picks the side: true gives FRONT and false gives BACK, for
                // both the supported and non-supported paths.
                val tempSide: TVSDKConfiguration.TVCardSide =
                    if (request.isFrontDocument) {
                        TVSDKConfiguration.TVCardSide.FRONT
                    } else {
                        TVSDKConfiguration.TVCardSide.BACK
                    }

                // Sanity and tilt checking are switched on for every ID capture; the same config
                // object is handed to whichever startIDCapturing overload runs below.
                val config = TVIDConfiguration.Builder()
                    .setCardType(selectedCard)
                    .setCardSide(tempSide)
                    .setEnableSanityCheck(true)
                    .setEnableTiltChecking(true)
                    .build()

                // One callback object serves both camera paths, and onSuccess branches on
                // request.isSupported again so the builder matches the overload that opened the
                // camera.
                val trustingCallback: TVCapturingCallBack = object : TVCapturingCallBack {
                    override fun onSuccess(result: TVDetectionResult) {
                        // Blocks the SDK callback thread for 500 ms before counting and resuming;
                        // onError and onCanceled in this object pause the same way.
                        Thread.sleep(500)

                        // Always increase KYC API counter
                        updateAICount(request, repository)

                        if (request.isSupported) {
                            // isActive is false once the continuation was resumed or cancelled, so
                            // this check stops a late or repeated callback from resuming a second
                            // time, which would throw IllegalStateException.
                            if (cont.isActive) {
                                mLogger.info("$logPrefix doDocumentCapture AI Supported success calling")
                                // processCardInfo runs before resume, so the timestamp saving and
                                // the customer-name count it can trigger finish before the
                                // suspended caller continues.
                                cont.resume(processCardInfo(context, result, request, repository))
                            }
                        } else {
                            if (cont.isActive) {
                                mLogger.info("$logPrefix doDocumentCapture Non Supported AI success calling")
                                // This path never reads OCR fields or the sanity result;
                                // buildDocumentResponse looks only at the detect-cards timestamp,
                                // its verdict and the side's image URL.
                                cont.resume(buildDocumentResponse(context, result, request))
                            }
                        }
                    }

                    override fun onError(error: TVDetectionError) {
                        // Always increase KYC API counter
                        updateAICount(request, repository)

                        // Kotlin string concatenation writes a null detailErrorCode as the text
                        // null, e.g. null:<description>, so this text is never null and is used as
                        // the message for unknown errors.
                        val errorDescription =
                            error.detailErrorCode + ":" + error.errorDescription

                        mLogger.info("$logPrefix doDocumentCapture onError:: $errorDescription")

                        Thread.sleep(500)

                        if (cont.isActive) {
                            var response: AIHvTsResponse

                            // 1001 and 1002 map to INTERNET_CONNECTION_ISSUE with the localized
                            // message; 1006 maps there only when detailErrorCode contains
                            // network_error; every other code, 1003 included, becomes
                            // AI_UNKNOWN_ERROR with the combined detailErrorCode:errorDescription
                            // text.
                            when (error.errorCode) {
                                1001, 1002 -> {
                                    response = AIHvTsResponse(tvDetectionError = error)
                                    // The status code stays fixed while the message shown comes
                                    // from string resources, so it follows the app's language.
                                    val errorDesp = context.getString(R.string.msg_internet_issue_with_ai)
                                    cont.resume(
                                        generateResponse(
                                            "INTERNET_CONNECTION_ISSUE",
                                            errorDesp,
                                            response
                                        )
                                    )
                                }

                                1006 -> //Network Error
                                    if (error.detailErrorCode != null) {
                                        // The contains test is case-sensitive, and the null check
                                        // above lets the !! pass; a detailErrorCode without
                                        // network_error falls to AI_UNKNOWN_ERROR like a null one.
                                        if (error.detailErrorCode!!.contains("network_error")) {
                                            response = AIHvTsResponse(tvDetectionError = error)
                                            val errorDesp =
                                                context.getString(R.string.msg_internet_issue_with_ai)
                                            cont.resume(
                                                generateResponse(
                                                    "INTERNET_CONNECTION_ISSUE",
                                                    errorDesp,
                                                    response
                                                )
                                            )
                                        } else {
                                            cont.resume(
                                                generateResponse(
                                                    "AI_UNKNOWN_ERROR",
                                                    errorDescription,
                                                    AIHvTsResponse(tvDetectionError = error)
                                                )
                                            )
                                        }
                                    } else {
                                        cont.resume(
                                            generateResponse(
                                                "AI_UNKNOWN_ERROR",
                                                errorDescription,
                                                AIHvTsResponse(tvDetectionError = error)
                                            )
                                        )
                                    }

                                else -> {
                                    cont.resume(
                                        generateResponse(
                                            "AI_UNKNOWN_ERROR",
                                            errorDescription,
                                            AIHvTsResponse(tvDetectionError = error)
                                        )
                                    )
                                }
                            }
                        }
                    }

                    // Unlike onSuccess and onError, cancelling calls no updateAICount, so closing
                    // the camera adds no usage count here.
                    override fun onCanceled() {
                        Thread.sleep(500)
                        mLogger.info("$logPrefix doDocumentCapture onCanceled")
                        if (cont.isActive) {
                            cont.resume(
                                generateResponse(
                                    "USER_CLOSE_ACTION",
                                    "User action closed",
                                    AIHvTsResponse()
                                )
                            )
                        }
                    }
                }

                // Supported documents use the three-argument overload; the non-supported case uses
                // the four-argument one with -1 as its third argument. Both share config and
                // trustingCallback.
                if (request.isSupported) {
                    // AI camera handler
                    TrustVisionSDK.startIDCapturing(
                        context as Activity, config, trustingCallback
                    )
                } else {
                    // Non-AI camera handler
                    TrustVisionSDK.startIDCapturing(
                        context as Activity,
                        config,
                        "-1",
                        trustingCallback
                    )
                }
            } else {
                // Runs on the calling thread inside the suspend block: it blocks for 500 ms, then
                // resumes synchronously without opening the camera or counting usage.
                Thread.sleep(500)
                mLogger.info("$logPrefix doDocumentCapture Selected card type is null ")
                if (cont.isActive) {
                    cont.resume(
                        generateResponse(
                            "AI_UNKNOWN_ERROR",
                            "Selected card type is null ",
                            AIHvTsResponse()
                        )
                    )
                }
            }
        }

    /**
     * Call trusting social API to upload images for face match API invocation ( eg: bitmap to image_id)
     */
    private suspend fun uploadImage(bitmap: Bitmap, uploadTag: String): String =
        suspendCancellableCoroutine { cont ->
            val logMessage = "$logPrefix getImageID"
            mLogger.info("$logMessage $uploadTag Started")
            // Compress the bitmap into PNG bytes for upload
            val stream = ByteArrayOutputStream()
            // PNG is lossless, so Bitmap.compress ignores the quality value 90; the whole encoded
            // image is held in memory before being sent.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream)
            val imageArray = stream.toByteArray()

            // Callers can only learn of a failure from the String result, since both callbacks
            // resume normally and neither throws into the coroutine.
            val tvCallback =
                object : TVCallback<TVUploadImageResponse> {
                    override fun onSuccess(response: TVUploadImageResponse?) {
                        mLogger.info("$logMessage $uploadTag Success")
                        Thread.sleep(500)
                        if (cont.isActive) {
                            // A null response or null imageId resumes with an empty string, which
                            // callers treat as a failed upload.
                            cont.resume(response?.imageId ?: "")
                        }
                    }

                    override fun onError(list: MutableList<TVApiError>) {
                        Thread.sleep(500)
                        mLogger.info("$logMessage $uploadTag OnError $list")
                        TVApiError.internalError(Exception())
                        if (cont.isActive) {
                            // On failure the continuation resumes with an empty string, which
                            // callers treat as a failed upload.
                            cont.resume("")
                        }
                    }
                }

            // Sends the PNG bytes with the label portrait, null as the third argument and
            // uploadTag, the same tag written in the Started, Success and OnError log lines; the
            // coroutine stays suspended until TVApi calls back.
            TVApi.getInstance().uploadImage(
                imageArray,
                "portrait",
                null,
                uploadTag,
                tvCallback
            )
        }

    /**
     * Compares two stored images with the SDK face matcher: it decodes both files, uploads them
     * one after another for image ids, then runs faceMatching on those ids. compareImage1 and
     * compareImage2 must be non-null, since the !! throws otherwise. A decode failure returns
     * UNSUPPORTED_IMAGE and an empty id returns AI_UNKNOWN_ERROR, neither of which calls
     * faceMatching or counts usage. Results go through handleFaceToFaceResult and errors through
     * buildFaceToFaceErrorResponse.
     */
    override suspend fun runDocumentVerify(
        context: Context,
        request: AIRequestData,
        repository: AIReportRepository
    ): AIHvTsResponse {

        val logMessage = "$logPrefix doFaceToFaceComparison"

        mLogger.info("$logMessage Started and referenceId ${request.referenceId}")

        // Both files are decoded before any upload starts, so an undecodable second file stops the
        // method without using the network.
        val poaFirstImageBitmap = getBitmapFromFile(request.compareImage1!!)
        val poaSecondImageBitmap = getBitmapFromFile(request.compareImage2!!)

        if (null == poaFirstImageBitmap || poaSecondImageBitmap == null) {
            return generateResponse(
                "UNSUPPORTED_IMAGE",
                "Unsupported image format",
                AIHvTsResponse()
            )
        } else {
            // The uploads run in sequence: the second starts only after the first suspend call
            // returns, and it still runs when the first produced an empty id, because the check
            // comes after both.
            val firstImageId = uploadImage(poaFirstImageBitmap, request.image1UploadTag.toString())
            val secondImageId =
                uploadImage(poaSecondImageBitmap, request.image2UploadTag.toString())

            // faceMatching needs both ids; for example a valid first id with an empty second id
            // still returns here, and no usage is counted.
            if (firstImageId.isEmpty() || secondImageId.isEmpty()) {
                return generateResponse(
                    "AI_UNKNOWN_ERROR",
                    "Image upload failed",
                    AIHvTsResponse()
                )
            }

            mLogger.info("$logPrefix doFaceMatchComparison Image1 Tag " + request.image1UploadTag)
            mLogger.info("$logPrefix doFaceMatchComparison Image2 Tag " + request.image2UploadTag)
            mLogger.info("$logPrefix doFaceMatchComparison API Comparasion Upload Tag " + request.aiUploadCompareTag)

            // This continuation covers only the faceMatching call; both uploads have finished by
            // the time it is created.
            return suspendCancellableCoroutine { cont ->
                val resultCallBack: TVCapturingCallBack = object : TVCapturingCallBack {
                    override fun onSuccess(result: TVDetectionResult) {
                        Thread.sleep(500)
                        mLogger.info("$logMessage Completed")
                        if (cont.isActive) {
                            // handleFaceToFaceResult counts usage itself, as does the error
                            // builder below, so success and error each count once while a cancel
                            // counts nothing.
                            cont.resume(handleFaceToFaceResult(result, request, repository))
                        }

                    }

                    override fun onError(error: TVDetectionError) {
                        Thread.sleep(500)
                        mLogger.info("$logMessage onError")
                        if (cont.isActive) {
                            cont.resume(buildFaceToFaceErrorResponse(context, error, request, repository))
                        }
                    }

                    override fun onCanceled() {
                        Thread.sleep(500)
                        mLogger.info("$logMessage onCanceled")
                        if (cont.isActive) {
                            cont.resume(
                                generateResponse(
                                    "USER_CLOSE_ACTION", "User action closed", AIHvTsResponse()
                                )
                            )
                        }
                    }
                }
                // isNoFacesResultRequired and aiUploadCompareTag go to the SDK unchanged; calling
                // toString on a null tag would pass the text null.
                TrustVisionSDK.faceMatching(
                    firstImageId, secondImageId,
                    request.isNoFacesResultRequired,
                    request.aiUploadCompareTag.toString(),
                    resultCallBack
                )
            }
        }
    }

    /**
     * Returns a new AIHvTsResponse without calling the SDK, uploading anything or counting usage.
     */
    override suspend fun runFaceCompare(
        context: Context,
        request: AIRequestData,
        repository: AIReportRepository
    ): AIHvTsResponse {
        return AIHvTsResponse()
    }

    /**
     * Opens the SDK selfie camera in passive liveness mode and suspends until a callback resumes.
     * Both cameras can be used, with isCameraBack choosing the starting side; sound is off and
     * sanity and vertical checks are on. Success goes to buildLivenessResponse, which counts usage
     * itself; an error counts here; a cancel counts nothing. context must be an Activity because
     * startSelfieCapturing receives it through a cast.
     */
    override suspend fun runDocumentScan(
        context: Context,
        request: AIRequestData,
        repository: AIReportRepository
    ): AIHvTsResponse =
        suspendCancellableCoroutine { cont ->

            val logMessage = "$logPrefix doCheckLiveliness"

            mLogger.info("$logMessage Started and referenceId ${request.referenceId}")

            // Configuration
            val selfieConfig = TVSelfieConfiguration.Builder()
            // BOTH lets the user switch cameras, while setDefaultCameraSide below only decides
            // which one opens first.
            selfieConfig.setCameraOption(TVSDKConfiguration.TVCameraOption.BOTH)
            selfieConfig.setEnableSound(false)
            selfieConfig.setEnableSanityCheck(true)
            selfieConfig.setEnableVerticalChecking(true)
            selfieConfig.setLivenessMode(TVSDKConfiguration.TVLivenessMode.PASSIVE)

            // An exact, case-sensitive match: only the string yes passes an empty selfie type, and
            // any other value, including null or Yes, passes no_white_background_check.
            if (request.isAllowOnlyWhiteBackground == "yes") {
                selfieConfig.setSelfieType("")
            } else {
                selfieConfig.setSelfieType("no_white_background_check")
            }

            if (request.isCameraBack) {
                selfieConfig.setDefaultCameraSide(TVSDKConfiguration.TVDefaultCameraSide.BACK)
            } else {
                selfieConfig.setDefaultCameraSide(TVSDKConfiguration.TVDefaultCameraSide.FRONT)
            }

            // Allow closed eyes
            if (request.isAllowEyesClosed == "yes") {
                // Runs after the background choice, so when isAllowEyesClosed is yes the builder's
                // last setSelfieType call receives BLIND's value in place of the background
                // setting.
                selfieConfig.setSelfieType(TVSelfieConfiguration.SelfieType.BLIND.value)
            }

            val trustingCallback = object : TVCapturingCallBack {
                override fun onSuccess(result: TVDetectionResult) {
                    Thread.sleep(500)
                    mLogger.info("$logMessage Completed")
                    if(cont.isActive){
                        // buildLivenessResponse counts usage and may save the liveness timestamp
                        // before this resume, so those writes happen before the caller continues.
                        cont.resume(buildLivenessResponse(context, result, request, repository))
                    }
                }

                // Here usage is counted before the 500 ms pause, the reverse of the ID capture
                // handler; the error codes then map exactly as they do there.
                override fun onError(error: TVDetectionError) {
                    // Always increase KYC API counter
                    updateAICount(request, repository)

                    Thread.sleep(500)

                    val errorDescription =
                        error.detailErrorCode + ":" + error.errorDescription

                    mLogger.info("$logMessage onError:: $errorDescription")

                    if (cont.isActive) {
                        var response: AIHvTsResponse

                        when (error.errorCode) {
                            1001, 1002 -> {
                                response = AIHvTsResponse(tvDetectionError = error)
                                val errorDesp = context.getString(R.string.msg_internet_issue_with_ai)
                                cont.resume(
                                    generateResponse(
                                        "INTERNET_CONNECTION_ISSUE",
                                        errorDesp,
                                        response
                                    )
                                )
                            }
                            //Network Error
                            1006 -> if (error.detailErrorCode != null) {
                                // Same case-sensitive network_error test as in ID capture; the
                                // outer null check keeps the !! from throwing.
                                if (error.detailErrorCode!!.contains("network_error")) {
                                    response = AIHvTsResponse(tvDetectionError = error)
                                    val errorDesp =
                                        context.getString(R.string.msg_internet_issue_with_ai)
                                    cont.resume(
                                        generateResponse(
                                            "INTERNET_CONNECTION_ISSUE",
                                            errorDesp,
                                            response
                                        )
                                    )
                                } else {
                                    cont.resume(
                                        generateResponse(
                                            "AI_UNKNOWN_ERROR",
                                            errorDescription,
                                            AIHvTsResponse(tvDetectionError = error)
                                        )
                                    )
                                }
                            } else {
                                cont.resume(
                                    generateResponse(
                                        "AI_UNKNOWN_ERROR",
                                        errorDescription,
                                        AIHvTsResponse(tvDetectionError = error)
                                    )
                                )
                            }

                            else -> {
                                cont.resume(
                                    generateResponse(
                                        "AI_UNKNOWN_ERROR", errorDescription,
                                        AIHvTsResponse(tvDetectionError = error)
                                    )
                                )
                            }
                        }
                    }
                }

                // The message here is User has canceled the action, while the ID capture and face
                // match cancels say User action closed; all of them carry USER_CLOSE_ACTION.
                override fun onCanceled() {

                    Thread.sleep(500)

                    mLogger.info("$logMessage onCanceled")

                    if(cont.isActive) {
                        cont.resume(
                            generateResponse(
                                "USER_CLOSE_ACTION",
                                "User has canceled the action",
                                AIHvTsResponse()
                            )
                        )
                    }
                }
            }
            // build() is called only here, after every setter above has run, and the upload tag
            // string is passed alongside the built configuration.
            TrustVisionSDK.startSelfieCapturing(
                context as Activity,
                selfieConfig.build(),
                request.aiUploadCompareTag.toString(),
                trustingCallback
            )
        }

    /**
     * Follows the same steps as runDocumentVerify (decode, two sequential uploads, faceMatching)
     * but uses buildFaceMatchResponse and buildFaceMatchErrorResponse. These give the same status
     * codes as the face-to-face builders for the same inputs; the messages differ only in the
     * capital letter of the authentication-missing text.
     */
    override suspend fun runSelfieMatch(
        context: Context,
        request: AIRequestData,
        repository: AIReportRepository
    ): AIHvTsResponse {
        val logMessage = "$logPrefix doFaceMatchComparison"

        mLogger.info("$logMessage Started and referenceId ${request.referenceId}")

        // Either !! throws NullPointerException when the request holds no path, before any
        // response is built or any failure is logged.
        val poaFirstImageBitmap = getBitmapFromFile(request.compareImage1!!)
        val poaSecondImageBitmap = getBitmapFromFile(request.compareImage2!!)

        if (poaFirstImageBitmap == null || poaSecondImageBitmap == null) {
            return generateResponse(
                "UNSUPPORTED_IMAGE", "Unsupported image format",
                AIHvTsResponse()
            )
        } else {
            // Upload bitmap images and call Face Match API
            val firstImageId =
                uploadImage(poaFirstImageBitmap, request.image1UploadTag.toString())
            val secondImageId =
                uploadImage(poaSecondImageBitmap, request.image2UploadTag.toString())

            // An empty id from either upload ends the call here, with no faceMatching request and
            // no usage count.
            if (firstImageId.isEmpty() || secondImageId.isEmpty()) {
                return generateResponse(
                    "AI_UNKNOWN_ERROR",
                    "Image upload failed",
                    AIHvTsResponse()
                )
            }

            mLogger.info(logMessage + " Image1 Tag " + request.image1UploadTag)
            mLogger.info(logMessage + " Image2 Tag " + request.image2UploadTag)
            mLogger.info(logMessage + " API Comparsion Upload Tag " + request.aiUploadCompareTag)

            return suspendCancellableCoroutine { cont ->
                val resultCallBack = object : TVCapturingCallBack {
                    override fun onSuccess(result: TVDetectionResult) {

                        Thread.sleep(500)

                        mLogger.info("$logMessage Completed")

                        if (cont.isActive) {
                            // The result builder counts usage before the continuation resumes.
                            cont.resume(buildFaceMatchResponse(result, request, repository))
                        }
                    }

                    override fun onError(error: TVDetectionError) {
                        Thread.sleep(500)
                        mLogger.info("$logMessage onError")
                        if (cont.isActive) {
                            // The error builder counts usage and maps the code; only a cancel
                            // leaves the count unchanged.
                            cont.resume(buildFaceMatchErrorResponse(context, error, request, repository))
                        }
                    }

                    override fun onCanceled() {
                        Thread.sleep(500)
                        mLogger.info("$logMessage onCanceled")
                        if (cont.isActive) {
                            cont.resume(
                                generateResponse(
                                    "USER_CLOSE_ACTION", "User action closed",
                                    AIHvTsResponse()
                                )
                            )
                        }
                    }
                }
                // The arguments are the same as in runDocumentVerify's call; only the callback's
                // builders differ.
                TrustVisionSDK.faceMatching(
                    firstImageId, secondImageId,
                    request.isNoFacesResultRequired,
                    request.aiUploadCompareTag.toString(),
                    resultCallBack
                )
            }
        }
    }

    /**
     * Maps request.docName to a position in request.ralnoNexCardTypeList by exact,
     * case-sensitive name. Any other name uses position 5. Returns null only when the list is null
     * or empty.
     */
    private fun selectCardType(request: AIRequestData): TVCardType? {
        var selectedCard: TVCardType? = null
        // The default position for any docName not listed below, including null: e.g. Voter card
        // selects element 2, while Driving licence selects element 5.
        var selectedIndex = 5
        // Map the selected document name to the index of the Trusting Social card type
        when (request.docName) {
            "Aadhaar card" -> selectedIndex = 0
            "PAN card" -> selectedIndex = 1
            "Voter card" -> selectedIndex = 2
            "Passport" -> selectedIndex = 3
        }
        mLogger.info("## createCardType $selectedIndex")

        // Pick the Trusting Social card type at the mapped index
        if (request.ralnoNexCardTypeList != null && request.ralnoNexCardTypeList?.isNotEmpty()!!) {
            // elementAt throws IndexOutOfBoundsException when the position is past the end, so a
            // non-empty list needs at least six entries for unlisted names and at least four for
            // Passport.
            selectedCard = request.ralnoNexCardTypeList!!.elementAt(selectedIndex)
            mLogger.info("## selectedCard:: " + selectedCard?.cardId)
        }
        return selectedCard
    }

    /**
     * Card capture timestamps go to handleTimeStamp with true as the first argument;
     * buildLivenessResponse calls it with false for selfie timestamps.
     */
    private fun saveTimestamp(timeStamp: String, request: AIRequestData) {
        handleTimeStamp(true, timeStamp, request)
    }

    /**
     * Reads the card info entries in order and acts on two names, id_final_result and timestamp,
     * after lowercasing them. Each id_final_result replaces the running response with
     * handleIdFinalResult's outcome, so a later entry overrides an earlier one. An invalid
     * timestamp returns at once and drops whatever was built. If no id_final_result entry appears,
     * the starting response is returned without passing through generateResponse.
     */
    private fun processCardInfo(
        context: Context,
        result: TVDetectionResult,
        request: AIRequestData,
        repository: AIReportRepository
    ): AIHvTsResponse {
        var aiHvTsResponse = AIHvTsResponse(tvDetectionResult = result)

        if (result.cardInfoResult?.infos != null) {
            for (field in result.cardInfoResult?.infos!!) {
                mLogger.info("## selectedCard info result for loop: ${field.field} ${field.value}")

                // Entries with a null field name are skipped; any other name outside the two cases
                // leaves the when without effect.
                if (field.field == null) continue
                when (field.field!!.lowercase(Locale.ROOT)) {
                    "id_final_result" -> {
                        // When the value is not valid, TV_CARD_INFO_FAILED is recorded, but the
                        // loop keeps going, so a later valid id_final_result entry can still
                        // replace it.
                        if (CommonUtils.isValidString(field.value)) {

                            mLogger.info(logPrefix + " doDocumentCapture Completed")

                            aiHvTsResponse = handleIdFinalResult(
                                result,
                                field.value!!,
                                request.isFrontDocument,
                                request,
                                repository,
                                aiHvTsResponse
                            )

                        } else {
                            mLogger.info("$logPrefix doDocumentCapture: info value is null")
                            aiHvTsResponse = generateResponse(
                                "TV_CARD_INFO_FAILED",
                                "Card Info Id Final Result Value not found",
                                aiHvTsResponse
                            )
                        }
                    }

                    "timestamp" -> {
                        // The timestamp is saved as soon as its entry is reached, before or after
                        // id_final_result depending on entry order.
                        if (CommonUtils.isValidString(field.value)) {
                            saveTimestamp(field.value!!, request)
                        } else {
                            mLogger.info("$logPrefix doDocumentCapture TimeStamp null")
                            // Returning here discards any SUCCESS or error already built from an
                            // earlier id_final_result entry.
                            return generateResponse(
                                "AI_UNKNOWN_ERROR",
                                context.getString(R.string.msg_timestamp_null),
                                aiHvTsResponse
                            )

                        }
                    }

                }
            }
        } else {

            // No card info: the PAN card back side is accepted with the current time as timestamp
            if (!request.isFrontDocument && request.docName.equals("PAN card")) {
                // The docName comparison is case-sensitive, so pan card or a front side goes to
                // TV_CARD_INFO_FAILED.
                mLogger.info("## card info null PAN CARD")
                val currentTS = DateUtils.formatCurrentDate(DateUtils.isoDateTimeFormat)
                saveTimestamp(currentTS, request)
                // Only the side and POI flags are set on this path; no ocrData is attached and no
                // usage is counted beyond the capture callback's own count.
                aiHvTsResponse.isFrontDocument = request.isFrontDocument
                aiHvTsResponse.isPoi = request.isPoi
                return generateResponse("SUCCESS", "Success", aiHvTsResponse)
            } else {
                mLogger.info(logPrefix + " doDocumentCapture Card Info failed")
                return generateResponse(
                    "TV_CARD_INFO_FAILED",
                    "Card Info Failed", aiHvTsResponse
                )
            }
        }
        // Reached when the loop finishes without an early return; the value is the last
        // id_final_result outcome or, if none, the response created at the start.
        return aiHvTsResponse
    }

    /**
     * Counts a CUSTOMER_NAME usage, passing the OCR customer name or an empty string, only for a
     * POI front (isPoi and isPoiFront) or a POA front. The aiCountPurpose value is written on the
     * shared request object and stays set after this call.
     */
    private fun verifyCustomerName(ocrData: OcrData, request: AIRequestData, repository: AIReportRepository) {
        if ((request.isPoi && request.isPoiFront) || request.isPoaFront) {
            request.aiCountPurpose = AICountPurpose.CUSTOMER_NAME
            updateAICount(request, repository, ocrData.customerName ?: "")
        }
    }

    /**
     * Turns a selfie result into a status. SUCCESS needs a non-null liveness result, a good sanity
     * result, isLive true and a valid timestamp, which is then saved. A failed sanity check is
     * mapped by its error text, and not_white_background is accepted as SUCCESS when a white
     * background was not required. Usage is counted first, so each successful selfie callback
     * counts once whatever the outcome.
     */
    private fun buildLivenessResponse(
        context: Context,
        detectionResult: TVDetectionResult,
        request: AIRequestData,
        repository: AIReportRepository
    ): AIHvTsResponse {

        // Always increase KYC API counter
        updateAICount(request, repository)

        val aiHvTsResponse = AIHvTsResponse(
            tvDetectionResult = detectionResult,
            tvLivenessResult = detectionResult.livenessResult
        )

        mLogger.info("$logPrefix checkLiveness onResult $detectionResult")

        val selfieSanityResult = detectionResult.selfieSanityResult

        mLogger.info("$logPrefix checkLiveness selfSanityResult ${selfieSanityResult?.isGood}")

        // Read result from sdk
        if (detectionResult.livenessResult != null) {
            // isLive is compared through its text form ignoring case, so a Boolean true matches; a
            // null isLive gives the text null and fails the test.
            val isLiveImage = detectionResult.livenessResult?.isLive.toString()
            mLogger.info("$logPrefix checkLiveness isLive $isLiveImage")
            // The liveness score is stored without scaling, e.g. 0.93 stays 0.93, whereas face
            // matching multiplies its score by 100.
            aiHvTsResponse.faceMatchScore = detectionResult.livenessResult!!.score.toString()
            // A null sanity result fails this test and reaches the else branch, where its error
            // becomes the text null and ends as AI_UNKNOWN_ERROR with that message.
            if (selfieSanityResult?.isGood == true) {
                if (isLiveImage.equals("true", ignoreCase = true)) {
                    if (CommonUtils.isValidString(detectionResult.livenessResult?.timestamp)) {
                        // The timestamp is saved only after all three checks pass, so failed
                        // selfies leave no saved timestamp.
                        handleTimeStamp(false, detectionResult.livenessResult?.timestamp!!, request)
                        return generateResponse(
                            "SUCCESS",
                            "Live Photo ",
                            aiHvTsResponse
                        )
                    } else {
                        return generateResponse(
                            "AI_UNKNOWN_ERROR",
                            context.getString(R.string.msg_timestamp_null),
                            aiHvTsResponse
                        )
                    }
                } else {
                    return generateResponse(
                        "LIVE_PHOTO_FAILED",
                        "Live Photo Failed",
                        aiHvTsResponse
                    )
                }
            } else {
                val errorResult = selfieSanityResult?.error.toString()

                // Matching ignores case but needs the whole text: the closed eye case needs
                // exactly closed eye,closed eye, so a single closed eye reaches the final
                // AI_UNKNOWN_ERROR branch.
                return if (errorResult.equals(
                        "closed eye,closed eye",
                        ignoreCase = true
                    )
                ) {
                    generateResponse(
                        "CLOSED_EYES",
                        "Both eyes are closed, Please keep open eyes and try again",
                        aiHvTsResponse
                    )
                } else if (errorResult.equals("not_white_background", ignoreCase = true)) {
                    // Compared ignoring case here; when it is not yes, a missing white background
                    // is not a failure and the selfie passes as long as a timestamp is present.
                    if (request.isAllowOnlyWhiteBackground.equals("yes", ignoreCase = true)) {
                        generateResponse(
                            "NO_WHITE_BACKGROUND",
                            context.getString(R.string.capture_white_bg),
                            aiHvTsResponse
                        )
                    } else {
                        if (CommonUtils.isValidString(detectionResult.livenessResult?.timestamp)) {
                            handleTimeStamp(false, detectionResult.livenessResult?.timestamp!!, request)
                            generateResponse(
                                "SUCCESS",
                                "Success",
                                aiHvTsResponse
                            )
                        } else {
                            generateResponse(
                                "AI_UNKNOWN_ERROR",
                                context.getString(R.string.msg_timestamp_null),
                                aiHvTsResponse
                            )
                        }
                    }
                } else if (errorResult.equals("incomplete_face", ignoreCase = true)) {
                    generateResponse(
                        "INCOMPLETE_FACE",
                        "Incomplete face, kindly re-take.",
                        aiHvTsResponse
                    )
                } else {
                    generateResponse(
                        "AI_UNKNOWN_ERROR",
                        errorResult,
                        aiHvTsResponse
                    )
                }
            }
        }
        // Reached only when livenessResult is null; with no sanity error, the message ends right
        // after the dash.
        return generateResponse(
            "AI_UNKNOWN_ERROR",
            "unknown error - ${selfieSanityResult?.error ?: ""}",
            aiHvTsResponse
        )
    }

    /**
     * Matches the verdict text exactly and case-sensitively. all_ok,
     * frontside_unavailable_backside_clear and frontside_clear_backside_unavailable go on to the
     * sanity and OCR/QR step; the four mismatch verdicts return MISMATCH_POI_ID without it; any
     * other text, e.g. ALL_OK in capitals, returns AI_UNKNOWN_ERROR.
     */
    private fun handleIdFinalResult(
        result: TVDetectionResult,
        idFinalResult: String,
        isFrontDocument: Boolean,
        request: AIRequestData,
        repository: AIReportRepository,
        aiHvTsResponse: AIHvTsResponse
    ): AIHvTsResponse {

        return when (idFinalResult) {
            "all_ok", "frontside_unavailable_backside_clear" -> {
                // all ok
                handleIdSanityResult(result, isFrontDocument, request, repository, aiHvTsResponse)
            }
            "not_ok", "frontside_qr_ocr_mismatch", "backside_qr_ocr_mismatch", "frontside_backside_mismatch" -> {
                // mismatch
                generateResponse(
                    "MISMATCH_POI_ID",
                    "Sorry can't process as mismatch found while reading POI ID",
                    aiHvTsResponse
                )
            }
            "frontside_clear_backside_unavailable" -> {
                // only front side
                handleIdSanityResult(result, isFrontDocument, request, repository, aiHvTsResponse)
            }
            else -> {
                generateResponse(
                    "AI_UNKNOWN_ERROR",
                    "Something went wrong, please try again",
                    aiHvTsResponse
                )
            }
        }

    }

    /**
     * Needs both idSanityResult and cardInfoResult, and returns INVALID_DOC_IMAGE when either is
     * missing. A good sanity result builds OcrData from parsed QR fields when any exist, otherwise
     * from OCR info fields, and gives SUCCESS only when the captured side's image URL is present.
     * A bad sanity result is mapped from its error text. The side and POI flags are set first, so
     * every outcome carries them.
     */
    private fun handleIdSanityResult(
        result: TVDetectionResult,
        isFrontDocument: Boolean,
        request: AIRequestData,
        repository: AIReportRepository,
        aiHvTsResponse: AIHvTsResponse
    ): AIHvTsResponse {

        aiHvTsResponse.isFrontDocument = request.isFrontDocument
        aiHvTsResponse.isPoi = request.isPoi

        val cardInfoResult = result.cardInfoResult
        val idSanityResult = result.idSanityResult

        if (idSanityResult != null && cardInfoResult != null) {
            if (idSanityResult.isGood) {
                mLogger.info("## onSuccess " + cardInfoResult.rawQR)
                // LinkedHashMap keeps entry order; a repeated name keeps its last value, and all
                // entries with a null name merge into a single empty-string key.
                val info: MutableMap<String, String> = LinkedHashMap()
                val parsedQR = cardInfoResult.parsedQr
                var isQRSuccess = true
                mLogger.info("## onSuccess parseQRInfo " + cardInfoResult.parsedQr)
                // QR data takes priority: the OCR infos are read only when parsedQr is null or
                // empty, and isQRSuccess records which source filled the map.
                if (parsedQR != null && parsedQR.isNotEmpty()) {
                    for (field in parsedQR) {
                        val key = field.field ?: ""
                        val value = field.value ?: ""
                        info[key] = value
                    }
                    mLogger.info("## QR data $info")
                } else {
                    isQRSuccess = false
                    // The OCR loop copies every entry, so names such as id_final_result and
                    // timestamp, read earlier in processCardInfo, also end up in the map.
                    val values = cardInfoResult.infos
                    if (values != null) {
                        for (field in values) {
                            val key = field.field ?: ""
                            val value = field.value ?: ""
                            info[key] = value
                            mLogger.info("## OCR data $info")
                        }
                    }
                }
                mLogger.info("## AI Partner QR data : $isQRSuccess")

                // Map the collected fields onto OcrData via Gson
                val gson = Gson()
                // Gson writes the map as a JSON object and reads it back as OcrData, so only keys
                // matching OcrData's JSON field names fill properties; other keys are ignored.
                val convertedObject =
                    gson.fromJson(gson.toJsonTree(info), OcrData::class.java)
                convertedObject.isQr = isQRSuccess
                mLogger.info("## OCR/QR data Mapping $convertedObject")

                aiHvTsResponse.ocrData = convertedObject
                // The URL checked follows the side, e.g. a back capture needs idBackImageUrl;
                // without it the OCR data is still attached to the AI_UNKNOWN_ERROR response.
                if (CommonUtils.isValidString(if (isFrontDocument) result.idFrontImageUrl else result.idBackImageUrl)) {

                    // The customer-name count happens only on this success path, before the
                    // SUCCESS response is built.
                    verifyCustomerName(convertedObject, request, repository)

                    Thread.sleep(500)

                    return generateResponse(
                        "SUCCESS",
                        "Success",
                        aiHvTsResponse
                    )
                } else {
                    return generateResponse(
                        "AI_UNKNOWN_ERROR",
                        "Image URL is NULL or EMPTY",
                        aiHvTsResponse
                    )
                }
            } else {
                Thread.sleep(500)
                // String interpolation turns a null error into the text null, which ends as
                // SANITY_ERROR; image_nonlive and incomplete are matched ignoring case.
                val sanityError = "${idSanityResult.error}"
                if (sanityError.equals("image_nonlive", ignoreCase = true)) {
                    return generateResponse(
                        "DOC_IMAGE_NOT_LIVE",
                        "Please capture live Image",
                        aiHvTsResponse
                    )
                } else if (sanityError.equals("incomplete", ignoreCase = true)) {
                    return generateResponse(
                        "INCOMPLETE_DOCUMENT",
                        "Incomplete document. Kindly re-take",
                        aiHvTsResponse
                    )
                } else {
                    return generateResponse(
                        "SANITY_ERROR",
                        sanityError,
                        aiHvTsResponse
                    )
                }
            }
        }
        Thread.sleep(500)
        return generateResponse(
            "INVALID_DOC_IMAGE",
            "Invalid Document Image",
            aiHvTsResponse
        )
    }

    /**
     * Counts usage, then reads the face compare verdict: SUCCESS only when its text is MATCHED
     * ignoring case, otherwise FACE_COMPARISON_API_FAILED, including when there is no compare
     * result or no verdict.
     */
    private fun handleFaceToFaceResult(
        detectionResult: TVDetectionResult,
        request: AIRequestData,
        repository: AIReportRepository
    ): AIHvTsResponse {

        // Always increase KYC API counter
        updateAICount(request, repository)

        val aiHvTsResponse = AIHvTsResponse(tvDetectionResult = detectionResult)
        var response: AIHvTsResponse
        val faceCompareResult = detectionResult.faceCompareResult
        if (faceCompareResult?.matchResult != null) {
            val matchResult = faceCompareResult.matchResult

            // The score becomes a percentage, e.g. 0.5 gives 50.0; both it and isFaceMatched are
            // set only when a verdict exists.
            aiHvTsResponse.faceMatchScore = (faceCompareResult.score.toFloat() * 100).toString()
            aiHvTsResponse.isFaceMatched = "$matchResult".equals("MATCHED", ignoreCase = true)

            response = if ("$matchResult".equals("MATCHED", ignoreCase = true)) {
                generateResponse(
                    "SUCCESS",
                    "Success",
                    aiHvTsResponse
                )
            } else {
                generateResponse(
                    "FACE_COMPARISON_API_FAILED",
                    "Face Compare Failed",
                    aiHvTsResponse
                )
            }
        } else {
            response = generateResponse(
                "FACE_COMPARISON_API_FAILED",
                "Face Compare Failed",
                aiHvTsResponse
            )
        }
        return response
    }

    /**
     * Counts usage, then maps codes: 1001 and 1002 to INTERNET_CONNECTION_ISSUE, 1003 to
     * DETECTION_ERROR_AUTHENTICATION_MISSING, 1006 to INTERNET_CONNECTION_ISSUE only when
     * detailErrorCode contains network_error, and all others to AI_UNKNOWN_ERROR with the
     * detailErrorCode:errorDescription text. The capture error handlers have no 1003 case, so only
     * face matching reports the authentication status.
     */
    private fun buildFaceToFaceErrorResponse(
        context: Context,
        sdkError: TVDetectionError,
        request: AIRequestData,
        repository: AIReportRepository
    ): AIHvTsResponse {
        // Always increase KYC API counter
        updateAICount(request, repository)

        val aiHvTsResponse = AIHvTsResponse(tvDetectionError = sdkError)

        // Assigned only in the 1001, 1002 and 1003 branches; the 1006 and else branches return
        // directly, so the final return always has a value.
        val responseValue: AIHvTsResponse
        val errorDescription =
            sdkError.detailErrorCode + ":" + sdkError.errorDescription

        when (sdkError.errorCode) {
            1001, 1002 -> {
                // Network Error
                val errorDesp = context.getString(R.string.msg_internet_issue_with_ai)
                responseValue = generateResponse(
                    "INTERNET_CONNECTION_ISSUE",
                    errorDesp,
                    aiHvTsResponse
                )
            }
            1003 ->
                // Authentication Missing error
                responseValue = generateResponse(
                    "DETECTION_ERROR_AUTHENTICATION_MISSING",
                    "detection error authentication missing",
                    aiHvTsResponse
                )

            // The null check runs first, so the !! cannot throw; a null detailErrorCode falls to
            // AI_UNKNOWN_ERROR.
            1006 ->
                if (sdkError.detailErrorCode != null && sdkError.detailErrorCode!!.contains("network_error"))
                // Internet Issue
                    return generateResponse(
                        "INTERNET_CONNECTION_ISSUE",
                        context.getString(R.string.msg_internet_issue_with_ai),
                        AIHvTsResponse(tvDetectionError = sdkError)
                    )
                else
                // Detection Error Unknown error
                    return generateResponse(
                        "AI_UNKNOWN_ERROR",
                        errorDescription,
                        AIHvTsResponse(tvDetectionError = sdkError)
                    )
            else -> return generateResponse(
                "AI_UNKNOWN_ERROR",
                errorDescription,
                AIHvTsResponse(tvDetectionError = sdkError)
            )
        }
        return responseValue
    }

    /**
     * Counts usage first and gives the same status codes for the same error codes as
     * buildFaceToFaceErrorResponse, using a single return at the end in place of early returns.
     */
    private fun buildFaceMatchErrorResponse(
        context: Context,
        sdkError: TVDetectionError,
        request: AIRequestData,
        repository: AIReportRepository
    ): AIHvTsResponse {
        // Always increase KYC API counter
        updateAICount(request, repository)

        var response: AIHvTsResponse
        val errorDescription = sdkError.detailErrorCode + ":" + sdkError.errorDescription

        when (sdkError.errorCode) {
            1001, 1002 -> {   // Network Error
                // This wrapper only holds the error; it is replaced on the next step by the
                // generateResponse result built on top of it.
                response = AIHvTsResponse(tvDetectionError = sdkError)
                val errorDesp =
                    context.getString(R.string.msg_internet_issue_with_ai)
                response = generateResponse(
                    "INTERNET_CONNECTION_ISSUE",
                    errorDesp,
                    response
                )
            }
            // Detection Error Authentication Missing
            1003 -> {
                response =
                    generateResponse(
                        "DETECTION_ERROR_AUTHENTICATION_MISSING",
                        "Detection error authentication missing",
                        AIHvTsResponse(tvDetectionError = sdkError)
                    )
            }
            1006 -> {
                // Internet Issue
                if (sdkError.detailErrorCode != null && sdkError.detailErrorCode!!.contains("network_error")) {
                    response = AIHvTsResponse(tvDetectionError = sdkError)
                    val errorDesp = context.getString(R.string.msg_internet_issue_with_ai)
                    response = generateResponse(
                        "INTERNET_CONNECTION_ISSUE",
                        errorDesp,
                        response
                    )
                } else {
                    // AI Unknown error
                    response =
                        generateResponse(
                            "AI_UNKNOWN_ERROR",
                            errorDescription,
                            AIHvTsResponse(tvDetectionError = sdkError)
                        )
                }
            }
            else -> {
                // Unknown error
                response =
                    generateResponse(
                        "AI_UNKNOWN_ERROR",
                        errorDescription,
                        AIHvTsResponse(tvDetectionError = sdkError)
                    )
            }
        }
        return response
    }

    /**
     * Handles a capture from the non-supported path without OCR. It needs detectIDCardsResult and
     * a valid timestamp, which is saved before the verdict is examined. Only the verdict Selected
     * unknown but submitted Unknown, matched ignoring case, together with the side's image URL,
     * gives NON_AI_DOCUMENT_PROCESSED; any other verdict gives AI_DOC_CAPTURE_AS_NON_AI. No usage
     * is counted here, because the capture callback counts before calling it.
     */
    private fun buildDocumentResponse(
        context: Context,
        detectionResult: TVDetectionResult,
        request: AIRequestData
    ): AIHvTsResponse {
        val aiHvTsResponse = AIHvTsResponse(tvDetectionResult = detectionResult)
        var response: AIHvTsResponse
        // Only the side flag is copied; isPoi is not set on this path, unlike
        // handleIdSanityResult.
        aiHvTsResponse.isFrontDocument = request.isFrontDocument
        if (detectionResult.detectIDCardsResult != null) {
            if (CommonUtils.isValidString(detectionResult.detectIDCardsResult?.timestamp)) {
                val timeStamp = detectionResult.detectIDCardsResult?.timestamp
                // Saving comes before the verdict test, so the timestamp is recorded even when the
                // outcome is AI_DOC_CAPTURE_AS_NON_AI or the image URL is missing.
                saveTimestamp(timeStamp!!, request)
                val verdict = detectionResult.detectIDCardsResult?.verdict
                // A null or invalid verdict fails isValidString and goes to
                // AI_DOC_CAPTURE_AS_NON_AI, with the verdict logged.
                if (CommonUtils.isValidString(verdict) &&
                    verdict.equals("Selected unknown but submitted Unknown", ignoreCase = true)
                ) {
                    response = if (CommonUtils.isValidString(if (request.isFrontDocument) detectionResult.idFrontImageUrl else detectionResult.idBackImageUrl)) {
                        generateResponse(
                                "NON_AI_DOCUMENT_PROCESSED",
                                "Success",
                                aiHvTsResponse
                        )
                    } else {
                        generateResponse(
                                "AI_UNKNOWN_ERROR",
                                "Image URL is NULL or EMPTY",
                                aiHvTsResponse
                        )
                    }
                } else {
                    mLogger.info("handleAIDocumentCapturedAsNonAI verdict message $verdict")
                    response = generateResponse(
                            "AI_DOC_CAPTURE_AS_NON_AI",
                            "AI Document capture in as Non AI",
                            aiHvTsResponse
                    )
                }
            } else {
                mLogger.info("$logPrefix doDocumentCapture TimeStamp null")
                response = generateResponse(
                        "AI_UNKNOWN_ERROR",
                        context.getString(R.string.msg_timestamp_null),
                        aiHvTsResponse
                )
            }
        } else {
            response = generateResponse(
                    "AI_UNKNOWN_ERROR",
                    "No result found, Pleas try again",
                    aiHvTsResponse
            )
        }
        return response
    }

    /**
     * Counts usage and reads the verdict the same way as handleFaceToFaceResult: the score is
     * scaled by 100 when a verdict exists, and only MATCHED, ignoring case, gives SUCCESS.
     */
    private fun buildFaceMatchResponse(
        detectionResult: TVDetectionResult,
        request: AIRequestData,
        repository: AIReportRepository
    ): AIHvTsResponse {
        // Always increase KYC API counter
        updateAICount(request, repository)

        val aiHvTsResponse = AIHvTsResponse(tvDetectionResult = detectionResult)

        var response: AIHvTsResponse
        val faceCompareResult = detectionResult.faceCompareResult
        if (faceCompareResult?.matchResult != null) {
            val matchResult = faceCompareResult.matchResult

            // For example, a score of 0.25 is stored as 25.0; when no verdict exists,
            // faceMatchScore and isFaceMatched are not set by this method.
            aiHvTsResponse.faceMatchScore = (faceCompareResult.score.toFloat() * 100).toString()
            aiHvTsResponse.isFaceMatched = "$matchResult".equals("MATCHED", ignoreCase = true)

            response = if ("$matchResult".equals("MATCHED", ignoreCase = true)) {
                generateResponse(
                    "SUCCESS",
                    "Success",
                    aiHvTsResponse
                )
            } else {
                generateResponse(
                    "FACE_COMPARISON_API_FAILED",
                    "Face Compare Failed",
                    aiHvTsResponse
                )
            }
        } else {
            response = generateResponse(
                "FACE_COMPARISON_API_FAILED",
                "Face Compare Failed",
                aiHvTsResponse
            )
        }
        return response
    }

}
