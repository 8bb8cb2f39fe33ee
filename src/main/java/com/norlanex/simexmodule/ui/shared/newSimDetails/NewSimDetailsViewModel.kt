/*
 * Backs the new-SIM details step of a SIM exchange: it runs a customer liveness check, optionally
 * compares the live photo with the customer's historical photo, checks SIM number and balance
 * through the shared repository, works out the exchange fee, checks premium-exchange rights and
 * captures the customer's location. User intents are queued on an unbounded channel and drained by
 * a collector started in init, while results go back to the view on two unbounded channels, one
 * for AI results and one for other UI events. Liveness and face-match outcomes are written into
 * the shared HypervergeSession, and customer data into simExCustomer. Each liveness or face-match
 * failure goes through one retry counter, which either reports the attempts left or turns the
 * failure into an "AI_HARD_STOP" once the configured limit is reached.
 */
package com.norlanex.simexmodule.ui.shared.newSimDetails

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import com.ai.AIImpl
import com.ai.data.models.AICountPurpose
import com.ai.data.models.AIError
import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.ai.data.models.AIResult
import com.ai.data.models.AIUploadCompareTag
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.model.SmartUser
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.DateUtils
import com.norlanex.core.utils.EntityUtils
import com.norlanex.core.utils.GpsLocationTracker
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.login.utils.AccessRights
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.data.model.VILNewSimModel
import com.norlanex.simexmodule.data.resitory.SimexSharedRepositoryImpl
import com.norlanex.simexmodule.storyboard.BaseSimexViewModel
import com.norlanex.simexmodule.util.FileUtils
import com.norlanex.simexmodule.util.SimExUiUtils
import com.norlanex.simexmodule.util.SimexRepositoryProvider
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.apache.log4j.Logger

class NewSimDetailsViewModel(
    application: Application,
    repositoryProvider: SimexRepositoryProvider,
    internal val simExCustomer: SimExCustomer,
    private val smartUser: SmartUser,
    private val aiImpl: AIImpl,
    private val hyperVergeSession: HypervergeSession,
    internal val resources: Resources
) : BaseSimexViewModel(application) {

    /**
     * Attempts left, as computed by the latest incrementAndCheckRetries call. It is only read to
     * build the "re-take attempts left" suffix, and stays 0 until the first failure is counted.
     */
    private var remainingRetries = 0
    internal val logger: Logger = Logger.getLogger(NewSimDetailsViewModel::class.java.simpleName)

    /**
     * All three channels have Int.MAX_VALUE capacity, which coroutines treats as unlimited, so
     * send never suspends and nothing is dropped if the view is not collecting yet.
     */
    private val userIntentChannel = Channel<SimDetailsIntent>(Int.MAX_VALUE)
    internal val uiEventChannel = Channel<SimDetailsResult>(Int.MAX_VALUE)
    internal val aiResponseChannel = Channel<AIResult>(Int.MAX_VALUE)

    private val simexRepository: SimexSharedRepositoryImpl
    internal val appContext: Application = application

    /**
     * The repository must be assigned before handleIntent starts collecting, because intent
     * handling may call methods that use it.
     */
    init {
        simexRepository = repositoryProvider.simexSharedRepository
        handleIntent()
    }

    /**
     * Each liveness flow result is handed to CheckLivelinessCollector with the same activity and
     * request data, so a later face comparison can reuse and fill in that request.
     */
    internal fun checkLiveliness(activity: BaseActivity, aiRequestData: AIRequestData) {
        viewModelScope.launch {
            aiImpl.doCheckLiveliness(activity, aiRequestData)
                .onStart(CheckLivelinessOnStart(this@NewSimDetailsViewModel))
                .collect(CheckLivelinessCollector(this@NewSimDetailsViewModel, activity, aiRequestData))
        }
    }

    /**
     * On "SUCCESS", the live image taken from the response decides the path. With no live image,
     * the response is handled as a liveness error, which counts a retry. With a historical photo
     * on disk, the request is set up as a live-versus-historical comparison. Without one, the step
     * is reported as a success with score "-1". Every success path copies the live image to
     * aiRequestData.imageName, so imageName must be non-null. Any other code requires non-null
     * responseCode and errorMsg.
     */
    internal fun handleFaceCompareResponse(activity: BaseActivity, aiRequestData: AIRequestData, response: AIHvTsResponse) {
        if (response.responseCode == "SUCCESS") {
            updateLiveImageUri(response)
            if (hyperVergeSession.liveImageUri != null) {
                if (CommonUtils.isValidString(simExCustomer.historicalPhotoPath) &&
                    File(simExCustomer.historicalPhotoPath).exists()) {

                    // Liveness details are stored only on the historical-photo path, so the
                    // photo-missing path leaves the session's liveness fields as they were.
                    storeLivenessResult(response)
                    aiRequestData.compareImage1 = hyperVergeSession.liveImageUri
                    aiRequestData.image1UploadTag = AIUploadCompareTag.CUST_LIVE
                    aiRequestData.compareImage2 = simExCustomer.historicalPhotoPath
                    aiRequestData.image2UploadTag = AIUploadCompareTag.CUST_NONLIVE
                    aiRequestData.aiCountPurpose = AICountPurpose.CUSTOMER_PERM_FACE_COMPARE
                    aiRequestData.isNoFacesResultRequired = true
                    aiRequestData.aiUploadCompareTag = AIUploadCompareTag.CUST_LIVE_CUST_NONLIVE

                    logger.info("SIMEX ActivationType : ${simExCustomer.activationType}")
                    // When the user is not configured for historical comparison, "-1" is stored as
                    // the compare score so later steps can tell that no comparison ran.
                    if (smartUser.isHistoricalcomparision) {
                        logger.info("SIMEX  : Photo compare required")
                        aiImpl.copyFile(hyperVergeSession.liveImageUri, aiRequestData.imageName!!)
                        compareCustomerHistoricalPhoto(activity, aiRequestData)
                    } else {
                        logger.info("SIMEX  : Photo compare not required due to configuration")
                        hyperVergeSession.ekycCustLiveVsHistoricalCompareScore = "-1"
                        aiImpl.copyFile(hyperVergeSession.liveImageUri, aiRequestData.imageName!!)
                        sendDataToView(AIResult.Success(response))
                    }
                } else {
                    // "photo missing" is recorded as the AI error marker, but the journey still
                    // continues as a success.
                    logger.info("SIMEX  : photo missing")
                    hyperVergeSession.ekycCustLiveVsHistoricalCompareScore = "-1"
                    hyperVergeSession.isAIErrorSimex = "photo missing"
                    aiImpl.copyFile(hyperVergeSession.liveImageUri, aiRequestData.imageName!!)
                    sendDataToView(AIResult.Success(response))
                }
            } else {
                handleErrorResponse(response.responseCode!!, "Something went wrong, please try again")
            }
        } else {
            handleErrorResponse(response.responseCode!!, response.errorMsg!!)
        }
    }

    /**
     * onStart and catch wrap the comparison flow, so both the loading state and any upstream
     * exception are passed to their handlers instead of escaping the launched coroutine.
     */
    private fun compareCustomerHistoricalPhoto(activity: BaseActivity, aiRequestData: AIRequestData) {
        viewModelScope.launch {
            aiImpl.doFaceToFaceComparison(activity, aiRequestData)
                .onStart(CompareHistoricalPhotoOnStart(this@NewSimDetailsViewModel))
                .catch(CompareHistoricalPhotoCatch(this@NewSimDetailsViewModel))
                .collect(CompareHistoricalPhotoCollector(this@NewSimDetailsViewModel, aiRequestData))
        }
    }

    /**
     * faceMatchScore must be a numeric string, since parseFloat throws otherwise. A positive match
     * still has to reach the configured threshold: for example, a config of "70" with score 65
     * counts as a mismatch, while 72 passes. A score of exactly -1 passes in both branches.
     */
    internal fun handleCompareHistoricalPhotoSuccess(aiRequestData: AIRequestData, response: AIHvTsResponse) {
        val faceMatchResult = response.faceMatchScore
        val faceMatchScore = java.lang.Float.parseFloat(faceMatchResult)
        logger.info("handleCompareHistoricalPhotoSuccess score $faceMatchScore")

        if (response.isFaceMatched) {
            logger.info("handleCompareHistoricalPhotoSuccess FaceMatched")
            // The threshold comes from the TrustVision or Hyperverge setting, matching the
            // provider the user is configured for.
            val faceMatchConfigScore = if (smartUser.isTrustVision) {
                smartUser.simexCustomerFaceCompareScoreTs
            } else {
                smartUser.simexCustomerFaceCompareScoreHv
            }

            // 20.0 is kept as the threshold only when the configured value cannot be parsed as a
            // float.
            var filterFaceMatchConfig = 20.0f
            try {
                filterFaceMatchConfig = faceMatchConfigScore.toFloat()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            logger.info("handleCompareHistoricalPhotoSuccess thresholdValue$filterFaceMatchConfig")

            // A score of -1 is accepted as a match
            if ((faceMatchScore >= filterFaceMatchConfig) || (faceMatchScore == -1f)) {
                logger.info("handleCompareHistoricalPhotoSuccess match as per config")
                storeFaceMatchResult(faceMatchResult, response)
                aiImpl.copyFile(hyperVergeSession.liveImageUri, aiRequestData.imageName!!)
                sendDataToView(AIResult.Success(response))
            } else {
                logger.info("handleCompareHistoricalPhotoSuccess not match as per config")
                // Rewriting the response code sends the below-threshold case down the same
                // mismatch handling as a provider-reported non-match.
                response.responseCode = "LIVE_PHOTO_NOT_MATCH_WITH_PERMANENT_PHOTO"
                handleFaceCompareErrorResponse(aiRequestData, response)
            }
        } else {
            logger.info("handleCompareHistoricalPhotoSuccess not FaceMatched")
            if (faceMatchScore == -1f) {
                logger.info("handleCompareHistoricalPhotoSuccess match as per config")
                storeFaceMatchResult(faceMatchResult, response)
                aiImpl.copyFile(hyperVergeSession.liveImageUri, aiRequestData.imageName!!)
                sendDataToView(AIResult.Success(response))
            } else {
                logger.info("handleCompareHistoricalPhotoSuccess not match as per config")
                response.responseCode = "LIVE_PHOTO_NOT_MATCH_WITH_PERMANENT_PHOTO"
                handleFaceCompareErrorResponse(aiRequestData, response)
            }
        }
    }

    /**
     * The retry counter is incremented before "USER_CLOSE_ACTION" is checked, so a user close
     * still uses up an attempt here. When attempts run out, any other code becomes a hard stop
     * with a message from buildFaceMatchErrorMessage.
     */
    internal fun handleFaceCompareErrorResponse(aiRequestData: AIRequestData, response: AIHvTsResponse) {
        logger.info("handleFaceCompareErrorResponse : ${response.responseCode}")

        if (incrementAndCheckRetries() && response.responseCode != "USER_CLOSE_ACTION") {
            val message = buildFaceMatchErrorMessage(response.responseCode!!, response.errorMsg!!)
            sendDataToView(AIResult.Failure(AIError("AI_HARD_STOP", message)))
            return
        }

        // If a mismatch happens with attempts left and the live image still exists on disk, the
        // journey continues as a success. The session is marked "photo mismatched" with score
        // "-1". Without the live image file, the mismatch is reported as a failure instead.
        if (response.responseCode.equals("LIVE_PHOTO_NOT_MATCH_WITH_PERMANENT_PHOTO")) {
            if (!CommonUtils.isValidString(hyperVergeSession.liveImageUri) || 
                !File(hyperVergeSession.liveImageUri).exists()) {
                sendDataToView(AIResult.Failure(AIError(response.responseCode, response.errorMsg.toString())))
                return
            }
            logger.info("handleFaceCompareErrorResponse photo mismatched")
            hyperVergeSession.isAIErrorSimex = "photo mismatched"
            hyperVergeSession.ekycCustLiveVsHistoricalCompareScore = "-1"
            aiImpl.copyFile(hyperVergeSession.liveImageUri, aiRequestData.imageName!!)
            sendDataToView(AIResult.Success(response))
            return
        }

        // For example, with aiRetryAttempt 3 and one failure so far, this reads " (2 re-take
        // attempts left)".
        val retries = " ($remainingRetries re-take attempts left)"

        // Listed provider codes keep their own message. "FACE_NOT_DETECTED" uses a localized text.
        // Any other code, including "USER_CLOSE_ACTION", falls to the generic branch, which still
        // emits a failure.
        when (response.responseCode) {
            "DETECTION_ERROR_AUTHENTICATION_MISSING",
            "IMAGE_HAS_NO_FACE",
            "ERROR_TIMEOUT",
            "INTERNAL_SERVER_ERROR",
            "IMAGE_HAS_MULTIPLE_FACE",
            "INTERNET_CONNECTION_ISSUE" -> {
                sendDataToView(AIResult.Failure(AIError(response.responseCode, "${response.errorMsg} $retries")))
            }
            "FACE_NOT_DETECTED" -> {
                sendDataToView(AIResult.Failure(AIError(
                    response.responseCode,
                    resources.getString(R.string.face_not_detected) + " " + retries
                )))
            }
            else -> {
                sendDataToView(AIResult.Failure(AIError(response.responseCode, " ${response.errorMsg} $retries")))
            }
        }
    }

    /**
     * Unlike the face-match handler, "USER_CLOSE_ACTION" is checked first here, so closing the
     * camera neither consumes an attempt nor emits anything.
     */
    private fun handleErrorResponse(errorCode: String, errorMsg: String) {
        if (errorCode != "USER_CLOSE_ACTION") {
            if (incrementAndCheckRetries()) {
                val message = buildLivenessErrorMessage(errorCode, errorMsg)
                sendDataToView(AIResult.Failure(AIError("AI_HARD_STOP", message)))
                return
            }
        }

        val retries = " ($remainingRetries re-take attempts left)"

        // Codes are normalised for the view. "CLOSED_EYES" and "INCOMPLETE_FACE" are both reported
        // as "LIVE_PHOTO_FAILED", and any unlisted code becomes "AI_UNKNOWN_ERROR".
        when (errorCode) {
            "CLOSED_EYES", 
            "INCOMPLETE_FACE" -> {
                sendDataToView(AIResult.Failure(AIError("LIVE_PHOTO_FAILED", "$errorMsg $retries")))
            }
            "USER_CLOSE_ACTION" -> {
                return
            }
            "NO_WHITE_BACKGROUND" -> {
                sendDataToView(AIResult.Failure(AIError(
                    "NO_WHITE_BACKGROUND",
                    resources.getString(R.string.customer_photo_not_in_white_background) + " " + retries
                )))
            }
            "INTERNET_CONNECTION_ISSUE" -> {
                sendDataToView(AIResult.Failure(AIError(
                    "INTERNET_CONNECTION_ISSUE",
                    " $errorMsg $retries"
                )))
            }
            "LIVE_PHOTO_FAILED" -> {
                sendDataToView(AIResult.Failure(AIError(
                    "LIVE_PHOTO_FAILED",
                    resources.getString(R.string.cust_face_not_live) + " " + retries
                )))
            }
            else -> {
                sendDataToView(AIResult.Failure(AIError(
                    "AI_UNKNOWN_ERROR",
                    " $errorMsg $retries"
                )))
            }
        }
    }

    /**
     * Builds the hard-stop text. Listed codes keep the provider message and add the
     * journey-cancelled text. "FACE_NOT_DETECTED" and every other code use fixed localized
     * hard-stop texts.
     */
    private fun buildFaceMatchErrorMessage(errorCode: String, defaultMsg: String): String {
        val refusedMsg = resources.getString(R.string.hence_journey_is_cancelled_msg)
        return when (errorCode) {
            "DETECTION_ERROR_AUTHENTICATION_MISSING",
            "LIVE_PHOTO_NOT_MATCH_WITH_PERMANENT_PHOTO",
            "IMAGE_HAS_NO_FACE",
            "ERROR_TIMEOUT",
            "INTERNAL_SERVER_ERROR",
            "IMAGE_HAS_MULTIPLE_FACE",
            "INTERNET_CONNECTION_ISSUE" -> "$defaultMsg $refusedMsg"
            "FACE_NOT_DETECTED" -> resources.getString(R.string.face_not_found_hardstop_msg)
            else -> resources.getString(R.string.cust_face_match_permanent_hardstop)
        }
    }

    /**
     * "LIVE_PHOTO_FAILED" and unlisted codes produce the same localized hard-stop text. Only
     * "NO_WHITE_BACKGROUND" gets its own text plus the cancelled message.
     */
    private fun buildLivenessErrorMessage(errorCode: String, defaultMsg: String): String {
        val refusedMsg = resources.getString(R.string.hence_journey_is_cancelled_msg)
        return when (errorCode) {
            "INTERNET_CONNECTION_ISSUE",
            "INCOMPLETE_FACE",
            "CLOSED_EYES" -> "$defaultMsg $refusedMsg"
            "NO_WHITE_BACKGROUND" ->
                resources.getString(R.string.customer_photo_not_in_white_background_hardstop_msg) + " " + refusedMsg
            "LIVE_PHOTO_FAILED" -> resources.getString(R.string.cust_face_not_live_hardstop)
            else -> resources.getString(R.string.cust_face_not_live_hardstop)
        }
    }

    /**
     * "sim lost" is always offered. "ESIM Upgrade" comes first for eSIM customers, and
     * "faulty/damaged" is added only when EntityUtils.isCposCashEntity() is true.
     */
    fun getReasonOptions(): ArrayList<String> {
        val options = ArrayList<String>()
        if (simExCustomer.isEsim) {
            options.add("ESIM Upgrade")
        }
        options.add("sim lost")
        if (EntityUtils.isCposCashEntity()) {
            options.add("faulty/damaged")
        }
        return options
    }

    /**
     * onCompletion sits before catch, so custBalanceRecover runs on every completion and receives
     * the cause, or null. catch then handles any exception thrown upstream of it, including from
     * onCompletion.
     */
    internal fun validateSim(circle: String, requestId: String, msisdn: String, selectedBrand: String) {
        viewModelScope.launch {
            simexRepository.getCustBalance(circle, requestId, msisdn, selectedBrand)
                .onStart(CustBalanceOnStart(this@NewSimDetailsViewModel))
                .onEach(CustBalanceCollect(this@NewSimDetailsViewModel))
                .onCompletion { custBalanceRecover(it) }
                .catch { custBalanceCatch(it) }
                .collect()
        }
    }

    /**
     * Returns false when no SIM or FIR copy path is recorded, and otherwise reports whether that
     * file is still on disk.
     */
    fun hasSimImageCopy(): Boolean {
        return if (simExCustomer.imgSimOrFirCopy != null) {
            File(simExCustomer.imgSimOrFirCopy).exists()
        } else {
            false
        }
    }

    /**
     * The name is derived from the MSISDN, so the same customer always maps to the same image file
     * in the document directory.
     */
    val simImagePath: String
        get() = getPhotoDirectory() + File.separator + simExCustomer.msisdn + "_fir_sim.png"

    /**
     * Only re-attaches an image that already exists at the derived path. If nothing is there, the
     * customer record and the view are left unchanged.
     */
    internal fun restoreSimImage() {
        val path = simImagePath
        if (File(path).exists()) {
            simExCustomer.imgSimOrFirCopy = path
            sendDataToView(SimDetailsResult.ImageSelected(path))
        }
    }

    fun hasCustomerPhoto(): Boolean {
        return FileUtils.fileExists(getPhotoDirectory(), getCustomerPhotoName() + ".png")
    }

    fun hasAgentPhoto(): Boolean {
        val path = getAgentImagePath()
        return File(path).exists()
    }

    fun getTempFilePath(): String {
        return getPhotoDirectory() + File.separator + "fileName.png"
    }

    /**
     * Returns the launched Job so callers can wait for the intent to be queued. Because the
     * channel is unbounded, the send itself does not wait for processing.
     */
    fun processUserIntent(intent: SimDetailsIntent): Job {
        return viewModelScope.launch {
            userIntentChannel.send(intent)
        }
    }

    /**
     * Started once from init. Intents are processed in channel order for the lifetime of
     * viewModelScope.
     */
    private fun handleIntent() {
        viewModelScope.launch {
            userIntentChannel.receiveAsFlow().collect(IntentCollector(this@NewSimDetailsViewModel))
        }
    }

    internal fun searchSimNo(userID: String, retNo: String, userCircle: String, msisdn: String, simNumber: String, contractType: String, requestedTag: String) {
        viewModelScope.launch {
            // Customer circle and brand come from simExCustomer rather than from the arguments.
            // Note that the repository takes its arguments in a different order from this method's
            // parameters.
            simexRepository.searchSimNo(msisdn, simNumber, contractType, retNo, userID, userCircle, simExCustomer.circle, simExCustomer.selectedBrand)
                .onStart { searchSimNoLoading() }
                .onEach { searchSimNoResult(it, requestedTag) }
                .onCompletion { searchSimNoRecover(it) }
                .catch { searchSimNoCatch(it) }
                .collect()
        }
    }

    /**
     * Only an "SBA" user exchanging a premium SIM ("Y", any case) without "PREMIUM_SIMEX" access
     * is refused. The message then depends on whether "PremiumSIMEX" access is present. Every
     * other case returns (true, "success").
     */
    internal fun verifyPremiumSimexRights(simexModel: VILNewSimModel): Pair<Boolean, String> {
        val isPremium = CommonUtils.nonEmptyOrEmpty(simexModel.isPremium)
        val simexPremiumPrice = CommonUtils.parseDoubleSafe(simexModel.premiumPrice)
        logger.info("##::## verifyPremiumSimexRights isPremium $isPremium")
        logger.info("##::## verifyPremiumSimexRights premiumPrice $simexPremiumPrice")

        var finalMsg = Pair(true, "success")

        if (smartUser.userType.equals("SBA") && isPremium.equals("Y", ignoreCase = true)) {
            if (!AccessRights.hasAccess("PREMIUM_SIMEX")) {
                logger.info("##::## SBA not having prem simex rights and checking for parent")
                val isPermiumParentRight = AccessRights.hasAccess("PremiumSIMEX")
                logger.info("##::## simex rights for parent $isPermiumParentRight")
                if (isPermiumParentRight) {
                    finalMsg = Pair(false, String.format(appContext.getString(R.string.msg_ret_having_prem_simex_right_sba_dont), simExCustomer.customerMobileNo))
                } else {
                    finalMsg = Pair(false, String.format(appContext.getString(R.string.msg_sba_not_simex_prem_right), simExCustomer.customerMobileNo))
                }
            }
        } else {
            logger.info("##::## its not SBA and allowing prem simex")
        }
        return finalMsg
    }

    /**
     * Takes the selfie URL for TrustVision users or the compressed image URI for Hyperverge users,
     * and stores null when that part of the response is absent.
     */
    private fun updateLiveImageUri(lFeedBackResponse: AIHvTsResponse) {
        hyperVergeSession.liveImageUri = if (smartUser.isTrustVision) {
            lFeedBackResponse.tvDetectionResult?.selfieImageUrl
        } else {
            lFeedBackResponse.hvResponse?.compressedImageUri
        }
        logger.info("##::## setLiveImageURL ${hyperVergeSession.liveImageUri}")
    }

    /**
     * In the TrustVision branch a missing result is stored as the text "null". The Hyperverge
     * branch requires hvLiveFaceResponse and its result to be non-null.
     */
    private fun storeLivenessResult(response: AIHvTsResponse) {
        if (smartUser.isTrustVision) {
            val result = response.tvLivenessResult
            hyperVergeSession.live = result?.isLive.toString()
            hyperVergeSession.livenessScore = result?.score.toString()
        } else {
            val result = response.hvLiveFaceResponse
            hyperVergeSession.live = result!!.result!!.live
            hyperVergeSession.livenessScore = result.result!!.livenessScore
            hyperVergeSession.liveToBeReviewe = result.result!!.toBeReview
        }
    }

    /**
     * Records the raw score string both as the compare score and as the face-match history score.
     * The provider-specific detail fields must be present, since they are dereferenced with !!.
     */
    private fun storeFaceMatchResult(faceMatchResult: String, response: AIHvTsResponse) {
        hyperVergeSession.ekycCustLiveVsHistoricalCompareScore = faceMatchResult
        hyperVergeSession.isAIErrorSimex = "historical photo matched"
        hyperVergeSession.faceMatchScoreHistory = faceMatchResult

        if (smartUser.isTrustVision) {
            hyperVergeSession.faceMatchHistory = response.tvDetectionResult?.faceCompareResult!!
                .matchResult!!
                .name
        } else {
            val result = response.hvFaceMatch
            hyperVergeSession.setMatchConfidenceHistory(result?.result?.conf!!)
            hyperVergeSession.faceMatchHistory = response.hvFaceMatch?.result?.match
            hyperVergeSession.faceMatchToBeRevieweHistory = response.hvFaceMatch?.result?.toBeReviewed
        }
    }

    /**
     * The count lives in the shared session, so it persists across both liveness and face-match
     * failures. For example, with aiRetryAttempt 3, calls one and two return false with 2 and then
     * 1 left, and call three returns true with 0 left.
     */
    private fun incrementAndCheckRetries(): Boolean {
        hyperVergeSession.liveLivenessRetryCountCustomer++
        remainingRetries = smartUser.aiRetryAttempt - hyperVergeSession.liveLivenessRetryCountCustomer
        return hyperVergeSession.liveLivenessRetryCountCustomer >= smartUser.aiRetryAttempt
    }

    /**
     * Each send runs in its own coroutine, so the caller is not blocked even though the result is
     * delivered asynchronously.
     */
    private fun sendDataToView(result: AIResult) {
        logger.info("sendDataToView AIResponseUIState $result")
        viewModelScope.launch {
            aiResponseChannel.send(result)
        }
    }

    private fun sendDataToView(event: SimDetailsResult) {
        viewModelScope.launch {
            uiEventChannel.send(event)
        }
    }

    fun getResources(): Resources = resources
    fun getUiEventChannel(): Channel<SimDetailsResult> = uiEventChannel
    fun getAiResponseChannel(): Channel<AIResult> = aiResponseChannel
    fun getAppContext(): Application = appContext

    /**
     * Every photo path in this class is built from this directory.
     */
    private fun getPhotoDirectory(): String = FileUtils.getDocumentPath(appContext)
    private fun getCustomerPhotoName(): String = "customerPhoto_${simExCustomer.msisdn}"
    fun getCustomerPhotoPath(): String = "${FileUtils.getDocumentPath(appContext)}${File.separator}${getCustomerPhotoName()}.png"
    /**
     * The agent image name uses the login MSISDN from the SmartUser singleton, not from the
     * injected smartUser.
     */
    fun getAgentImagePath(): String = "${FileUtils.getDocumentPath(appContext)}${File.separator}imgAgent_${SmartUser.getInstance().loginMsisdnNumber}.png"

    /**
     * Only "Faulty/Damaged", "ESIM Upgrade" and "Lost" change simexFees. Any other reason leaves
     * the existing fee as it is. For faulty SIMs the fee starts at "0" and is charged only when
     * the configured fee is positive and the SIM is older than the free-of-charge window. For
     * example, with a 30-day window and activation 45 days ago, a fee of "100" is set and debit is
     * flagged "Y", while at 20 days it stays "0".
     */
    fun updateFinalFees() {
        when (simExCustomer.reasonForChange) {
            "Faulty/Damaged" -> {
                simExCustomer.simexFees = "0"
                val faultyDamagedFee = if (simExCustomer.isEsim) {
                    PrefsManager.getInstance().getString("SP_SIMEX_ESIM_FEE", "0")
                } else {
                    PrefsManager.getInstance().getString("SP_SIMEX_FAULTY_DAMAGE_FEE", "0")
                }
                val noOfDaysForActivation = DateUtils.daysBetween(simExCustomer.activationDate, DateUtils.ISO_DATE_FORMAT)
                logger.info("##::## noOfDaysForActivation $noOfDaysForActivation")

                // toInt throws if simexFOCActivationDays is not an integer string.
                val configDay = smartUser.simexFOCActivationDays.toInt()
                logger.info("##::## configDay $configDay")

                if (CommonUtils.parseDoubleSafe(faultyDamagedFee) > 0 && noOfDaysForActivation > configDay) {
                    simExCustomer.simexFees = faultyDamagedFee
                    simExCustomer.faultyDamageFeesDebit = "Y"
                }
            }
            "ESIM Upgrade" -> {
                val simReplaceFee = PrefsManager.getInstance().getString("SP_SIMEX_ESIM_FEE", "0")
                simExCustomer.simexFees = simReplaceFee
            }
            "Lost" -> {
                val simReplaceFee = if (simExCustomer.isEsim) {
                    PrefsManager.getInstance().getString("SP_SIMEX_ESIM_FEE", "0")
                } else {
                    PrefsManager.getInstance().getString("SP_SIMEX_LOST_FEE", "0")
                }
                simExCustomer.simexFees = simReplaceFee
            }
        }

        logger.info("finalFees updated to ${simExCustomer.simexFees}")
        logger.info("finalFees isFaultyOrDamage ${simExCustomer.faultyOrDamage}")
        logger.info("finalFees isEsim ${simExCustomer.isEsim}")
    }

    /**
     * The comparison is strict, so a balance exactly equal to the fee counts as sufficient.
     */
    fun isBalanceInsufficient(): Boolean {
        val custBalance = CommonUtils.parseDoubleSafe(simExCustomer.custBalance)
        val simexFees = CommonUtils.parseDoubleSafe(simExCustomer.simexFees)
        logger.info("SIMEX customer balance $custBalance")
        logger.info("SIMEX simexFees $simexFees")
        return custBalance < simexFees
    }

    /**
     * Returns true only when GPS is enabled, a non-zero latitude and longitude are available and
     * the fix is not a mock location. In the other cases it emits Idle, shows a location error
     * toast or opens the GPS settings dialog, and returns false.
     */
    fun checkLocation(activity: BaseActivity): Boolean {
        var locationReceived = false
        val gpsLocationTracker = GpsLocationTracker(activity)
        val isGpsGpsEnabled = gpsLocationTracker.isLocationEnabled()

        if (isGpsGpsEnabled) {
            gpsLocationTracker.updateLocation()
            if (gpsLocationTracker.longitude != 0.0 && gpsLocationTracker.latitude != 0.0) {
                if (!gpsLocationTracker.isMockLocation()) {
                    // updateLocation is called a second time here, and that call's result is what
                    // is stored as the customer's location.
                    simExCustomer.custLocation = gpsLocationTracker.updateLocation()
                    simExCustomer.custLatitude = gpsLocationTracker.latitude
                    simExCustomer.custLongitude = gpsLocationTracker.longitude

                    // The photo timestamp is set only once, so a later location check keeps the
                    // first time captured.
                    if (!CommonUtils.isValidString(simExCustomer.custPhotoDateTime)) {
                        simExCustomer.custPhotoDateTime = SimExUiUtils.formatTimestamp(System.currentTimeMillis())
                    }
                    locationReceived = true
                } else {
                    viewModelScope.launch {
                        getUiEventChannel().send(SimDetailsResult.Idle)
                    }
                }
            } else {
                val mErrorMsg = activity.getString(R.string.error_get_location)
                viewModelScope.launch {
                    getUiEventChannel().send(SimDetailsResult.Toast2(mErrorMsg))
                }
            }
        } else {
            gpsLocationTracker.showGpsSettingsDialog()
        }
        return locationReceived
    }
}
