/*
 * Runs a point-of-sale agent's face authentication as a chain of asynchronous steps. The steps are
 * a liveness check, then a comparison of the agent's live photo with their historical photo, then
 * a comparison of the agent's live photo with the customer's live photo, which must not match. The
 * view calls sendIntent, and handleIntent picks the request up from intentChannel and starts
 * checkLiveliness. Each step's handler either launches the next comparison or reports a Success or
 * Failure through the results channel, while the states channel carries a busy flag. The retry
 * count is kept in hyperVergeSession and read against smartUser.aiRetryAttempt, so every failure
 * path shares one attempt budget.
 */
package com.norlanex.simexmodule.ui.dkyc.posAuthentication

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ai.AIImpl
import com.ai.data.AIApiStatus
import com.ai.data.models.AICountPurpose
import com.ai.data.models.AIError
import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.ai.data.models.AIResult
import com.ai.data.models.AIUploadCompareTag
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.model.SmartUser
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.util.FileUtils
import com.norlanex.simexmodule.util.SimexRepositoryProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.apache.log4j.Logger
import java.io.File

/**
 * hyperVergeSession receives the scores, images and retry count produced by each step. smartUser
 * supplies the provider choice (TrustVision or not), the thresholds and the retry limit.
 */
class PosAuthenticationViewModelSimex(
    private val application: Application,
    repositoryProvider: SimexRepositoryProvider,
    private val simExCustomer: SimExCustomer,
    private val smartUser : SmartUser,
    private val aiImpl: AIImpl,
    private val hyperVergeSession:HypervergeSession,
    private val resources: Resources
) : ViewModel() {

    /**
     * Unlimited capacity means send never suspends, so sendIntent's coroutine finishes at once;
     * handleIntent is the only reader.
     */
    private val intentChannel = Channel<PosAuthState>(Channel.UNLIMITED)
    /**
     * Carries Approved(true) when a comparison or liveness flow starts and Approved(false) when it
     * emits or fails, acting as a busy indicator.
     */
    private val stateChannel = Channel<PosResult>(Channel.UNLIMITED)
    /**
     * Only meaningful right after checkRetryExhausted; for example, a limit of 3 with the count
     * now at 1 gives 2.
     */
    private var attemptsLeft = 0
    private val logger: Logger = Logger.getLogger(PosAuthenticationViewModelSimex::class.java.simpleName)
    private val resultChannel = Channel<AIResult>(Channel.UNLIMITED)
    /**
     * Exposed as raw Channels, so each queued result or state is delivered to a single receiver.
     */
    val results: Channel<AIResult> = resultChannel
    val states: Channel<PosResult>  = stateChannel

    /**
     * Starts the intent collector when the ViewModel is created; intents sent earlier are still
     * buffered by the unlimited channel.
     */
    init {
        handleIntent()
    }

    /**
     * The same agent live-versus-historical score is recorded under two history keys.
     */
    private fun saveFaceMatchScores(score: String) {
        hyperVergeSession.setAgentFaceMatchScoreHistory(score)
        hyperVergeSession.setAgentLivevsHistoricalCompareScore(score)
    }

    /**
     * Records the agent-versus-customer result. With TrustVision only the match result name is
     * stored; otherwise confidence, match and review flags come from the HyperVerge block. The !!
     * on these paths throws if the response lacks that block.
     */
    private fun updateFaceMatchHistory(score: String,hvTsResponse: AIHvTsResponse) {
        hyperVergeSession.setAgentLivevsCustLiveCompareScore(score)
        if (smartUser.isTrustVision) {
            hyperVergeSession.setFaceMatchHistory(hvTsResponse.tvDetectionResult?.faceCompareResult?.matchResult!!.name)
        } else{
            hyperVergeSession.setMatchConfidenceHistory(hvTsResponse.hvFaceMatch?.result?.conf!!)
            hyperVergeSession.setFaceMatchHistory(hvTsResponse.hvFaceMatch?.result?.match)
            hyperVergeSession.setFaceMatchToBeRevieweHistory(hvTsResponse.hvFaceMatch?.result?.toBeReviewed)
        }
    }

    /**
     * The URI chosen here becomes compareImage1 in both later comparisons and the source for the
     * final file copy.
     */
    private fun saveLiveImage(hvTsResponse: AIHvTsResponse) {
        if (smartUser.isTrustVision) {
            hyperVergeSession.setLiveImageUri(hvTsResponse.tvDetectionResult?.selfieImageUrl)
        } else {
            hyperVergeSession.setLiveImageUri(hvTsResponse.hvResponse?.compressedImageUri)
        }
    }

    /**
     * Builds the hard-stop text for liveness failures once retries run out. Four known codes get
     * the journey-cancelled sentence appended; LIVE_PHOTO_FAILED and any unknown code give the
     * same resource string with no suffix.
     */
    private fun getLiveFailureMessage(errorCode: String, errorMessage:String): String {
        val hardStopForBlackList = resources.getString(R.string.hence_journey_is_cancelled_msg)
        when (errorCode) {
            "NO_WHITE_BACKGROUND" -> {
                return resources.getString(R.string.customer_photo_not_in_white_background_hardstop_msg)+" $hardStopForBlackList"
            }
            "CLOSED_EYES" -> {
                return "$errorMessage $hardStopForBlackList"

            }
            "INCOMPLETE_FACE" -> {
                return ""+errorMessage+" "+hardStopForBlackList
            }
            "INTERNET_CONNECTION_ISSUE" -> {
                return ""+errorMessage+" "+hardStopForBlackList
            }
            "LIVE_PHOTO_FAILED" ->{
                return resources.getString(R.string.pos_face_not_live_hardstop)
            }
            else -> {
                return resources.getString(R.string.pos_face_not_live_hardstop)
            }
        }
    }

    /**
     * Builds the hard-stop text for face-comparison failures. For an unlisted code, isFaceMatch
     * selects the message: true for the historical-photo step, false for the customer-photo step.
     */
    private fun getHardStopMessage(errorCode: String,errorMessage: String,isFaceMatch:Boolean): String {
        val hardStopForBlackList = resources.getString(R.string.hence_journey_is_cancelled_msg)
        when (errorCode) {
            "INTERNET_CONNECTION_ISSUE" -> {
                return errorMessage+" $hardStopForBlackList"

            }
            "FACE_COMPARISON_API_FAILED" -> {
                return resources.getString(R.string.pos_face_not_match_with_pos_permanent_Photo_hardstop)
            }
            "FACE_NOT_DETECTED" -> {
                return resources.getString(R.string.face_not_found_hardstop_msg)
            }
            "LIVE_PHOTO_NOT_MATCH_WITH_PERMANENT_PHOTO" ->{
                return resources.getString(R.string.pos_face_not_match_with_pos_permanent_Photo_hardstop_simex)
            }
            "POS_LIVE_MATCH_WITH_CUSTOMER_LIVE_PHOTO" ->{
                return resources.getString(R.string.cust_face_match_with_pos_live_Photo_hardstop_simex)
            }
            else ->{
                return  if(isFaceMatch) {
                     resources.getString(R.string.pos_face_not_match_with_pos_permanent_Photo_hardstop)
                 }else {
                     resources.getString(R.string.cust_face_match_with_pos_live_Photo_hardstop_simex)
                 }
            }
        }
    }

    /**
     * Increments the shared count on every call, so it must run once per failed attempt. With
     * aiRetryAttempt 3, calls one and two return false with 2 and then 1 left; the third returns
     * true with 0 left.
     */
    private fun checkRetryExhausted(): Boolean {
        hyperVergeSession.liveLivenessRetryCountPos = hyperVergeSession.liveLivenessRetryCountPos+1
        attemptsLeft = smartUser.aiRetryAttempt - hyperVergeSession.liveLivenessRetryCountPos
        return (hyperVergeSession.liveLivenessRetryCountPos) >= smartUser.aiRetryAttempt
    }

    private fun handleFaceMatchFailure(
        requestData: AIRequestData,
        hvTsResponse: AIHvTsResponse,
        isFaceMatch: Boolean = true
    ) {
        // The && short-circuits on USER_CLOSE_ACTION, so closing the screen never consumes an
        // attempt. responseCode and errorMsg must be non-null on the hard-stop path.
        if (hvTsResponse.responseCode != "USER_CLOSE_ACTION" && checkRetryExhausted()) {
            val message = getHardStopMessage(hvTsResponse.responseCode!!, hvTsResponse.errorMsg!!, isFaceMatch)
            val faceMatchHardStop = AIError("AI_HARD_STOP", message)
            sendDataToView(AIResult.Failure(faceMatchHardStop))
        } else{
            // attemptsLeft was just set by checkRetryExhausted, except on USER_CLOSE_ACTION, where
            // the earlier value remains.
            val errorMessage = "- $attemptsLeft attempt(s) left"
            // A code not listed here, including USER_CLOSE_ACTION, sends no result at all.
            when(hvTsResponse.responseCode){
                "INTERNET_CONNECTION_ISSUE" -> {
                    val msg=" "+hvTsResponse.errorMsg +" "+ errorMessage
                    val error = AIError("INTERNET_CONNECTION_ISSUE", msg)
                    sendDataToView(AIResult.Failure(error))
                    return
                }
                "FACE_NOT_DETECTED" -> {
                    val msg=resources.getString(R.string.face_not_detected)+" "+ errorMessage
                    val error = AIError("FACE_NOT_DETECTED", msg)
                    sendDataToView(AIResult.Failure(error))
                    return
                }
                "LIVE_PHOTO_NOT_MATCH_WITH_PERMANENT_PHOTO" ->{
                    val msg=resources.getString(R.string.error_message_cust_live_perma_photo_comp_failed_simex)+" "+ errorMessage
                    val error = AIError("LIVE_PHOTO_NOT_MATCH_WITH_PERMANENT_PHOTO", msg)
                    sendDataToView(AIResult.Failure(error))
                    return
                }
                "POS_LIVE_MATCH_WITH_CUSTOMER_LIVE_PHOTO" ->{
                    val msg=resources.getString(R.string.cust_face_match_with_pos_live_Photo_simex)+" "+ errorMessage
                    val error = AIError("POS_LIVE_MATCH_WITH_CUSTOMER_LIVE_PHOTO", msg)
                    sendDataToView(AIResult.Failure(error))
                    return
                }
                "FACE_COMPARISON_API_FAILED" ->{

                    val msg="$errorMessage -"
                    // In this branch the AIError code slot holds a localized string rather than a
                    // fixed code, and the message puts the attempts text after errorMsg.
                    val aiError = AIError(resources.getString(R.string.pos_face_not_match_with_pos_permanent_Photo), hvTsResponse.errorMsg +" $msg")
                    sendDataToView(AIResult.Failure(aiError))
                    return
                }
            }
        }
    }



    /**
     * Each result is sent from its own coroutine so that callers, including flow collectors, stay
     * non-blocking.
     */
    private fun sendDataToView(result: AIResult){
        viewModelScope.launch{
            resultChannel.send(result)
        }
    }

    /**
     * Mirrors handleFaceMatchFailure for liveness codes. USER_CLOSE_ACTION skips the retry count
     * and sends nothing, while unknown codes map to AI_UNKNOWN_ERROR with the attempts suffix.
     */
    private fun showLivenessError(errorCode: String, errorMessage: String) {
        if (errorCode != "USER_CLOSE_ACTION" && checkRetryExhausted()) {
            val error = AIError("AI_HARD_STOP", getLiveFailureMessage(errorCode, errorMessage))
            sendDataToView(AIResult.Failure(error))
        } else {
            val msg = " - $attemptsLeft attempt(s) left"
            when(errorCode){
                "INTERNET_CONNECTION_ISSUE" ->{
                    sendDataToView(AIResult.Failure(AIError("INTERNET_CONNECTION_ISSUE"," $errorMessage $msg")))
                }
                "USER_CLOSE_ACTION" -> {
                }
                "LIVE_PHOTO_FAILED" -> {
                    sendDataToView(AIResult.Failure(AIError("LIVE_PHOTO_FAILED",resources.getString(R.string.pos_face_not_live)+" $msg")))
                }
                "NO_WHITE_BACKGROUND" ->{
                    sendDataToView(AIResult.Failure(AIError("NO_WHITE_BACKGROUND",resources.getString(R.string.pos_photo_not_in_white_background)+" $msg")))
                }
                else -> {
                    sendDataToView(AIResult.Failure(AIError("AI_UNKNOWN_ERROR"," $errorMessage $msg")))
                }
            }
        }
    }

    /**
     * Only SUCCESS moves on. The live image and liveness data are saved first because the
     * comparison request reads liveImageUri from the session.
     */
    private fun handleLivenessSuccess(baseActivity: BaseActivity, requestData: AIRequestData, response: AIHvTsResponse) {
        if (response.responseCode == "SUCCESS") {
            saveLiveImage(response)
            saveLiveness(response)
            requestData.compareImage1 = hyperVergeSession.liveImageUri
            requestData.image1UploadTag = AIUploadCompareTag.AGENT_LIVE
            requestData.compareImage2 = SmartUser.getInstance().agentHistoricalPhotoPath
            requestData.image2UploadTag = AIUploadCompareTag.AGENT_NONLIVE
            // Without both flags the historical comparison and the customer comparison are both
            // skipped: the live image is copied to requestData.imageName and liveness alone counts
            // as success.
            if(SmartUser.getInstance().isSimexPhotoCompare && smartUser.isSimexEnhancmentEnable){
                requestData.aiCountPurpose = AICountPurpose.RET_PERM_FACE_COMPARE
                requestData.aiUploadCompareTag = AIUploadCompareTag.AGENT_LIVE_AGENT_NONLIVE
                logger.info("starting compareAgentHistoricalPhoto")
                compareAgentHistoricalPhoto(baseActivity,requestData)
            } else {
                aiImpl.copyFile(hyperVergeSession.liveImageUri,requestData.imageName!!)
                sendDataToView(AIResult.Success(response))
            }
        } else {
            // Every non-SUCCESS liveness response, including USER_CLOSE_ACTION, goes to
            // showLivenessError; responseCode and errorMsg must be non-null here.
            showLivenessError(response.responseCode!!,response.errorMsg!!)
        }
    }

    /**
     * For TrustVision, a missing tvLivenessResult yields the string "null" through toString. The
     * HyperVerge path requires hvLiveFaceResponse and its result to be present.
     */
    private fun saveLiveness(hvTsResponse: AIHvTsResponse) {
        if (smartUser.isTrustVision) {
            hyperVergeSession.live = hvTsResponse.tvLivenessResult?.isLive.toString()
            hyperVergeSession.livenessScore = hvTsResponse.tvLivenessResult?.score.toString()
            return
        }
        hyperVergeSession.live = hvTsResponse.hvLiveFaceResponse!!.result!!.live
        hyperVergeSession.livenessScore = hvTsResponse.hvLiveFaceResponse!!.result!!.livenessScore
        hyperVergeSession.liveToBeReviewe =  hvTsResponse.hvLiveFaceResponse!!.result!!.toBeReview
    }

    /**
     * Only SUCCESS goes to the threshold check; any other code goes to handleFaceMatchFailure with
     * isFaceMatch left at its default of true.
     */
    private fun compareAgentHistoricalPhoto(activity: BaseActivity, requestData: AIRequestData) {
        viewModelScope.launch {
            aiImpl.doFaceToFaceComparison(activity,requestData).onStart {
                stateChannel.send(PosResult.Approved(true))
            }.catch {e ->
                logger.info("##::## catch compareAgentHistoricalPhoto "+e.message)
                stateChannel.send(PosResult.Approved(false))
                sendDataToView(AIResult.Failure(AIError("AI_UNKNOWN_ERROR", e.message.orEmpty())))
            }.collect {
                stateChannel.send(PosResult.Approved(false))
                if (it.responseCode == "SUCCESS") {
                    handleAgentHistoricalPhotoSuccess(activity,requestData,it)
                } else {
                    handleFaceMatchFailure(requestData, it)
                }
            }
        }
    }

    /**
     * The score must parse as a float; toFloat throws here otherwise. When isFaceMatched is true,
     * the score must reach the provider-specific threshold; when it is false, only -1 passes.
     * Example: threshold "45" with score "50" proceeds, while "40" fails as
     * LIVE_PHOTO_NOT_MATCH_WITH_PERMANENT_PHOTO.
     */
    private fun handleAgentHistoricalPhotoSuccess(
        baseActivity: BaseActivity,
        aiRequestData: AIRequestData,
        it: AIHvTsResponse
    ) {
        val score = it.faceMatchScore
        val scoreFloat: Float = score.toFloat()
        logger.info("handleAgentHistoricalPhotoSuccess score $scoreFloat")
        if (it.isFaceMatched) {
            logger.info("handleAgentHistoricalPhotoSuccess FaceMatched")
            val thresholdValueString: String
            if (smartUser.isTrustVision) {
                thresholdValueString = smartUser.posLiveVsHistoricalScoreTs
            } else {
                thresholdValueString = smartUser.posLiveVsHistoricalScoreHv
            }
            // Used when the configured string is not numeric; for example, "" or "abc" leaves the
            // threshold at 30.
            var thresholdValue = 30.0f
            try {
                thresholdValue = thresholdValueString.toFloat()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            logger.info("onSuccess simexHV compareAgentHistoricalPhoto thresholdValue$thresholdValue")
            // A score of -1 is accepted as a match as well
            if (scoreFloat >= thresholdValue || scoreFloat == -1.0F) {
                logger.info("handleAgentHistoricalPhotoSuccess FaceMatched as per config")
                saveFaceMatchScores(score)
                // Reuses the same request object for the next step: the agent live photo against
                // the customer live photo.
                aiRequestData.compareImage1 = hyperVergeSession.liveImageUri
                aiRequestData.image1UploadTag = AIUploadCompareTag.AGENT_LIVE
                aiRequestData.compareImage2 = simExCustomer.imgCustomerLivePhoto
                aiRequestData.image2UploadTag = AIUploadCompareTag.CUST_LIVE
                aiRequestData.aiUploadCompareTag = AIUploadCompareTag.CUST_LIVE_AGENT_LIVE
                compareAgentVsCustomerPhoto(baseActivity, aiRequestData)
            } else {
                logger.info("handleAgentHistoricalPhotoSuccess not FaceMatched")
                // Overwrites the code so that handleFaceMatchFailure selects the permanent-photo
                // mismatch messages.
                it.responseCode = "LIVE_PHOTO_NOT_MATCH_WITH_PERMANENT_PHOTO"
                handleFaceMatchFailure(aiRequestData, it)
            }
        }else if (scoreFloat == -1.0F) {
            logger.info("handleAgentHistoricalPhotoSuccess FaceMatched as per config")
            saveFaceMatchScores(score)
            aiRequestData.compareImage1 = hyperVergeSession.liveImageUri
            aiRequestData.image1UploadTag = AIUploadCompareTag.AGENT_LIVE
            aiRequestData.compareImage2 = simExCustomer.imgCustomerLivePhoto
            aiRequestData.image2UploadTag = AIUploadCompareTag.CUST_LIVE
            aiRequestData.aiUploadCompareTag = AIUploadCompareTag.CUST_LIVE_AGENT_LIVE
            compareAgentVsCustomerPhoto(baseActivity, aiRequestData)
        }else{
            logger.info("handleAgentHistoricalPhotoSuccess not FaceMatched")
            it.responseCode = "LIVE_PHOTO_NOT_MATCH_WITH_PERMANENT_PHOTO"
            handleFaceMatchFailure(aiRequestData, it)
        }
    }

    /**
     * Sets the count purpose and marks the AI API status ENDED before the comparison is launched.
     */
    private fun compareAgentVsCustomerPhoto(activity: BaseActivity, requestData: AIRequestData) {
        requestData.aiCountPurpose = AICountPurpose.CUSTOMER_RET_FACE_MATCH
        hyperVergeSession.setAIAPIStatus(AIApiStatus.ENDED)
        viewModelScope.launch {
            aiImpl.doFaceToFaceComparison(activity, requestData).onStart {
                stateChannel.send(PosResult.Approved(true))
            }.catch {e ->
                logger.info("##::## catch compareAgentVsCustomerPhoto "+e.message)
                stateChannel.send(PosResult.Approved(false))
                sendDataToView(AIResult.Failure(AIError("AI_UNKNOWN_ERROR", e.message.orEmpty())))
            }.collect{
                stateChannel.send(PosResult.Approved(false))
                // FACE_COMPARISON_API_FAILED is also sent to the score check, so an API failure in
                // this step is judged by its score rather than treated as a retry.
                if (it.responseCode == "SUCCESS" || it.responseCode == "FACE_COMPARISON_API_FAILED") {
                    handleAgentVsCustomerPhotoSuccess(requestData,it)
                } else {
                    handleFaceMatchFailure(requestData, it, false)
                }
            }
        }
    }

    /**
     * The logic is inverted here: the agent must not resemble the customer. With threshold 30, a
     * score of 80 becomes a POS_LIVE_MATCH_WITH_CUSTOMER_LIVE_PHOTO failure, and 10 succeeds. A
     * provider "not matched" result always succeeds, and -1 has no special meaning.
     */
    private fun handleAgentVsCustomerPhotoSuccess(
        requestData: AIRequestData,
        it: AIHvTsResponse
    ) {
        val score = it.faceMatchScore
        val scoreFloat: Float = score.toFloat()
        logger.info("handleAgentVsCustomerPhotoSuccess score $scoreFloat")
        if (it.isFaceMatched) {
            logger.info("handleAgentVsCustomerPhotoSuccess FaceMatched")
            val thresholdValueString: String
            if (smartUser.isTrustVision) {
                thresholdValueString = smartUser.actCustomerFaceCompareScoreTs
            } else {
                thresholdValueString = smartUser.actCustomerFaceCompareScoreHv
            }
            var thresholdValue = 30.0f
            try {
                thresholdValue = thresholdValueString.toFloat()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            logger.info("handleAgentVsCustomerPhotoSuccess thresholdValue$thresholdValue")

            if (scoreFloat >= thresholdValue) {
                logger.info("handleAgentVsCustomerPhotoSuccess match as per config")
                it.responseCode = "POS_LIVE_MATCH_WITH_CUSTOMER_LIVE_PHOTO"
                // The false flag makes the hard-stop fallback use the customer-match message.
                handleFaceMatchFailure(requestData, it, false)
            } else {
                logger.info("handleAgentVsCustomerPhotoSuccess not match as per config")
                // Success records the history, copies the live image to requestData.imageName, and
                // then emits Success. imageName must be non-null.
                updateFaceMatchHistory(score, it)
                aiImpl.copyFile(hyperVergeSession.liveImageUri, requestData.imageName!!)
                sendDataToView(AIResult.Success(it))
            }
        } else {
            logger.info("handleAgentVsCustomerPhotoSuccess not FaceMatched")
            updateFaceMatchHistory(score, it)
            aiImpl.copyFile(hyperVergeSession.liveImageUri, requestData.imageName!!)
            sendDataToView(AIResult.Success(it))
        }
    }

    /**
     * Builds documents path/imgAgent_<login msisdn>.png, reading the number from the SmartUser
     * singleton.
     */
    fun getLiveImagePath(): String {
        val imgName: String = "imgAgent_" + SmartUser.getInstance().loginMsisdnNumber
        return FileUtils.getDocumentPath(application) + File.separator + imgName + ".png"
    }

    /**
     * Every emitted response, successful or not, is routed to handleLivenessSuccess, which also
     * handles the failure codes.
     */
    private fun checkLiveliness(activity: BaseActivity, requestData: AIRequestData) {
        viewModelScope.launch {
            aiImpl.doCheckLiveliness(activity, requestData).onStart {
                stateChannel.send(PosResult.Approved(true))
            }.collect {response ->
                stateChannel.send(PosResult.Approved(false))
                logger.info("agent checkLiveliness responseCode ${response.responseCode}")
                handleLivenessSuccess(activity,requestData, response)
            }
        }
    }

    /**
     * The single consumer of intentChannel. checkLiveliness launches its own coroutine, so the
     * collector does not wait for an authentication to finish before taking the next intent.
     */
    private fun handleIntent() {
        viewModelScope.launch {
            intentChannel.receiveAsFlow().collect { intent ->
                when (intent) {
                    is PosAuthState.Authenticate ->
                        checkLiveliness(intent.baseActivity, intent.aiRequestData)
                }
            }
        }
    }

    /**
     * Entry point for the view; each Authenticate intent starts a fresh chain from the liveness
     * check.
     */
    fun sendIntent(intent: PosAuthState) =
        viewModelScope.launch { intentChannel.send(intent) }
}
