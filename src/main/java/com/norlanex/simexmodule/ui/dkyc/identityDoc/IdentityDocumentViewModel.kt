/*
 * Drives the identity-document step of a customer journey: capturing the POI front and back pages
 * through aiImpl, matching the customer's live photo against the front, checking QR data and, for
 * Aadhaar back pages, the PIN code's state, and validating the number the user types. The view
 * posts IdentityDocumentAction values through sendIntent, and handleIntent drains them in order,
 * starting a coroutine for each slow action. Results flow back on two unbounded channels.
 * stateChannel carries progress flags, dialogs, toasts, dismissal and loaded config, while
 * aiResultChannel carries the Success or Failure of a capture. Retry counters are split between
 * hyperVergeSession and fields of this object. Captured OCR data, image URIs and face-match
 * details are written into hyperVergeSession, while the chosen document type and number go into
 * simExCustomer.
 */
package com.norlanex.simexmodule.ui.dkyc.identityDoc

import android.app.Activity
import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ai.AIImpl
import com.ai.AIUtil
import com.ai.data.models.AICountPurpose
import com.ai.data.models.AIError
import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.ai.data.models.AIResult
import com.ai.data.models.AIUploadCompareTag
import com.google.gson.Gson
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.model.AppConfigData
import com.norlanex.core.model.SmartUser
import com.norlanex.core.model.StateModel
import com.norlanex.core.model.StateWiseDetailsModelVil
import com.norlanex.core.utils.AadhaarUtils
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.ErrorMessageResolver
import com.norlanex.core.utils.ParseDocConfig
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.hyperverge.HypervergeConfig
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.hyperverge.model.OcrData
import com.norlanex.ekyc.util.SimilarityUtil
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.data.resitory.SimexDkycRepositoryImpl
import com.norlanex.simexmodule.storyboard.BaseSimexViewModel
import com.norlanex.simexmodule.util.FileUtils
import com.norlanex.simexmodule.util.SimExUiUtils
import com.norlanex.simexmodule.util.SimexRepositoryProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.apache.log4j.Logger
import java.io.File

/**
 * Holds no UI of its own; every outcome is posted to stateChannel or aiResultChannel for the view
 * to collect. simExCustomer, smartUser and hyperVergeSession are shared objects that this class
 * both reads and mutates, so their values after a call depend on which path ran.
 */
class IdentityDocumentViewModel(
    private val mApplication: Application,
    private val repositoryProvider: SimexRepositoryProvider,
    private val simExCustomer: SimExCustomer,
    private val smartUser: SmartUser,
    private val aiImpl: AIImpl,
    private val hyperVergeSession: HypervergeSession,
) : BaseSimexViewModel(mApplication) {
    /**
     * Taken once from the provider at construction and used for the CAF-id check, the config fetch
     * and the PIN-code lookup.
     */
    private val dkycRepository: SimexDkycRepositoryImpl =
        repositoryProvider.simexDkycRepository
    /**
     * Written only by checkRetryExhausted and read right after by the two error handlers to build
     * the "attempt(s) left" suffix, so it only holds a meaningful value after that call in the
     * same path.
     */
    private var retryLeft: Int= 0
    /**
     * A capacity of Int.MAX_VALUE is Channel.UNLIMITED in kotlinx.coroutines, so send never
     * suspends; actions queue here until handleIntent takes them one at a time.
     */
    private val intentChannel = Channel<IdentityDocumentAction>(Int.MAX_VALUE)
    /**
     * Public and unbounded like intentChannel; the view collects it for progress flags, dialogs,
     * toasts, dismissal and loaded config. Each element of a channel goes to exactly one receiver,
     * so a single collector should read it.
     */
    val stateChannel: Channel<IdentityDocState> = Channel(Int.MAX_VALUE)
    /**
     * Carries the outcome of a capture: Success once a page is accepted, and Failure for a
     * face-match miss or for a document captured as non-AI.
     */
    val aiResultChannel: Channel<AIResult> = Channel(Int.MAX_VALUE)
    /**
     * Named after the runtime class and created on first use, while tagLogger below is named after
     * the simple class name.
     */
    private val mLogger: Logger by lazy { Logger.getLogger(this::class.java.name) }
    private val tagLogger = Logger.getLogger(IdentityDocumentViewModel::class.java.simpleName)
    /**
     * Counts how often the front capture came back without a valid documentNo in
     * processDocumentResponse; at 3, the next confirm accepts the capture instead of recapturing.
     */
    private var poiBackAttempts = 0
    /**
     * Counts NOT_AVAILABLE QR results in handleQrAvailability; at 3, the message is sent with its
     * flag set to true and without an attempt count.
     */
    private var qrAttempts = 0
    /**
     * Collection starts at construction; actions sent earlier simply wait in the unbounded
     * channel.
     */
    init {
        handleIntent()
    }

    /**
     * consumeAsFlow can be collected only once, and this collection lasts as long as
     * viewModelScope. Each branch either launches its own coroutine or only sends to an unbounded
     * channel, so a slow capture or network call does not hold up later actions.
     */
    private fun handleIntent() {
        viewModelScope.launch {
            intentChannel.consumeAsFlow().collect { action ->
                when (action) {
                    is IdentityDocumentAction.AiVerifyAction -> {
                        captureDocument(action.baseActivity, action.aiRequestData)
                    }
                    is IdentityDocumentAction.ConfigReceivedAction -> {
                        checkCposConfigNeedToSync(action.jsonStringAppConfig, action.activatingMsisdnCircle)
                    }
                    is IdentityDocumentAction.CafIdCheckAction -> {
                        // With the CAF-id check turned off, the step is dismissed with true, the
                        // same value that a "0" error code gives in checkFileNetDocAvailability.
                        if (smartUser.isSimexCafIdCheckEnabled) {
                            checkFileNetDocAvailability()
                        } else {
                            stateChannel.send(IdentityDocState.Dismissed(true))
                        }
                    }
                    is IdentityDocumentAction.ActivityResultAction -> {
                        handleAgentPhotoNotAvailable(action.activity)
                    }
                    else -> {}
                }

            }
        }
    }

    /**
     * Sets the progress flag when the capture flow starts and clears it on each emitted response
     * or on an error. A thrown error is only logged, so no dialog and no retry count follow it.
     */
    private fun captureDocument(activity: BaseActivity, data: AIRequestData) {
        viewModelScope.launch {
            aiImpl.doDocumentCapture(activity, data)
                .onStart { stateChannel.send(IdentityDocState.FlagChanged(true)) }
                .catch { e ->
                    tagLogger.info("##::## catch captureDocument ${e.message}")
                    stateChannel.send(IdentityDocState.FlagChanged(false))
                }
                .collect { response ->
                    stateChannel.send(IdentityDocState.FlagChanged(false))
                    handleDocumentResponse(activity, data, response)
                }
        }
    }

    /**
     * Routes a capture result. A null code goes to the error path, like any unknown code. On
     * success, the front page first goes to a live-photo face match, which only calls
     * handleQrAvailability once the match passes; the back page skips the face match.
     */
    private fun handleDocumentResponse(
        activity: BaseActivity,
        data: AIRequestData,
        response: AIHvTsResponse
    ) {
        val code = response.responseCode
        if (code == null) {
            handleDocumentError(activity, data, response)
            return
        }
        when (code) {
            // the user closed the capture screen, nothing to handle
            "USER_CLOSE_ACTION" -> {}
            "SUCCESS",
            "NON_AI_DOCUMENT_PROCESSED" -> {
                // Fills the comparison fields of the same request object: image 1 is the
                // customer's live photo and image 2 is the just-captured front, so doFaceMatch
                // compares the two for the face-match purpose.
                if (data.isPoiFront) {
                    data.compareImage1 = simExCustomer.imgCustomerLivePhoto
                    data.image1UploadTag = AIUploadCompareTag.CUST_LIVE
                    data.compareImage2 = getDocumentImageUrl(data, response)
                    data.image2UploadTag = AIUploadCompareTag.CUST_POI
                    data.aiCountPurpose = AICountPurpose.FACEMATCH
                    data.aiUploadCompareTag = AIUploadCompareTag.CUST_LIVE_POI
                    compareCustLiveVsPoiPhoto(activity, data, response)
                } else {
                    handleQrAvailability(activity, data, response)
                }
            }
            else -> handleDocumentError(activity, data, response)
        }
    }

    /**
     * Stores the capture's image URI and OCR data in the front or back slot of hyperVergeSession,
     * then asks AIUtil whether QR data is available for this app and document. appName and docName
     * must be non-null, because !! throws otherwise.
     */
    private fun handleQrAvailability(
        activity: BaseActivity,
        data: AIRequestData,
        response: AIHvTsResponse
    ) {
        if (data.isPoiFront) {
            hyperVergeSession.poiFrontImgUri = getDocumentImageUrl(data, response)
            hyperVergeSession.setOcrPoiFront(response.ocrData)
        } else {
            hyperVergeSession.poiBackImgUri = getDocumentImageUrl(data, response)
            hyperVergeSession.setOcrPoiBack(response.ocrData)
        }

        hyperVergeSession.docuTypePoi = data.docName
        val status = AIUtil.checkQrDataAvailableForDocument(
            data.appName!!, data.docName!!, data.isPoi
        )
        tagLogger.info("qrDataAvailableStatus : ${status.name}")
        if (status === AIUtil.QrDataAvailableStatus.NOT_AVAILABLE) {
            // Example: the first NOT_AVAILABLE result raises qrAttempts to 1 and shows the message
            // with " (2 re-take attempts left)" and flag false; the third shows the plain message
            // with flag true.
            qrAttempts++
            val retakeMsg = " (" + (3 - qrAttempts) + " re-take attempts left)"
            if (qrAttempts == 3) {
                sendDataToView(
                    IdentityDocState.ShowMessageWithFlag(mApplication.getString(R.string.alert_title),
                        mApplication.getString(R.string.msg_qr_data_is_not_available), true)
                )
            } else {
                sendDataToView(
                    IdentityDocState.ShowMessageWithFlag(mApplication.getString(R.string.alert_title),
                        mApplication.getString(R.string.msg_qr_data_is_not_available) + retakeMsg, false)
                )
            }
        } else {
            // Only the back page of an Aadhaar document, matched case-insensitively against the
            // two names, goes through the PIN-code check, and only when its OCR has a PIN. Every
            // other accepted page goes straight to processDocumentResponse.
            if (!data.isPoiFront && (data.docName.equals(
                    "UID-Aadhaar Card", true
                ) || data.docName.equals("Aadhaar card", true))
            ) {
                val poiPinCode: String? = getPoiPinCode()
                if (poiPinCode != null) {
                    getPinCodeDetails(poiPinCode, smartUser.userCircle, activity, data, response)
                } else {
                    processDocumentResponse(activity, data, response)
                }
            } else {
                processDocumentResponse(activity, data, response)
            }
        }
    }

    /**
     * The final gate before a page is accepted. Acceptance copies the image into the document
     * folder and posts Success on aiResultChannel.
     */
    private fun processDocumentResponse(
        activity: BaseActivity,
        data: AIRequestData,
        response: AIHvTsResponse
    ) {
        val poiFront: OcrData? = hyperVergeSession.ocrPoiFront
        // A front page whose OCR has no valid documentNo asks the user to retry, with a listener
        // built for each call. Confirming before the third such failure re-runs captureDocument
        // with the same request, while confirming at the third accepts the page anyway; cancelling
        // does nothing. Example: the second failure shows the "till attempt 2" text plus " ,please
        // retry - 1 attempt(s) left".
        if (data.isPoiFront && poiFront != null && !CommonUtils.isValidString(poiFront.documentNo)) {
            poiBackAttempts++
            val retryListener = object : ConfirmListener {
                override fun onConfirm() {
                    if (poiBackAttempts == 3) {
                        uploadCompareImage(data, response)
                        sendAiDataToView(AIResult.Success(response))
                    } else {
                        captureDocument(activity, data)
                    }
                }

                override fun onCancel() {}
            }
            val retryAttemptsLeftMessage = " ,please retry - ${3 - poiBackAttempts} attempt(s) left"
            if (poiBackAttempts == 3) {
                sendDataToView(IdentityDocState.ShowDialogWithCallback(
                    mApplication.getString(R.string.alert_title),
                    String.format(mApplication.getString(R.string.error_msg_unable_to_capture_poi_detail_attempt_3),
                        "POI"), retryListener))
            } else {
                sendDataToView(IdentityDocState.ShowDialogWithCallback(mApplication.getString(R.string.alert_title),
                    String.format(mApplication.getString(R.string.error_msg_unable_to_capture_poi_detail_till_attempt_2),
                        "POI") + retryAttemptsLeftMessage, retryListener))
            }
        } else {
            uploadCompareImage(data, response)
            sendAiDataToView(AIResult.Success(response))
        }
    }

    /**
     * Increments the retry count for the side being captured, which is held in hyperVergeSession,
     * and stores what is left in retryLeft. Example with aiRetryAttempt 3: calls one and two leave
     * 2 and 1 and return false, and call three leaves 0 and returns true. Document errors and
     * face-match errors both call this, so they use up the same count for a side.
     */
    private fun checkRetryExhausted(data: AIRequestData): Boolean {

        if (data.isPoiFront) {
            hyperVergeSession.poiFrontRetryCount = hyperVergeSession.poiFrontRetryCount + 1
            retryLeft =
                smartUser.aiRetryAttempt - hyperVergeSession.poiFrontRetryCount
            return hyperVergeSession.poiFrontRetryCount >= smartUser.aiRetryAttempt

        } else {
            hyperVergeSession.poiBackRetryCount = hyperVergeSession.poiBackRetryCount + 1
            retryLeft =
                smartUser.aiRetryAttempt - hyperVergeSession.poiBackRetryCount
            return hyperVergeSession.poiBackRetryCount >= smartUser.aiRetryAttempt
        }
    }

    private fun handleDocumentError(
        activity: BaseActivity,
        data: AIRequestData,
        response: AIHvTsResponse
    ) {


        // Once the count is exhausted, a hard-stop text is shown through ShowMessage instead of a
        // retry dialog.
        if (checkRetryExhausted(data)) {
            // On a hard stop, a missing responseCode or errorMsg is passed on as an empty string.
            val msg = getDocumentMismatchMessage(data, response.responseCode.orEmpty(), response.errorMsg.orEmpty())
            sendDataToView(IdentityDocState.ShowMessage(mApplication.getString(R.string.alert_title), msg))
            return
        }

        // retryLeft was just set by checkRetryExhausted; for example, it is 2 after the first
        // failure with a limit of 3.
        val attemptMsg = ", please retry - $retryLeft attempt(s) left"
        when (response.responseCode) {
            "AI_DOC_CAPTURE_AS_NON_AI" -> {
                mLogger.info("handleAIDocumentCapturedAsNonAI doc name ${data.docName}")
                // This code shows no dialog. It posts a Failure with code AI_DOC_CAPTURE_AS_NON_AI
                // on aiResultChannel, even though the retry count was still taken above.
                resetDocumentTypePoi()
            }
            "DOCUMENT_TYPE_MISMATCH" -> {
                val message = if (data.isPoiFront)
                    String.format(mApplication.getString(R.string.please_capture_poi_front_page_document), data.docName) + attemptMsg
                else
                    String.format(mApplication.getString(R.string.please_capture_poi_back_page_document), data.docName) + attemptMsg
                val docUrl = getDocumentImageUrl(data, response)
                // Deletes the rejected capture at its image URI before asking for a retake. The
                // same is done for HV_VERHEOFF_ERROR, MISMATCH_POI_ID and the four image codes
                // below, but not for unknown codes.
                CameraFileUtils.deleteIfExists(File(docUrl).absolutePath)
                sendDataToView(IdentityDocState.ShowDialog(mApplication.getString(R.string.alert_title), message))
            }
            "HV_VERHEOFF_ERROR" -> {
                val docUrl = getDocumentImageUrl(data, response)
                CameraFileUtils.deleteIfExists(File(docUrl).absolutePath)
                val message = mApplication.getString(R.string.aadhaar_card_number_seems_to_be_invalid) + attemptMsg
                sendDataToView(IdentityDocState.ShowMessage(mApplication.getString(R.string.alert_title), message))
            }
            "MISMATCH_POI_ID" -> {
                val docUrl = getDocumentImageUrl(data, response)
                CameraFileUtils.deleteIfExists(File(docUrl).absolutePath)
                sendDataToView(IdentityDocState.ShowDialog(mApplication.getString(R.string.alert_title), response.errorMsg!! + attemptMsg))
            }
            "INCOMPLETE_DOCUMENT",
            "SANITY_ERROR",
            "DOC_IMAGE_NOT_LIVE",
            "INVALID_DOC_IMAGE" -> {
                val docUrl = getDocumentImageUrl(data, response)
                CameraFileUtils.deleteIfExists(File(docUrl).absolutePath)
                sendDataToView(IdentityDocState.ShowDialog(
                    mApplication.getString(R.string.alert_title),
                    response.errorMsg.toString() + attemptMsg
                ))
            }

            else -> {
                sendDataToView(IdentityDocState.ShowDialog(
                    mApplication.getString(R.string.alert_title),
                    response.errorMsg + attemptMsg
                ))
            }
        }
    }

    /**
     * Chooses where the captured image lives. With isTrustVision set, it returns the front or back
     * URL from tvDetectionResult, chosen by isFrontDocument; otherwise it returns
     * compressedImageUri. The !! calls throw NullPointerException when the chosen value is
     * missing, so callers need a response that carried an image.
     */
    private fun getDocumentImageUrl(data: AIRequestData, response: AIHvTsResponse): String {
        return if (smartUser.isTrustVision) {
            val detection = response.tvDetectionResult
            if (data.isFrontDocument) detection?.idFrontImageUrl!! else detection?.idBackImageUrl!!
        } else {
            response.hvResponse?.compressedImageUri!!
        }
    }

    /**
     * Ends the capture as a Failure on aiResultChannel, using the "AI doc not selected" text
     * formatted with "POI".
     */
    private fun resetDocumentTypePoi() {
        mLogger.info("resetDocumentType POI")
        val msg = String.format(mApplication.getString(R.string.error_msg_ai_doc_not_selected),
            "POI")
        sendAiDataToView(AIResult.Failure(AIError("AI_DOC_CAPTURE_AS_NON_AI", msg)))
    }

    /**
     * Builds the hard-stop text once retries are exhausted. Each known code gets its retry text
     * followed by the "journey is cancelled" suffix instead of an attempt count, the
     * server-message group uses serverMsg, and any other code gets a fixed message.
     */
    private fun getDocumentMismatchMessage(data: AIRequestData, code: String, serverMsg: String): String {
        val attemptMsg = mApplication.getString(R.string.hence_journey_is_cancelled_msg)
        return when (code) {
            "DOCUMENT_TYPE_MISMATCH" -> {
                val message = if (data.isPoiFront)
                    String.format(mApplication.getString(R.string.please_capture_poi_front_page_document),
                        data.docName)
                else
                    String.format(mApplication.getString(R.string.please_capture_poi_back_page_document),
                        data.docName)
                "$message $attemptMsg"
            }
            "HV_VERHEOFF_ERROR" ->
                mApplication.getString(R.string.aadhaar_card_number_seems_to_be_invalid_hardstop_msg) + " " + attemptMsg
            "MISMATCH_POI_ID",
            "INCOMPLETE_DOCUMENT",
            "SANITY_ERROR",
            "DOC_IMAGE_NOT_LIVE",
            "INVALID_DOC_IMAGE" -> "$serverMsg $attemptMsg"
            else -> mApplication.getString(R.string.cust_id_sanity_not_detect_hardstop)
        }
    }

    /**
     * Decides whether the live photo matches the POI front. A true match flag alone is not enough:
     * the score must also reach the threshold for the active engine, which is read from smartUser
     * as a string.
     */
    private fun handleFaceMatchResponse(
        activity: BaseActivity,
        data: AIRequestData,
        response: AIHvTsResponse,
        faceMatchResponse: AIHvTsResponse
    ) {
        if(faceMatchResponse.isFaceMatched){
            val score = faceMatchResponse.faceMatchScore
            val matchScore = score.toFloat()
            val thresholdValueStr = if (smartUser.isTrustVision) smartUser.simexCustomerFaceMatchScoreTs
            else smartUser.simexCustomerFaceMatchScoreHv
            // Used when the configured threshold string is not a number. Example: threshold "70"
            // with score "72.5" passes, while threshold "abc" falls back to 20.0.
            var thresholdValue = 20.0f
            try {
                thresholdValue = thresholdValueStr.toFloat()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            mLogger.info("onSuccess simexHV startFaceMatch thresholdValue $thresholdValue")
            // A score of exactly -1 also counts as a pass. handleQrAvailability is called before
            // handleFaceMatchSuccess stores the score and match details in hyperVergeSession.
            if (matchScore >= thresholdValue || matchScore == -1f) {
                handleQrAvailability(activity, data, response)
                handleFaceMatchSuccess(score, faceMatchResponse)
            } else {
                // A low score and a false match flag are both reported under the same code, so
                // they share one message and one retry count.
                faceMatchResponse.responseCode = "FACE_NOT_MATCH_WITH_POI_PHOTO"
                handleFaceMatchError(faceMatchResponse, data)
            }
        } else {
            faceMatchResponse.responseCode = "FACE_NOT_MATCH_WITH_POI_PHOTO"
            handleFaceMatchError(faceMatchResponse, data)
        }
    }

    /**
     * Stores the score and the match outcome for the active engine. The isTrustVision branch keeps
     * only the matchResult name; the other branch keeps confidence, match and to-be-reviewed
     * flags, and its !! on conf throws if the result block is missing.
     */
    private fun handleFaceMatchSuccess(score: String, faceMatchResponse: AIHvTsResponse) {
        hyperVergeSession.faceMatchScore = score
        if (smartUser.isTrustVision) {
            val detection = faceMatchResponse.tvDetectionResult
            val faceCompareResult = detection?.faceCompareResult
            val matchResult = faceCompareResult?.matchResult
            hyperVergeSession.setFaceMatch(matchResult?.name)
        } else {
            val hvFaceMatch = faceMatchResponse.hvFaceMatch
            val result = hvFaceMatch?.result
            hyperVergeSession.matchConfidence = result?.conf!!
            hyperVergeSession.faceMatch = result?.match
            hyperVergeSession.faceMatchToBeReviewe = result?.toBeReviewed
        }
        sendDataToView(IdentityDocState.FlagChanged(false))
    }


    /**
     * Shows a hard stop when retries run out; otherwise it posts a Failure on aiResultChannel so
     * the view can start another capture. At the hard stop, responseCode and errorMsg must be
     * non-null because of the !! calls.
     */
    private fun handleFaceMatchError(response: AIHvTsResponse, data: AIRequestData) {
        if (checkRetryExhausted(data)){
            val msg = getFaceMatchErrorMessage(response.responseCode!!, response.errorMsg!!)
            sendDataToView(IdentityDocState.ShowMessage(mApplication.getString(R.string.alert_title), msg))
            return
        }
        val attemptMsg = " - $retryLeft attempt(s) left"
        when (response.responseCode) {
            "FACE_NOT_MATCH_WITH_POI_PHOTO" -> {
                val msg = mApplication.getString(R.string.cust_face_not_match_with_custPOI) + " " + attemptMsg
                sendAiDataToView(AIResult.Failure(AIError("FACE_NOT_MATCH_WITH_POI_PHOTO", msg)))
            }
            "FACE_NOT_DETECTED" -> {
                val msg = mApplication.getString(R.string.face_not_found) + " " + attemptMsg
                sendAiDataToView(AIResult.Failure(AIError("FACE_NOT_DETECTED", msg)))
            }
            "FACE_MATCH_API_FAILED",
            "FACE_COMPARISON_API_FAILED" -> {
                // Both API-failure codes are reported under FACE_COMPARISON_API_FAILED, and this
                // text comes from the ekyc module's own string resource rather than this module's.
                val msg = mApplication.getString(com.norlanex.ekyc.R.string.cust_face_not_match_with_custPOI) + " " + attemptMsg
                sendAiDataToView(AIResult.Failure(AIError("FACE_COMPARISON_API_FAILED", msg)))
            }
            else -> {
                val msg = response.errorMsg + " " + attemptMsg
                sendAiDataToView(AIResult.Failure(AIError(response.responseCode, msg)))
            }
        }
    }

    /**
     * FACE_NOT_DETECTED gets its hard-stop text without the cancellation suffix; every other code
     * has the suffix appended.
     */
    private fun getFaceMatchErrorMessage(code: String, serverMsg: String): String {
        val attemptMsg = mApplication.getString(R.string.hence_journey_is_cancelled_msg)
        return when (code) {
            "FACE_NOT_MATCH_WITH_POI_PHOTO",
            "FACE_COMPARISON_API_FAILED" -> {
                mApplication.getString(R.string.cust_face_not_match_with_custpoi_hardstop_msg) + " " + attemptMsg
            }
            "FACE_NOT_DETECTED" ->
                mApplication.getString(R.string.face_not_found_hardstop_msg)
            else -> mApplication.getString(R.string.cust_face_not_match_with_custPOI_hardstop) + " " + attemptMsg
        }
    }

    /**
     * Strips every non-digit from both numbers. When one has exactly 4 digits and the other at
     * least 4, the longer one is cut to its last 4 so a masked number can be compared. Example:
     * "XXXX XXXX 9012" and "1234 5678 9012" become "9012" and "123456789012", then both "9012".
     * Equal lengths, or any other mix, come back unchanged after stripping. Index 0 holds the
     * first argument and index 1 the second.
     */
    private fun doAdharNumberFilteration(oldAdhar: String, ocrAdhar: String): Array<String?> {
        var oldAdhar = oldAdhar
        var ocrAdhar = ocrAdhar
        mLogger.info("doAdharNumberFilteration i/p ::oldAdhar $oldAdhar")
        mLogger.info("doAdharNumberFilteration i/p ::ocrAdhar $ocrAdhar")
        oldAdhar = oldAdhar.replace(Regex("[^0-9]"), "")
        ocrAdhar = ocrAdhar.replace(Regex("[^0-9]"), "")
        mLogger.info("doAdharNumberFilteration remove non digit ::oldAdhar $oldAdhar")
        mLogger.info("doAdharNumberFilteration remove non digit ::ocrAdhar $ocrAdhar")
        val adhar = arrayOfNulls<String>(2)
        if (oldAdhar.length == ocrAdhar.length) {
            adhar[0] = oldAdhar
            adhar[1] = ocrAdhar
        } else if (oldAdhar.length == 4 && ocrAdhar.length >= 4) {
            ocrAdhar = ocrAdhar.substring(ocrAdhar.length - 4)
            adhar[0] = oldAdhar
            adhar[1] = ocrAdhar
        } else if (ocrAdhar.length == 4 && oldAdhar.length >= 4) {
            oldAdhar = oldAdhar.substring(oldAdhar.length - 4)
            adhar[0] = oldAdhar
            adhar[1] = ocrAdhar
        } else {
            adhar[0] = oldAdhar
            adhar[1] = ocrAdhar
        }
        mLogger.info("doAdharNumberFilteration o/p ::oldAdhar $oldAdhar")
        mLogger.info("doAdharNumberFilteration o/p ::ocrAdhar $ocrAdhar")
        return adhar
    }

    /**
     * Warns the agent only when a historical photo path is set but the file is gone and the
     * activity is non-null and not finishing. RET users get a different text from all other user
     * types, and the strings are read from the activity rather than the application.
     */
    private fun handleAgentPhotoNotAvailable(activity: Activity?) {
        viewModelScope.launch {
            val agentPhotoPath = smartUser.agentHistoricalPhotoPath
            if (CommonUtils.isValidString(agentPhotoPath)){
                if (!(File(agentPhotoPath).exists())) {
                    if (activity != null && !activity.isFinishing){
                        if (smartUser.userType.equals("RET", true)) {
                            stateChannel.send(IdentityDocState.ShowMessage(
                                activity.getString(R.string.alert_title),
                                activity.getString(R.string.agent_permanant_photo_simex_ret)))
                        } else {
                            stateChannel.send(IdentityDocState.ShowMessage(
                                activity.getString(R.string.alert_title),
                                activity.getString(R.string.agent_permanant_photo_simex_sba)))
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the CAF-id check with the customer's circle, subscriber, transaction, contract, mobile
     * number, activation date and brand. The progress flag is set on start and cleared on each
     * result or on an error. Because catch comes after onEach, it also handles exceptions thrown
     * there, and an error ends the check without a Dismissed state.
     */
    private fun checkFileNetDocAvailability() {
        viewModelScope.launch {
            dkycRepository.getFileNetDocAvailability(
                simExCustomer.circle,simExCustomer.subscriberId,
                simExCustomer.cposTransactionId,simExCustomer.contractType,
                simExCustomer.customerMobileNo,simExCustomer.activationDate,
                simExCustomer.selectedBrand
            )
                .onStart { stateChannel.send(IdentityDocState.FlagChanged(true)) }
                .onEach { result ->
                    stateChannel.send(IdentityDocState.FlagChanged(false))
                    val fileNet = result.value
                    // Only an explicit error code other than "0" stops the journey; a missing
                    // reply lets it go on.
                    if (fileNet != null && CommonUtils.isValidString(fileNet.errorCode)) {
                        tagLogger.info("##::## getFileNetDocAvailability error code: ${fileNet.errorCode} errorMessage: ${fileNet.errorDescription}")
                        // Gives Dismissed(true) only for the code "0", compared
                        // case-insensitively; for example, "E101" gives Dismissed(false).
                        stateChannel.send(IdentityDocState.Dismissed(fileNet.errorCode.equals("0", true)))
                    } else {
                        tagLogger.info("##::## Failed in getFileNetDocAvailability reason data is null")
                        stateChannel.send(IdentityDocState.Dismissed(true))
                    }
                }
                .catch { e ->
                    tagLogger.info("##::## catch getFileNetDocAvailability ${e.message}")
                    stateChannel.send(IdentityDocState.FlagChanged(false))
                }
                .collect()
        }
    }

    /**
     * Prefers the config JSON handed in by the view. It falls back to the network fetch when that
     * string is invalid, when it parses to null or when smartUser.isTNCircleLogin is set; in those
     * cases getCposConfig's onCompletion clears the progress flag, not this method.
     */
    private suspend fun checkCposConfigNeedToSync(circleConfig: String, circle: String) {
        viewModelScope.launch {
            stateChannel.send(IdentityDocState.FlagChanged(true))
            if (!CommonUtils.isValidString(circleConfig)) {
                getCposConfig(circle)
                return@launch
            }
            // The regex replaces bare JSON null values that follow ':', '[' or ',' and come before
            // ',', '}' or ']' with the string "--", keeping the whitespace. For example, {"a":
            // null,"b":[null]} becomes {"a": "--","b":["--"]}. A quoted "null" is left alone
            // because a quote comes before it.
            val appConfigData =
                Gson().fromJson(circleConfig.replace("(?<=[:\\[,])(\\s*)null(?=\\s*[,}\\]])".toRegex(), "\$1\"--\""), AppConfigData::class.java)
            if (appConfigData == null) {
                getCposConfig(circle)
                return@launch
            }
            if(smartUser.isTNCircleLogin){
                getCposConfig(circle)
                return@launch
            }
            simExCustomer.appConfigData = appConfigData
            stateChannel.send(IdentityDocState.FlagChanged(false))
            stateChannel.send(IdentityDocState.ConfigLoaded(appConfigData))

        }
    }
    /**
     * onCompletion comes before catch in the chain, so the progress flag is cleared after success
     * and after failure alike, and errors are then only printed. A result without a value shows
     * its message as a toast.
     */
    private fun getCposConfig(circle: String) {
        viewModelScope.launch {
            dkycRepository.getCposConfig(circle)
                .onStart { stateChannel.send(IdentityDocState.FlagChanged(true)) }
                .onEach { result ->
                    result.value?.let { handleCposConfigResponse(it) }
                        ?: stateChannel.send(IdentityDocState.ShowToast(result.message.toString()))
                }
                .onCompletion { stateChannel.send(IdentityDocState.FlagChanged(false)) }
                .catch { e -> e.printStackTrace() }
                .collect()
        }
    }

    /**
     * Only exceptionCode "1000" with a non-null document list counts as success here. In that case
     * the config is kept on simExCustomer, written to the CposConfigStandardizationV1 JSON file
     * and announced with ConfigLoaded. Any other code shows the message that ErrorMessageResolver
     * gives for it.
     */
    private suspend fun handleCposConfigResponse(appConfigData: AppConfigData) {
        viewModelScope.launch {
            if (appConfigData.exceptionCode == "1000") {
                if (appConfigData.simexDocumentList != null) {
                    simExCustomer.appConfigData = appConfigData
                    com.norlanex.core.utils.FileUtils.writeJsonFile(mApplication, "CposConfigStandardizationV1", Gson().toJson(appConfigData))
                    stateChannel.send(IdentityDocState.ConfigLoaded(appConfigData))
                } else {
                    stateChannel.send(IdentityDocState.ShowToast(mApplication.getString(R.string.unable_to_load_list_of_poa_paa_document)))
                }
            } else {
                stateChannel.send(IdentityDocState.ShowDialog(mApplication.getString(R.string.alert),
                    ErrorMessageResolver.getErrorMessage(appConfigData.exceptionCode, mApplication)))
            }
        }
    }

    /**
     * Runs the face match on the request filled in by handleDocumentResponse. It passes the match
     * result, together with the original capture response, to handleFaceMatchResponse, which still
     * needs that capture for its image URI and OCR data. An error is logged and only clears the
     * progress flag.
     */
    private fun compareCustLiveVsPoiPhoto(
        activity: BaseActivity,
        data: AIRequestData,
        response: AIHvTsResponse
    ) {
        viewModelScope.launch {
            aiImpl.doFaceMatch(activity, data)
                .onStart { stateChannel.send(IdentityDocState.FlagChanged(true)) }
                .catch { e ->
                    tagLogger.info("##::## catch compareCustLiveVsPoiPhoto ${e.message}")
                    stateChannel.send(IdentityDocState.FlagChanged(false))
                }
                .collect { faceMatchResponse ->
                    stateChannel.send(IdentityDocState.FlagChanged(false))
                    handleFaceMatchResponse(activity, data, response, faceMatchResponse)

                }
        }
    }
    /**
     * Copies the accepted image to the document folder under a name built from imageName;
     * imageName must be set, because !! throws otherwise.
     */
    private fun uploadCompareImage(data: AIRequestData, response: AIHvTsResponse) {
        val docUrl: String = getDocumentImageUrl(data, response)
        aiImpl.copyFile(docUrl, getImageFilePath(data.imageName!!))
    }

    /**
     * Joins the document folder, the file name and the customer msisdn with no separator between
     * the last two, ending in .png. For example, the name "poiFront" with msisdn M gives
     * <documents>/poiFrontM.png.
     */
    fun getImageFilePath(fileName: String): String =
        FileUtils.getDocumentPath(mApplication) +
                File.separator + fileName + simExCustomer.msisdn + ".png"

    /**
     * Returns the back page's OCR PIN only when it is a valid string; otherwise it returns null,
     * which makes the caller skip the PIN lookup.
     */
    private fun getPoiPinCode(): String? {
        val poiBack = hyperVergeSession.ocrPoiBack
        if (poiBack != null && CommonUtils.isValidString(poiBack.pin)) {
            return poiBack.pin
        }
        return null
    }

    /**
     * Looks up the state details of the PIN for the user's circle. Progress is shown while the
     * lookup runs and cleared on completion, a result without a value shows its message as a
     * toast, and errors are only printed.
     */
    private fun getPinCodeDetails(
        pinCode: String, circle: String, activity: BaseActivity,
        data: AIRequestData, response: AIHvTsResponse
    ) {
        viewModelScope.launch {
           dkycRepository.getPinCodeDetails(pinCode, circle)
               .onStart { stateChannel.send(IdentityDocState.FlagChanged(true)) }
               .onEach { vilData ->
                   vilData.value?.let { handlePinCodeDetailsResponse(it, activity, data, response) }
                       ?: stateChannel.send(IdentityDocState.ShowToast(vilData.message.toString()))
               }
               .onCompletion { stateChannel.send(IdentityDocState.FlagChanged(false)) }
               .catch { e -> e.printStackTrace() }
               .collect()
        }
    }

    private suspend fun handlePinCodeDetailsResponse(
        result: StateWiseDetailsModelVil, activity: BaseActivity,
        data: AIRequestData, response: AIHvTsResponse
    ) {
        viewModelScope.launch {
            // An error answer shows its message. With any other state code, nothing is sent from
            // this path.
            if (hasValidStateCode(result)){
                // A matching state sends the page on to processDocumentResponse, which either
                // accepts it or asks for a front retake.
                processDocumentResponse(activity, data, response)
            } else if (!result.exceptionCode.equals("1000", true)) {
                stateChannel.send(IdentityDocState.ShowDialog(mApplication.getString(R.string.alert),
                    ErrorMessageResolver.getErrorMessage(result.exceptionCode, mApplication)))
            }
        }
    }

    /**
     * Returns true as soon as any state in the list has the code "13", "14" or "23", compared
     * case-insensitively. A null list, or a list with no such state, gives false.
     */
    private fun hasValidStateCode( result: StateWiseDetailsModelVil
    ):Boolean {
        val stateModels = result.stateList as ArrayList<StateModel>?
        if (stateModels != null) {
            for (state in stateModels) {
                val stateCode = state.stateCode
                if (stateCode.equals("13", true)
                    || stateCode.equals("14", true)
                    || stateCode.equals("23", true)) {
                    return true
                }
            }
        }
        return false
    }


    /*-----------------------------------ui----------------------------------------*/

    private fun sendAiDataToView(data: AIResult) {
        // Launched so that plain functions and listener callbacks can post without suspending; the
        // channel is unbounded, so the send itself never waits.
        viewModelScope.launch {
            aiResultChannel.send(data)
        }
    }

    /**
     * Same pattern for stateChannel; most dialog and message paths in this class post through
     * here.
     */
    private fun sendDataToView(data: IdentityDocState) {
        viewModelScope.launch {
            stateChannel.send(data)
        }
    }

    /**
     * The returned Job completes once the action is queued, not once it has been handled.
     */
    fun sendIntent(intent: IdentityDocumentAction): Job {
        return viewModelScope.launch {
            intentChannel.send(intent)

        }
    }

    /**
     * Runs its checks in order, and the first failure posts its toast or dialog and returns false.
     * The checks are: document type still "Select", Aadhaar number too short, the isValidVerhoeff
     * check, remark validity, then the saved front and back images. Passing all of them records
     * the document and returns the inverse of validatePoiNumber, where true means a mismatch was
     * shown.
     */
    suspend fun validateUserInput(docType: String, validationRequired: Boolean, docNumber: String): Boolean {
        if (docType.equals("Select", true)) {
            stateChannel.send(
                IdentityDocState.ShowToast(
                    mApplication.getString(R.string.error_message_select_doc_type)
                )
            )
            return false
        }

        if (!isDocumentInputValid(validationRequired, docNumber)) {
            val msg = String.format(mApplication.getString(R.string.error_message_valid_document_number), docType)
            stateChannel.send(IdentityDocState.ShowToast(msg))
            return false
        }

        val isVerheoffValid = validateVerheoff(validationRequired, docNumber)
        if (!isVerheoffValid) {
            return false
        }

        if (SimExUiUtils.isValidRemark(docNumber, docType)) {
            if (!CameraFileUtils.fileExistsAtRoot(simExCustomer.imgPoiFirstPage)) {
                val msg = String.format(mApplication.getString(R.string.error_message_attach_poi_front), docType)
                stateChannel.send(IdentityDocState.ShowDialog(mApplication.getString(R.string.alert), msg))
                return false
            }
            if (!CameraFileUtils.fileExistsAtRoot(simExCustomer.imgPoiSecondPage)) {
                val msg = String.format(mApplication.getString(R.string.error_message_attach_poi_back), docType)
                stateChannel.send(IdentityDocState.ShowDialog(mApplication.getString(R.string.alert), msg))
                return false
            }

            // These are set before the number comparison, so they stay set even when
            // validatePoiNumber then reports a mismatch. Example: " PAN " and "ABCDE1234F " are
            // stored as "PAN:ABCDE1234F".
            simExCustomer.detailsOfDocument = "${docType.trim()}:${docNumber.trim()}"
            simExCustomer.isNeedToBlockFromHome = true
            return !validatePoiNumber(docType, docNumber)
        } else {
            val msg = String.format(mApplication.getString(R.string.error_message_valid_document_number), docType)
            stateChannel.send(IdentityDocState.ShowToast(msg))
            return false
        }
    }

    /**
     * Public form of the same length rule that validateUserInput applies.
     */
    fun isProceedEnabled(validationRequired: Boolean, docNumber: String) = isDocumentInputValid(validationRequired, docNumber)

    /**
     * Checks only Aadhaar input with validation required, and only its length: for example, 11
     * characters fail while 12 or more pass. Every other document passes.
     */
    private fun isDocumentInputValid(validationRequired: Boolean, docNumber: String): Boolean {
        return !(HypervergeConfig.isAadhaarCard(simExCustomer.docNameAI) &&
                validationRequired && docNumber.length < 12)
    }


    /**
     * Returns true when the entered number was rejected and a dialog was shown, and false when it
     * was accepted and stored. The comparison only runs if the server doc config for this type
     * contains the previously stored POI type; otherwise the new type and number are stored with
     * confidence "-1".
     */
    private fun validatePoiNumber(docType: String, poiNumberInput: String): Boolean {
        var oldPoiNumberTemp = CommonUtils.nonEmptyOrEmpty(simExCustomer.poiNumber.trim())
        val oldPoiType = CommonUtils.nonEmptyOrEmpty(simExCustomer.poiType).trim()

        val serverDocConfig = ParseDocConfig.getDocConfig(docType, simExCustomer.appConfigData)

        if (serverDocConfig.contains(oldPoiType)) {
            // For Aadhaar, both numbers are normalised by doAdharNumberFilteration, which also
            // replaces oldPoiNumberTemp; if that throws, the raw input is compared instead.
            val documentNumberTemp = if (HypervergeConfig.isAadhaarCard(simExCustomer.docNameAI)) {
                try {
                    val stringArray = doAdharNumberFilteration(oldPoiNumberTemp, poiNumberInput)
                    oldPoiNumberTemp = stringArray[0]
                    stringArray[1]!!
                } catch (e: Exception) {
                    e.printStackTrace()
                    mLogger.info("oldPoiNumberTemp:: ${e.localizedMessage}")
                    poiNumberInput
                }
            } else poiNumberInput

            mLogger.info("oldPoiNumberTemp:: $oldPoiNumberTemp")
            mLogger.info("documentNumberTemp:: $documentNumberTemp")

            val actualValue = SimilarityUtil.similarityPercent(oldPoiNumberTemp, documentNumberTemp)
            mLogger.info("actualValue:: $actualValue")

            // Aadhaar and PAN need an exact, case-insensitive match, and the similarity percentage
            // is only recorded as the confidence. Other documents pass when the percentage reaches
            // poiThreashHold.
            if (HypervergeConfig.isAadhaarCard(simExCustomer.docNameAI) ||
                HypervergeConfig.isPanCard(simExCustomer.docNameAI)) {

                if (documentNumberTemp.equals( oldPoiNumberTemp,true)) {
                    simExCustomer.poiType = docType
                    simExCustomer.poiNumber = poiNumberInput.trim()
                    HypervergeSession.getInstance().setPoiNumberConfidence("" + actualValue)
                    return false

                }else {
                    sendDataToView(IdentityDocState.ShowDialog(mApplication.getString(R.string.alert),
                        mApplication.getString(R.string.old_poi_new_poi_number_mismatch)))
                    return true
                }

            } else {
                if (actualValue >= smartUser.poiThreashHold.toInt()) {
                    simExCustomer.poiType = docType
                    simExCustomer.poiNumber = poiNumberInput.trim()
                    HypervergeSession.getInstance().setPoiNumberConfidence("" + actualValue)
                    return false
                } else {
                    // Below the threshold, a two-button dialog is shown and true is returned at
                    // once. Only onCancel stores the entered type, number and confidence;
                    // onConfirm leaves them unchanged.
                    val listener = object : ConfirmListener {
                        override fun onConfirm() {}

                        override fun onCancel() {
                            simExCustomer.poiType = docType
                            simExCustomer.poiNumber = poiNumberInput.trim()
                            HypervergeSession.getInstance().setPoiNumberConfidence("" + actualValue)
                        }
                    }

                    sendDataToView(IdentityDocState.ShowConfirmDialog(
                        mApplication.getString(R.string.alert),
                        mApplication.getString(R.string.poi_details_not_match_with_records),
                        "Retake",
                        "Continue",
                        listener
                    ))
                    return true
                }
            }
        } else {
            simExCustomer.poiType = docType
            simExCustomer.poiNumber = poiNumberInput.trim()
            HypervergeSession.getInstance().setPoiNumberConfidence("-1")
            return false
        }
    }

    /**
     * Runs isValidVerhoeff only for Aadhaar with validation required, exactly 12 characters and
     * the feature enabled, so a 13-character input, for instance, is not checked. A failed check
     * increments verheoffCount, reports the number through sendVerhoeffFailureEvent under the tag
     * DKYC_SIMEX, shows an error and returns false.
     */
    suspend fun validateVerheoff(validationRequired: Boolean, aadhaarNumber: String): Boolean {
        val needToValidate = HypervergeConfig.isAadhaarCard(simExCustomer.docNameAI) &&
                validationRequired &&
                aadhaarNumber.length == 12 &&
                smartUser.isVerheoffEnabled &&
                !AadhaarUtils.isValidVerhoeff(aadhaarNumber)

        if (needToValidate) {
            val newValue = simExCustomer.verheoffCount + 1
            simExCustomer.verheoffCount = newValue

            CommonUtils.sendVerhoeffFailureEvent(mApplication, "DKYC_SIMEX", aadhaarNumber)

            val msg = mApplication.getString(R.string.please_enter_valid_aadhaar_number)
            stateChannel.send(IdentityDocState.ShowErrorCode("try again!", msg, R.drawable.ic_alert))
            return false
        }
        return true
    }

}
