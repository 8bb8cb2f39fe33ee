/*
 * Runs the identity-check steps of a customer journey: a liveness capture, front and back
 * proof-of-identity (POI) document captures with a face match on the front side, and a final check
 * of the entered number and saved image files. Each public step starts a flow on aiImpl, shows
 * loading, and sends the flow's response to a private handler. The handler either stores images,
 * scores and OCR data in the shared HypervergeSession or builds a failure message. Failures
 * consume a retry kept in that session, and once the budget from SmartUser.aiRetryAttempt is spent
 * they become an AI_HARD_STOP error. Outcomes reach the screen through documentResult, faceResult
 * and verificationResult.
 */
package com.evlatix.proofdetails.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ai.AIImpl
import com.ai.data.models.AICountPurpose
import com.ai.data.models.AIError
import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.ai.data.models.AIResult
import com.ai.data.models.AIUploadCompareTag
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.AadhaarUtils
import com.norlanex.core.utils.ApiResponseLiveData
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.R
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.hyperverge.HypervergeSession
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.io.File

/**
 * Every stored result and retry count is written to hyperVergeSession, so steps share state
 * through it; for example, liveImageUri set after the liveness step is read later when the front
 * POI is matched against the live face.
 */
class EVIdentityViewModel(
    private val mApplication: Application,
    private val aiImpl: AIImpl,
    private val hyperVergeSession: HypervergeSession,
    private val smartUser: SmartUser
) : BaseViewModel(mApplication) {

    /**
     * Set only by isPoiRetryExhausted and read by the face-match and document failure messages, so
     * it always reflects the most recent POI retry increment.
     */
    private var attemptsLeft: Int = 0
    /**
     * Set only by isLivenessRetryExhausted and read when building liveness retry messages.
     */
    private var reTakeAttemptsLeft: Int = 0

    /**
     * All three capture flows below call through this property, which returns the injected aiImpl.
     */
    val ai: AIImpl
        get() = aiImpl

    /**
     * Receives liveness outcomes, plus the AI_DOC_CAPTURE_AS_NON_AI failure from the document
     * path.
     */
    val documentResult = ApiResponseLiveData<AIResult>()

    /**
     * Receives POI capture success, face-match outcomes, POI and face-match failures, their hard
     * stops, and errors caught from the capture and face-match flows.
     */
    val faceResult = ApiResponseLiveData<AIResult>()

    /**
     * Holds (isValid, message) from validateInputs; on success the message is the literal
     * "success".
     */
    val verificationResult = ApiResponseLiveData<Pair<Boolean,String>>()

    /**
     * Handles face match failures.
     */
    private fun handleFaceMatchFailure(response: AIHvTsResponse, data: AIRequestData) {
        // The exhaustion check runs first because it increments the retry count for this POI side
        // and updates attemptsLeft, which the message below reads; each call therefore uses up one
        // attempt.
        if (isPoiRetryExhausted(data)) {
            // responseCode must be non-null here or the call throws.
            val maxAttemptMsg = getFaceMatchHardStopMessage(response.responseCode!!)
            faceResult.value = AIResult.Failure(
                AIError("AI_HARD_STOP", maxAttemptMsg)
            )
            return
        }

        // With aiRetryAttempt 3 and a first failure, the count becomes 1 and the suffix reads " -
        // 2 attempt(s) left".
        val remainingAttempt = " - $attemptsLeft attempt(s) left"
        // All three matching or comparison failures share one not-matched message; any other code
        // falls back to the provider's own error text.
        when (response.responseCode) {
            "FACE_NOT_MATCH_WITH_POI_PHOTO",
            "FACE_MATCH_API_FAILED",
            "FACE_COMPARISON_API_FAILED" -> {
                val message =
                    "${mApplication.getString(R.string.cust_face_not_match_with_custPOI)} $remainingAttempt"
                // Unlike the hard-stop error above, retryable failures carry the request data
                // along with the code and message.
                faceResult.value = AIResult.Failure(AIError(response.responseCode, message, data))
            }

            "FACE_NOT_DETECTED" -> {
                val message =
                    "${mApplication.getString(R.string.pos_verification_face_not_found)} $remainingAttempt"
                faceResult.value = AIResult.Failure(AIError(response.responseCode, message, data))
            }

            else -> {
                val message =
                    "${response.errorMsg} $remainingAttempt"
                faceResult.value = AIResult.Failure(AIError(response.responseCode, message, data))
            }
        }

    }

    private fun handleLivenessFailure(code: String, message: String, data: AIRequestData) {
        // The close check comes first and short-circuits, so a user closing the camera never
        // consumes a liveness retry and never triggers a hard stop.
        if (code != "USER_CLOSE_ACTION" && isLivenessRetryExhausted()) {
            documentResult.value = AIResult.Failure(
                AIError("AI_HARD_STOP", getLivenessHardStopMessage(code, message))
            )
            return
        }

        // With aiRetryAttempt 3 and a second failure, the count is 2 and the suffix reads " (1
        // re-take attempts left)".
        val remainingAttempt = " ($reTakeAttemptsLeft re-take attempts left)"
        when (code) {
            "NO_WHITE_BACKGROUND" -> {
                documentResult.value = AIResult.Failure(
                    AIError(
                        "NO_WHITE_BACKGROUND",
                        "${mApplication.getString(R.string.pos_verification_customer_photo_not_in_white_background)} $remainingAttempt",
                        data
                    )
                )
            }

            "LIVE_PHOTO_FAILED" -> {
                documentResult.value = AIResult.Failure(
                    AIError(
                        "LIVE_PHOTO_FAILED",
                        "${mApplication.getString(R.string.cust_face_not_live)} $remainingAttempt",
                        data
                    )
                )
            }

            "INTERNET_CONNECTION_ISSUE" -> {
                // The caller's message is used as is, with a leading space.
                documentResult.value = AIResult.Failure(
                    AIError(
                        "INTERNET_CONNECTION_ISSUE",
                        " $message $remainingAttempt",
                        data
                    )
                )
            }

            "INCOMPLETE_FACE",
            "CLOSED_EYES" -> {
                // Incomplete-face and closed-eyes results are both reported under the
                // LIVE_PHOTO_FAILED code, using the caller's message text.
                documentResult.value = AIResult.Failure(
                    AIError(
                        "LIVE_PHOTO_FAILED",
                        "$message $remainingAttempt",
                        data
                    )
                )

            }

            "USER_CLOSE_ACTION" -> {
                // Do Nothing
            }

            else -> {
                documentResult.value = AIResult.Failure(
                    AIError(
                        "AI_UNKNOWN_ERROR",
                        " $message $remainingAttempt",
                        data
                    )
                )
            }
        }
    }

    /**
     * Front and back captures keep separate counters in the session, so each side gets its own
     * budget of smartUser.aiRetryAttempt failures.
     */
    private fun isPoiRetryExhausted(data: AIRequestData): Boolean {
        if (data.isPoiFront) {
            hyperVergeSession.poiFrontRetryCount = hyperVergeSession.poiFrontRetryCount + 1
            // The value is computed after the increment, so it counts the attempts still available
            // after this failure.
            attemptsLeft = smartUser.aiRetryAttempt - hyperVergeSession.poiFrontRetryCount
            // Because the comparison is >=, the Nth failure is itself the hard stop; with
            // aiRetryAttempt 3, failures one and two return false and the third returns true, and
            // with aiRetryAttempt 0 the first failure already returns true.
            if (hyperVergeSession.poiFrontRetryCount >= smartUser.aiRetryAttempt) {
                return true
            }
        } else {
            hyperVergeSession.poiBackRetryCount = hyperVergeSession.poiBackRetryCount + 1
            attemptsLeft = smartUser.aiRetryAttempt - hyperVergeSession.poiBackRetryCount
            if (hyperVergeSession.poiBackRetryCount >= smartUser.aiRetryAttempt) {
                return true
            }
        }

        return false
    }

    /**
     * The same increment-then-compare rule as the POI check, applied to a single customer liveness
     * counter in the session.
     */
    private fun isLivenessRetryExhausted(): Boolean {
        hyperVergeSession.liveLivenessRetryCountCustomer =
            hyperVergeSession.liveLivenessRetryCountCustomer + 1
        reTakeAttemptsLeft =
            smartUser.aiRetryAttempt - hyperVergeSession.liveLivenessRetryCountCustomer

        if (hyperVergeSession.liveLivenessRetryCountCustomer >= smartUser.aiRetryAttempt) {
            return true
        }

        return false
    }

    /**
     * The session fields that get filled depend on the provider flag: TrustVision stores only the
     * match result name, and the other provider stores confidence, match and review flags.
     */
    private fun storeFaceMatchResult(score: String, response: AIHvTsResponse) {
        hyperVergeSession.faceMatchScore = score

        if (smartUser.isTrustVision) {
            hyperVergeSession.faceMatch =
                response.tvDetectionResult?.faceCompareResult?.matchResult?.name
        } else {
            // conf is force-unwrapped, so this branch requires hvFaceMatch.result.conf to be
            // present.
            hyperVergeSession.matchConfidence = response.hvFaceMatch?.result?.conf!!
            hyperVergeSession.faceMatch = response.hvFaceMatch?.result?.match
            hyperVergeSession.faceMatchToBeReviewe = response.hvFaceMatch?.result?.toBeReviewed
        }

    }

    /**
     * Picks the live image URI from the TrustVision result or from the compressed image of the
     * other provider; the value may be null, which the caller checks.
     */
    private fun setLiveImageUri(response: AIHvTsResponse) {
        if (smartUser.isTrustVision) {
            hyperVergeSession.liveImageUri = response.tvDetectionResult?.selfieImageUrl
        } else {
            hyperVergeSession.liveImageUri = response.hvResponse?.compressedImageUri

        }

        logInfo("##::## setLiveImageURL ${hyperVergeSession.liveImageUri}")
    }

    /**
     * Writes the image URI and OCR data to the front or back slot of the session; docuTypePoi is
     * set to the docName of whichever side was stored last.
     */
    private fun storePoiImage(data: AIRequestData, response: AIHvTsResponse) {
        if (data.isPoiFront) {
            hyperVergeSession.poiFrontImgUri = getPoiImageUri(data, response)
            hyperVergeSession.ocrPoiFront = response.ocrData
        } else {
            hyperVergeSession.poiBackImgUri = getPoiImageUri(data, response)
            hyperVergeSession.ocrPoiBack = response.ocrData
        }

        hyperVergeSession.docuTypePoi = data.docName
    }

    /**
     * Spaces are removed before the checksum test, and when the feature flag is off every input
     * passes.
     */
    private fun isValidVerheoff(adharNumber: String): Boolean {
        return if (smartUser.isVerheoffEnabled) {
            AadhaarUtils.isValidVerhoeff(adharNumber.replace(" ".toRegex(), ""))
        } else {
            true
        }
    }

    /**
     * Builds the hard-stop text for a POI whose retries are spent; most branches end with the
     * shared journey-cancelled sentence.
     */
    private fun getPoiErrorMessage(
        data: AIRequestData,
        hvDocumentCaptureResponseCode: String,
        message: String
    ): String {
        val hardStopMsg = mApplication.getString(R.string.pos_verification_hence_journey_is_cancelled_msg)

        when (hvDocumentCaptureResponseCode) {
            "DOCUMENT_TYPE_MISMATCH" -> {
                // The page-specific template is filled with the document name via String.format.
                return if (data.isPoiFront) {
                    val msg =
                        String.format(
                            mApplication.getString(R.string.pos_verification_please_capture_poi_front_page_document,),
                            data.docName
                        )
                    "$msg $hardStopMsg"
                } else {

                    val msg = String.format(mApplication.getString(R.string.pos_verification_please_capture_poi_back_page_document,),data.docName)
                    "$msg $hardStopMsg"
                }
            }

            "INCOMPLETE_DOCUMENT",
            "DOC_IMAGE_NOT_LIVE",
            "INVALID_DOC_IMAGE",
            "SANITY_ERROR",
            "MISMATCH_POI_ID" -> {
                // These codes reuse the provider's message and append the cancellation sentence.
                return "$message $hardStopMsg"
            }

            "HV_VERHEOFF_ERROR" -> {
                return "${
                    mApplication.getString(R.string.pos_verification_aadhaar_card_number_seems_to_be_invalid_hardstop_msg)

                } $hardStopMsg"
            }

            else -> {
                // Unrecognised codes get a single generic message, without the cancellation
                // sentence appended.
                return mApplication.getString(
                    R.string.cust_id_sanity_not_detect_hardstop,
                )
            }
        }
    }

    /**
     * FACE_NOT_DETECTED returns its own message alone; every other code appends the cancellation
     * sentence after a line break.
     */
    private fun getFaceMatchHardStopMessage(responseCode: String): String {
        val hardStopMsg = mApplication.getString(R.string.pos_verification_hence_journey_is_cancelled_msg)
        return when (responseCode) {

            "FACE_NOT_DETECTED" -> {
                mApplication.getString(R.string.pos_verification_face_not_found_hardstop_msg)

            }

            "FACE_COMPARISON_API_FAILED",
            "FACE_NOT_MATCH_WITH_POI_PHOTO" -> {

                "${mApplication.getString(R.string.pos_verification_cust_face_not_match_with_custpoi_hardstop_msg)}\n$hardStopMsg"

            }

            else -> {

                "${mApplication.getString(R.string.pos_verification_cust_face_not_match_with_custpoi_hardstop_msg)}\n $hardStopMsg"

            }
        }
    }

    /**
     * TrustVision chooses the front or back URL by isFrontDocument, and the other provider always
     * uses the compressed image URI; each value is force-unwrapped, so a missing URL throws.
     */
    private fun getPoiImageUri(data: AIRequestData, response: AIHvTsResponse): String {
        val poiImageUri: String
        if (smartUser.isTrustVision) {
            poiImageUri = if (data.isFrontDocument) {
                response.tvDetectionResult?.idFrontImageUrl!!
            } else {
                response.tvDetectionResult?.idBackImageUrl!!
            }

        } else {
            poiImageUri = response.hvResponse?.compressedImageUri!!
        }
        return poiImageUri
    }

    /**
     * Maps a liveness code to its hard-stop text; LIVE_PHOTO_FAILED and unknown codes share one
     * message without the cancellation sentence.
     */
    private fun getLivenessHardStopMessage(code: String, message: String): String {
        val hardStopMsg = mApplication.getString(R.string.pos_verification_hence_journey_is_cancelled_msg)

        when (code) {
            "LIVE_PHOTO_FAILED" -> return mApplication.getString(R.string.cust_face_not_live_hardstop,)
            "NO_WHITE_BACKGROUND" -> return "${
                mApplication.getString(R.string.pos_verification_customer_photo_not_in_white_background_hardstop_msg)

            } $hardStopMsg"

            "INTERNET_CONNECTION_ISSUE",
            "INCOMPLETE_FACE",
            "CLOSED_EYES" -> {
                return "$message $hardStopMsg"
            }

            else -> return mApplication.getString(R.string.cust_face_not_live_hardstop,)
        }
    }

    /**
     * A SUCCESS result counts only when a live image URI was produced; that image is then copied
     * to the local path built from data.imageName before success is posted.
     */
    private fun handleDocumentResponse(data: AIRequestData, response: AIHvTsResponse) {
        if (response.responseCode == "SUCCESS") {

            setLiveImageUri(response)
            if (CommonUtils.isValidString(hyperVergeSession.liveImageUri)) {
                aiImpl.copyFile(
                    hyperVergeSession.liveImageUri!!,
                    getImagePath(data.imageName!!)
                )
                documentResult.value = AIResult.Success(response)

            } else {
                // Here the code passed on is "SUCCESS", which has no branch in
                // handleLivenessFailure, so it ends up as AI_UNKNOWN_ERROR with the
                // data-validation message and uses up a liveness retry.
                handleLivenessFailure(
                    response.responseCode!!,
                    mApplication.getString(R.string.message_data_validation,),
                    data
                )
            }
        } else {
            // errorMsg is force-unwrapped, so non-success responses must carry an error message.
            handleLivenessFailure(
                response.responseCode!!,
                response.errorMsg!!,
                data
            )
        }
    }

    /**
     * response is the earlier document capture, whose image and OCR data get stored;
     * faceMatchResponse is the result of the live-versus-POI comparison.
     */
    private fun handleFaceMatchResponse(
        data: AIRequestData,
        response: AIHvTsResponse,
        faceMatchResponse: AIHvTsResponse
    ) {
        if (faceMatchResponse.isFaceMatched) {
            val faceMatchScore = faceMatchResponse.faceMatchScore
            // faceMatchScore must parse as a float.
            val score = faceMatchScore.toFloat()
            // The threshold is chosen per provider and comes from SmartUser as a string.
            val threshold = if (smartUser.isTrustVision) {
                smartUser.actCustomerFaceMatchScoreTs
            } else {
                smartUser.actCustomerFaceMatchScoreHv
            }

            var thresholdValue: Float
            try {
                thresholdValue = threshold.toFloat()
            } catch (ex: NumberFormatException) {
                // When the configured threshold is not a number, 20.0 is used instead.
                thresholdValue = 20.0f
                ex.printStackTrace()
            }

            logInfo("onSuccess startFaceMatch thresholdValue $thresholdValue")

            // With a threshold of "75", scores 80 and 75 pass and 60 fails; a score of exactly -1
            // also passes.
            if (score >= thresholdValue || score == -1f) {
                storePoiImage(data, response)
                storeFaceMatchResult(
                    faceMatchScore,
                    faceMatchResponse
                )
                // The POI image is copied locally only after its URI and the match data are stored
                // in the session.
                uploadPoiImage(data, response)
                faceResult.value = AIResult.Success(faceMatchResponse)

            } else {
                // The response code is overwritten so that handleFaceMatchFailure picks the
                // not-matched message and the matching hard-stop text.
                faceMatchResponse.responseCode = "FACE_NOT_MATCH_WITH_POI_PHOTO"
                handleFaceMatchFailure(faceMatchResponse, data)
            }
        } else {
            faceMatchResponse.responseCode = "FACE_NOT_MATCH_WITH_POI_PHOTO"
            handleFaceMatchFailure(faceMatchResponse, data)
        }
    }

    /**
     * Handles a failed POI capture; like the face-match path it uses up one attempt for this POI
     * side before building the message.
     */
    private fun handleDocumentFailure(data: AIRequestData, response: AIHvTsResponse) {
        if (isPoiRetryExhausted(data)) {
            val message = getPoiErrorMessage(
                data,
                response.responseCode!!,
                response.errorMsg!!
            )

            faceResult.value = AIResult.Failure(
                AIError("AI_HARD_STOP", message)
            )
            return
        }

        // With aiRetryAttempt 3 after one failure this reads ", please retry - 2 attempt(s) left".
        val remainingAttempt = ", please retry - $attemptsLeft attempt(s) left"

        when (response.responseCode) {
            "DOCUMENT_TYPE_MISMATCH" -> {
                var failureMsg: String
                if (data.isPoiFront) {
                    failureMsg =
                        String.format(
                            mApplication.getString(R.string.pos_verification_please_capture_poi_front_page_document,),
                            data.docName
                        )
                    failureMsg += remainingAttempt
                } else {
                    failureMsg =
                        String.format(
                            mApplication.getString(R.string.pos_verification_please_capture_poi_back_page_document,),
                            data.docName
                        )
                    failureMsg += remainingAttempt
                }

                // The rejected POI file is deleted before the retry message is posted; the path
                // comes from getPoiImageUri, so that URI must exist in the response.
                CameraFileUtils.deleteIfExists(File(getPoiImageUri(data, response)).absolutePath)
                faceResult.value =
                    AIResult.Failure(AIError(response.responseCode, failureMsg, data))
            }

            "INCOMPLETE_DOCUMENT",
            "DOC_IMAGE_NOT_LIVE",
            "INVALID_DOC_IMAGE",
            "SANITY_ERROR" -> {
                CameraFileUtils.deleteIfExists(File(getPoiImageUri(data, response)).absolutePath)

                faceResult.value =
                    AIResult.Failure(
                        AIError(
                            response.responseCode,
                            response.errorMsg + remainingAttempt,
                            data
                        )
                    )
            }

            "AI_DOC_CAPTURE_AS_NON_AI" -> {
                // Unlike the other document failures, this one posts to documentResult and deletes
                // no file.
                logInfo("handleAIDocumentCapturedAsNonAI doc name ${data.docName}")
                val failureMsg =
                    String.format(
                        mApplication.getString(R.string.pos_verification_error_msg_ai_doc_not_selected,),
                        "POI"
                    )
                documentResult.value =
                    AIResult.Failure(
                        AIError(
                            "AI_DOC_CAPTURE_AS_NON_AI",
                            "$failureMsg $remainingAttempt", data
                        )
                    )
            }

            "MISMATCH_POI_ID" -> {
                // The provider message is force-unwrapped here, while the other branches
                // concatenate errorMsg without unwrapping.
                CameraFileUtils.deleteIfExists(File(getPoiImageUri(data, response)).absolutePath)
                faceResult.value =
                    AIResult.Failure(
                        AIError(
                            response.responseCode,
                            response.errorMsg!! + remainingAttempt,
                            data
                        )
                    )
            }

            "HV_VERHEOFF_ERROR" -> {
                CameraFileUtils.deleteIfExists(File(getPoiImageUri(data, response)).absolutePath)
                val err = mApplication.getString(R.string.aadhaar_card_number_seems_to_be_invalid) + remainingAttempt
                faceResult.value = AIResult.Failure(
                    AIError(
                        response.responseCode,
                        err, data
                    )
                )
            }

            else -> {
                // Unlisted codes are posted with the provider message and the retry suffix, and no
                // file is deleted.
                faceResult.value = AIResult.Failure(
                    AIError(
                        response.responseCode,
                        response.errorMsg + remainingAttempt,
                        data
                    )
                )
            }
        }
    }

    /**
     * Routes a document capture result: both success codes continue, a user close does nothing,
     * and everything else goes to handleDocumentFailure.
     */
    private fun handleCaptureResponse(
        activity: BaseActivity,
        data: AIRequestData,
        response: AIHvTsResponse
    ) {
        when (response.responseCode) {
            "NON_AI_DOCUMENT_PROCESSED",
            "SUCCESS" -> {
                // The front side needs a face match, so its request is turned into a comparison of
                // the live photo with this POI photo; hyperVergeSession.liveImageUri must already
                // be set by a successful doCheckLiveliness.
                if (data.isPoiFront) {
                    data.compareImage1 = hyperVergeSession.liveImageUri
                    data.image1UploadTag = AIUploadCompareTag.CUST_LIVE

                    data.compareImage2 = getPoiImageUri(data, response)
                    data.image2UploadTag = AIUploadCompareTag.CUST_POI

                    data.aiCountPurpose = AICountPurpose.FACEMATCH
                    data.aiUploadCompareTag = AIUploadCompareTag.CUST_LIVE_POI
                    compareCustLiveVsPoiPhoto(activity, data, response)

                } else {
                    // The back side needs no face match, so it is stored, copied locally and
                    // reported as a success straight away.
                    storePoiImage(data, response)
                    uploadPoiImage(data, response)
                    faceResult.value = AIResult.Success(response)
                }
            }

            "USER_CLOSE_ACTION" -> {
                // Nothing to do when the user closes the capture
            }

            else -> {
                handleDocumentFailure(data, response)
            }
        }

    }

    /**
     * Validates the provided inputs for identity verification.
     *
     * This function checks the following fields in order:
     * 1. Live photo
     * 2. Front POI photo
     * 3. Back POI photo
     * 4. VID or Aadhaar number
     *
     * @param adharOrVidNumber Aadhaar or VID number entered by the user.
     * @param isVid Boolean flag indicating whether the input is a VID.
     * @param livePhotoFileName Name of the live photo file.
     * @param poiFrontPhotoFileName Name of the front POI photo file.
     * @param poiBackPhotoFileName Name of the back POI photo file.
     *
     * Updates [verificationResult]:
     * - Success if all validations pass.
     * - Error message if any field is missing or invalid.
     */
    fun validateInputs(
        adharOrVidNumber: String,
        isVid: Boolean,
        livePhotoFileName: String,
        poiFrontPhotoFileName: String,
        poiBackPhotoFileName: String
    ) {

        // Branches are tried in order and only the first failing check sets the result, so later
        // checks run only when all earlier ones pass.
        when {

            !CameraFileUtils.fileExistsAtRoot(
                getImagePath(livePhotoFileName)
            ) -> {
                verificationResult.value =
                    false to mApplication.getString(R.string.pos_verification_please_capture_customer_live_photo)
            }

            !CameraFileUtils.fileExistsAtRoot(
                getImagePath(poiFrontPhotoFileName)
            ) -> {
                verificationResult.value =
                    false to mApplication.getString(R.string.pos_verification_please_capture_poi_first_page)
            }

            !CameraFileUtils.fileExistsAtRoot(
                getImagePath(poiBackPhotoFileName)
            ) -> {
                verificationResult.value =
                    false to mApplication.getString(R.string.pos_verification_please_capture_poi_second_page)
            }

            // An empty number is caught here before any format check.
            adharOrVidNumber.isEmpty() -> {
                verificationResult.value =
                    false to mApplication.getString(R.string.pos_verification_aadhaar_card_number_blank)
            }

            // VID input goes through the checksum test, which always passes when
            // smartUser.isVerheoffEnabled is off.
            isVid && !isValidVerheoff(adharOrVidNumber) -> {
                verificationResult.value =
                    false to mApplication.getString(R.string.pos_verification_aadhaar_card_number_enter_invalid)
            }

            // Non-VID input needs at least 16 characters; a 12-character entry is rejected here.
            !isVid && adharOrVidNumber.length < 16 -> {
                verificationResult.value =
                    false to mApplication.getString(R.string.pos_verification_aadhaar_card_number_enter_invalid)
            }

            else -> {
                verificationResult.value = true to "success"
            }
        }
    }

    /**
     * The capture response is kept so that on success its image and OCR data can be stored next to
     * the match result.
     */
    private fun compareCustLiveVsPoiPhoto(
        activity: BaseActivity,
        data: AIRequestData,
        response: AIHvTsResponse
    ) {
        // onStart shows loading, catch clears it and posts AI_UNKNOWN_ERROR on faceResult, and
        // each collected result clears it after handling.
        viewModelScope.launch {
            ai.doFaceMatch(activity, data)
                .onStart { loadingLiveData.value = (true) }
                .catch {
                    logInfo("##::## catch compareCustLiveVsPoiPhoto ${it.message}")
                    loadingLiveData.value = (false)
                    faceResult.value = AIResult.Failure(
                        AIError("AI_UNKNOWN_ERROR", it.message.toString(), data)
                    )
                }
                .collect {
                    // A non-success result goes to the failure handler with its own code, so it
                    // also uses up one POI attempt.
                    if (it.responseCode == "SUCCESS") {
                        handleFaceMatchResponse(data, response, it)
                    } else {
                        handleFaceMatchFailure(
                            it,
                            data
                        )
                    }
                    loadingLiveData.value = (false)
                }
        }
    }

    /**
     * The POI image is copied from its provider URI to the local path named by data.imageName,
     * which must be non-null.
     */
    private fun uploadPoiImage(data: AIRequestData, response: AIHvTsResponse) {
        aiImpl.copyFile(
            getPoiImageUri(data, response),
            getImagePath(data.imageName!!)
        )
    }

    /**
     * Starts a POI capture; loading is cleared before the response is routed, and thrown errors
     * become AI_UNKNOWN_ERROR on faceResult.
     */
    fun captureDocument(baseActivity: BaseActivity, aiRequestData: AIRequestData) {
        viewModelScope.launch {
            ai.doDocumentCapture(
                baseActivity,
                aiRequestData
            ).onStart { loadingLiveData.value = (true) }
                .catch {
                    loadingLiveData.value = (false)
                    logInfo("##::## catch captureDocument ${it.message}")
                    faceResult.value = AIResult.Failure(
                        AIError("AI_UNKNOWN_ERROR", it.message.toString(), aiRequestData)
                    )
                }
                .collect {
                    loadingLiveData.value = (false)
                    handleCaptureResponse(baseActivity, aiRequestData, it)
                }
        }
    }

    /**
     * Starts the liveness capture, which must finish first because the front POI face match reads
     * the live image URI it stores; errors go to documentResult.
     */
    fun doCheckLiveliness(baseActivity: BaseActivity, aiRequestData: AIRequestData) {
        viewModelScope.launch {
            ai.doCheckLiveliness(
                baseActivity,
                aiRequestData
            ).onStart { loadingLiveData.value = (true) }
                .catch {
                    loadingLiveData.value = (false)
                    logInfo("##::## catch checkLiveliness ${it.message}")
                    documentResult.value = AIResult.Failure(
                        AIError("AI_UNKNOWN_ERROR", it.message.toString(), aiRequestData)
                    )
                }
                .collect {
                    loadingLiveData.value = (false)
                    handleDocumentResponse(aiRequestData, it)
                }
        }
    }

    fun getImagePath(fileName: String): String {
        return CameraFileUtils.getDocumentDir(mApplication) + File.separator + fileName + smartUser.loginMsisdnNumber + ".jpeg"
    }
}
