/*
 * Runs face and document checks through the HyperSnap SDK's capture activities and network helper.
 * Each SDK callback is wrapped in suspendCancellableCoroutine, so the caller awaits one (error,
 * response) pair. A flow starts a capture or a call, sends any SDK error to errorResponse, and
 * counts the attempt with updateAICount. It then parses the apiResult JSON with Gson into
 * LiveFace, OcrResult or FaceMatch and builds the result with generateResponse. The capture flows
 * cast the context to Activity, so they need an Activity context.
 */
package com.ai

import android.app.Activity
import android.content.Context
import co.hyperverge.hypersnapsdk.activities.HVDocsActivity
import co.hyperverge.hypersnapsdk.activities.HVFaceActivity
import co.hyperverge.hypersnapsdk.network.HVNetworkHelper
import co.hyperverge.hypersnapsdk.objects.HVError
import co.hyperverge.hypersnapsdk.objects.HVFaceConfig
import co.hyperverge.hypersnapsdk.objects.HVResponse
import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.google.gson.Gson
import com.norlanex.core.dbhelper.room.AIReportRepository
import com.norlanex.ekyc.hyperverge.HypervergeConfig
import com.norlanex.ekyc.hyperverge.model.FaceMatch
import com.norlanex.ekyc.hyperverge.model.LiveFace
import com.norlanex.ekyc.hyperverge.model.OcrResult
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * The HyperVerge (HyperSnap SDK) provider, under the same contract as AIRalnoNexImpl: each call
 * resumes with an AIHvTsResponse whose responseCode is SUCCESS or the reason it failed.
 */
object AIHyperVergeImpl : BaseAIImpl() {

    /** Live selfie with the liveness check. */
    override suspend fun runDocumentScan(context: Context, aiRequestData: AIRequestData, aiReportRepository: AIReportRepository): AIHvTsResponse {
        // The liveness endpoint, the camera side and the two background and eyes-closed parameters
        // all come from the request before the activity starts.
        val config = HVFaceConfig()
        config.setLivenessEndpoint(HypervergeConfig.LIVENESS_URL)
        config.setShouldUseBackCamera(aiRequestData.isCameraBack)
        config.setLivenessAPIParameters(
            JSONObject().put("allowOnlyWhiteBackground", aiRequestData.isAllowOnlyWhiteBackground)
                .put("allowEyesClosed", aiRequestData.isAllowEyesClosed)
        )
        // AIUtil.addJourneyHeader adds to this same header object, so it has to run before the
        // headers are handed to the config.
        val header = JSONObject().put("transactionId", aiRequestData.transactionId)
        AIUtil.addJourneyHeader(aiRequestData.aiApiStatus, header)
        config.setLivenessAPIHeaders(header)
        // The callback resumes only while the continuation is active, so a callback after
        // cancellation does not resume it again.
        val (error, response) = suspendCancellableCoroutine<Pair<HVError?, HVResponse?>> { cont ->
            HVFaceActivity.start(context as Activity, config) { e, r -> if (cont.isActive) cont.resume(e to r) }
        }
        // SDK errors return here before the count below, because errorResponse counts them itself,
        // except a user cancel.
        if (error != null) {
            return errorResponse(error, aiRequestData, aiReportRepository)
        }
        // The attempt is counted as soon as the SDK answers without error, before the result is
        // judged, so a failed liveness check still counts.
        updateAICount(aiRequestData, aiReportRepository)
        val aiResponse = AIHvTsResponse(hvResponse = response)
        // When the response or its apiResult is null, toString gives "null", which Gson parses to
        // null, so liveFace is null and the check below fails.
        val liveFace = Gson().fromJson(response?.apiResult.toString(), LiveFace::class.java)
        aiResponse.hvLiveFaceResponse = liveFace
        // The score is "-1" when there is no result or no livenessScore.
        aiResponse.faceMatchScore = liveFace?.result?.livenessScore ?: "-1"
        // The check passes only when statusCode is "200" and live is "yes" in any case. For
        // example, statusCode "200" with live "no" gives LIVE_PHOTO_FAILED, and so does a null
        // result.
        if (liveFace?.statusCode != "200" || !liveFace.result?.live.equals("yes", ignoreCase = true)) {
            return generateResponse("LIVE_PHOTO_FAILED", "Live photo check failed", aiResponse)
        }
        // false marks this as the face flow, while the OCR flow passes true. The request id is ""
        // when the header is missing.
        handleTimeStamp(false, requestId(response), aiRequestData)
        return generateResponse("SUCCESS", "Success", aiResponse)
    }

    /** One side of a document, read by OCR when the document is one the AI supports. */
    override suspend fun runLivenessCheck(context: Context, aiRequestData: AIRequestData, aiReportRepository: AIReportRepository): AIHvTsResponse {
        val (error, response) = captureDocument(context, aiRequestData)
        if (error != null) {
            return errorResponse(error, aiRequestData, aiReportRepository)
        }
        val aiResponse = AIHvTsResponse(hvResponse = response, isFrontDocument = aiRequestData.isFrontDocument, isPoi = aiRequestData.isPoi)
        // Unsupported documents return right after capture, with no OCR call and no count.
        if (!aiRequestData.isSupported) {
            return generateResponse("NON_AI_DOCUMENT_PROCESSED", "Success", aiResponse)
        }
        val (ocrError, ocrResponse) = callOcr(context, HypervergeConfig.DOCS_URL, response!!.imageURI, aiRequestData)
        // The count runs once the OCR call returns, whether or not it failed, so errorResponse is
        // passed counted = true and does not count a second time.
        updateAICount(aiRequestData, aiReportRepository)
        if (ocrError != null) {
            return errorResponse(ocrError, aiRequestData, aiReportRepository, counted = true)
        }
        val ocrResult = Gson().fromJson(ocrResponse?.apiResult.toString(), OcrResult::class.java)
        // Only the first page of the OCR result is used. An empty list gives null, which ends in
        // INVALID_DOC_IMAGE.
        val page = ocrResult?.result?.firstOrNull()
        if (ocrResult?.statusCode != "200" || page == null) {
            return generateResponse("INVALID_DOC_IMAGE", "Document not read, please try again", aiResponse)
        }
        // A page with no type is checked as "", against the document type the request asks for.
        if (!AIUtil.isDocumentTypeValid(aiRequestData, page.type ?: "")) {
            return generateResponse("MISMATCH_POI_ID", "Please capture ${aiRequestData.docName}", aiResponse)
        }
        // The timestamp takes the request id of the OCR response, not of the capture.
        handleTimeStamp(true, requestId(ocrResponse), aiRequestData)
        aiResponse.ocrData = AIUtil.mapOcrResult(aiRequestData, page.details)
        return generateResponse("SUCCESS", "Success", aiResponse)
    }

    /** Passport or visa of a foreign national, read by the HyperVerge ID / visa OCR. */
    override suspend fun runFaceCompare(context: Context, aiRequestData: AIRequestData, aiReportRepository: AIReportRepository): AIHvTsResponse {
        val (error, response) = captureDocument(context, aiRequestData)
        if (error != null) {
            return errorResponse(error, aiRequestData, aiReportRepository)
        }
        val aiResponse = AIHvTsResponse(hvResponse = response, isFrontDocument = aiRequestData.isFrontDocument, isPoi = aiRequestData.isPoi)
        // Only a docName of exactly "Visa" (case-sensitive) picks the visa URL. Any other name,
        // including "visa", uses the ID read URL.
        val url = if (aiRequestData.docName == "Visa") HypervergeConfig.VISA_OCR_URL else HypervergeConfig.ID_READ_URL
        val (ocrError, ocrResponse) = callOcr(context, url, response!!.imageURI, aiRequestData)
        updateAICount(aiRequestData, aiReportRepository)
        if (ocrError != null) {
            return errorResponse(ocrError, aiRequestData, aiReportRepository, counted = true)
        }
        // Unlike the flow above, this one has no supported-document or document-type check. Any
        // status other than "200" from parseOcrData gives INVALID_DOC_IMAGE.
        val (status, ocrData) = AIUtil.parseOcrData(ocrResponse!!.apiResult, aiRequestData.docName)
        if (status != "200") {
            return generateResponse("INVALID_DOC_IMAGE", "Document not read, please try again", aiResponse)
        }
        aiResponse.ocrData = ocrData
        return generateResponse("SUCCESS", "Success", aiResponse)
    }

    /** Live photo (compareImage1) against the photo of the identity document (compareImage2). */
    override suspend fun runSelfieMatch(context: Context, aiRequestData: AIRequestData, aiReportRepository: AIReportRepository): AIHvTsResponse =
        compareFaces(context, aiRequestData, aiReportRepository)

    /** Two face photos, e.g. the live photo against the Aadhaar photo. */
    override suspend fun runDocumentVerify(context: Context, aiRequestData: AIRequestData, aiReportRepository: AIReportRepository): AIHvTsResponse =
        compareFaces(context, aiRequestData, aiReportRepository)

    /**
     * Faces compared (the API answered 200) give SUCCESS, with isFaceMatched telling whether they
     * match: the callers read a match or a difference from isFaceMatched and the score. Any other
     * answer is FACE_COMPARISON_API_FAILED.
     */
    private suspend fun compareFaces(
        context: Context, aiRequestData: AIRequestData, aiReportRepository: AIReportRepository
    ): AIHvTsResponse {
        // Both image paths must be set, since the !! throws otherwise, and both must decode. If
        // either decode gives null, the method returns before any API call or count.
        if (getBitmapFromFile(aiRequestData.compareImage1!!) == null || getBitmapFromFile(aiRequestData.compareImage2!!) == null) {
            return generateResponse("UNSUPPORTED_IMAGE", "Unsupported image format", AIHvTsResponse())
        }
        val header = JSONObject().put("transactionId", aiRequestData.transactionId)
        AIUtil.addJourneyHeader(aiRequestData.aiApiStatus, header)
        // The absent-face option is passed through from the request unchanged.
        val params = JSONObject().put("returnMinusOneForAbsentFace", aiRequestData.returnMinusOneForAbsentFace)
        val (error, response) = suspendCancellableCoroutine<Pair<HVError?, HVResponse?>> { cont ->
            HVNetworkHelper.makeFaceMatchCall(
                context, HypervergeConfig.FACE_MATCH_URL, aiRequestData.compareImage1, aiRequestData.compareImage2,
                params, header
            ) { e, r -> if (cont.isActive) cont.resume(e to r) }
        }
        if (error != null) {
            return errorResponse(error, aiRequestData, aiReportRepository)
        }
        // Reached only when the call answered without an SDK error, so every answered comparison
        // is counted.
        updateAICount(aiRequestData, aiReportRepository)
        val faceMatch = Gson().fromJson(response?.apiResult.toString(), FaceMatch::class.java)
        val aiResponse = AIHvTsResponse(hvResponse = response, hvFaceMatch = faceMatch)
        // The score is "-1" when the result or the matchScore is missing.
        aiResponse.faceMatchScore = faceMatch?.result?.matchScore ?: "-1"
        // A "200" answer with match "no" still gives SUCCESS below, with isFaceMatched false. A
        // non-"200" answer gives FACE_COMPARISON_API_FAILED, also with isFaceMatched false.
        aiResponse.isFaceMatched = faceMatch?.statusCode == "200" && faceMatch.result?.match.equals("yes", ignoreCase = true)
        return if (faceMatch?.statusCode == "200") {
            generateResponse("SUCCESS", "Success", aiResponse)
        } else {
            generateResponse("FACE_COMPARISON_API_FAILED", "Face Compare Failed", aiResponse)
        }
    }

    /**
     * Starts the document capture activity with the config AIUtil builds from the request, and
     * waits for its single callback.
     */
    private suspend fun captureDocument(context: Context, aiRequestData: AIRequestData): Pair<HVError?, HVResponse?> =
        suspendCancellableCoroutine { cont ->
            HVDocsActivity.start(context as Activity, AIUtil.getDocConfig(aiRequestData)) { e, r -> if (cont.isActive) cont.resume(e to r) }
        }

    /**
     * Both document flows share this OCR call. Only the URL differs between them, and masking info
     * is always requested.
     */
    private suspend fun callOcr(context: Context, url: String, imagePath: String, aiRequestData: AIRequestData): Pair<HVError?, HVResponse?> {
        val header = JSONObject().put("transactionId", aiRequestData.transactionId)
        AIUtil.addJourneyHeader(aiRequestData.aiApiStatus, header)
        val params = JSONObject().put("returnMaskingInfo", "yes")
        return suspendCancellableCoroutine { cont ->
            HVNetworkHelper.makeOCRCall(context, url, imagePath, params, header) { e, r -> if (cont.isActive) cont.resume(e to r) }
        }
    }

    /**
     * JSONObject.optString gives "" for a missing header, and the elvis operator gives "" when the
     * response or its headers are null.
     */
    private fun requestId(response: HVResponse?): String =
        response?.apiHeaders?.optString("X-HV-Request-Id") ?: ""

    /** Maps an SDK error: a user's cancel is not counted; every other error counts an attempt. */
    private fun errorResponse(
        error: HVError, aiRequestData: AIRequestData, aiReportRepository: AIReportRepository, counted: Boolean = false
    ): AIHvTsResponse {
        val aiResponse = AIHvTsResponse(hvError = error)
        // A user cancel returns before any counting.
        if (error.errorCode == HVError.OPERATION_CANCELLED) {
            return generateResponse("USER_CLOSE_ACTION", "User action closed", aiResponse)
        }
        // Callers that have already counted pass counted = true, so an attempt is counted once.
        if (!counted) {
            updateAICount(aiRequestData, aiReportRepository)
        }
        // Codes not listed fall to AI_UNKNOWN_ERROR, while the SDK's own errorMessage is passed
        // through in every case.
        val code = when (error.errorCode) {
            HVError.NETWORK_ERROR -> "INTERNET_CONNECTION_ISSUE"
            432 -> "NO_WHITE_BACKGROUND"
            HVError.NO_FACE_DETECTED -> "FACE_NOT_DETECTED"
            HVError.NO_DOCUMENT_DETECTED -> "INVALID_DOC_IMAGE"
            else -> "AI_UNKNOWN_ERROR"
        }
        return generateResponse(code, error.errorMessage, aiResponse)
    }
}
