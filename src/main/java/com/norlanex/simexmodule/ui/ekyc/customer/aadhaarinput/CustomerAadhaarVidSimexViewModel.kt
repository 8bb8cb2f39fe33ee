/*
 * Drives the customer Aadhaar/VID eKYC step of the SIM exchange flow: it runs the eKYC request,
 * validates the Aadhaar data and photo, and runs the face checks. User actions pass through a
 * buffered intent channel to one collector, so they are handled one at a time in the order sent.
 * Results reach the view through two channels: uiEventChannel carries screen states and
 * aiResultChannel carries face-comparison results. The steps share state through the mutable
 * simExCustomer and hypervergeSession objects, which later steps read. The face checks are
 * chained: the live photo is compared with the Aadhaar photo first, and only a passing score
 * starts the comparison against the agent's historical photo.
 */
package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput

import android.app.Activity
import android.app.Application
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
import com.norlanex.core.utils.AadhaarUtils
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.ErrorMessageResolver
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.model.EKYCResponse
import com.norlanex.ekyc.model.EkycValidationCode
import com.norlanex.ekyc.model.ekycAuth.EkycResponse
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.SimExCustomer
import com.norlanex.simexmodule.data.resitory.SimexEkycRepositoryImpl
import com.norlanex.simexmodule.storyboard.BaseSimexViewModel
import com.norlanex.simexmodule.util.SimexRepositoryProvider
import com.worklight.utils.WLBase64
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import org.apache.log4j.Logger

/**
 * Holds no screen references. Methods that need an Activity take it as a parameter, and the view
 * receives output only by reading the public channels and flows.
 */
class CustomerAadhaarVidSimexViewModel(
    internal val mApplication: Application,
    repositoryProvider: SimexRepositoryProvider,
    internal val simExCustomer: SimExCustomer,
    internal val smartUser: SmartUser,
    private val aiImpl: AIImpl,
    private val hypervergeSession: HypervergeSession
) : BaseSimexViewModel(mApplication) {

    /**
     * Filled only by doEkycUIDValidation from the stored eKYC response and used here only for
     * logging, so both stay null until that method runs.
     */
    private var poa: EkycResponse.Poa? = null
    private var poi: EkycResponse.Poi? = null

    internal val logger = Logger.getLogger(CustomerAadhaarVidSimexViewModel::class.java.simpleName)

    /**
     * Unlimited capacity means send never suspends, so intents sent before the collector starts
     * are buffered rather than lost.
     */
    private val intentChannel = Channel<AadhaarInputAction>(Channel.UNLIMITED)
    /**
     * Unlimited buffer, so states queue up even while the view is not collecting and are delivered
     * in send order once it is.
     */
    val uiEventChannel = Channel<AadhaarInputViewState>(Channel.UNLIMITED)
    /**
     * Carries the final outcome of the face comparisons, either AIResult.Success with the agent
     * comparison data or AIResult.Failure with a code and message chosen by the emit*Error
     * methods.
     */
    val aiResultChannel = Channel<AIResult>(Channel.UNLIMITED)

    private val ekycRepository: SimexEkycRepositoryImpl = repositoryProvider.simexEkycRepository


    /**
     * Starts at 8 and is set to 0 by setOldAadhaarNo when an earlier Aadhaar number is found on
     * the customer.
     */
    val maskedDigitCountFlow = MutableStateFlow(8)
    val oldAadhaarNoFlow = MutableStateFlow("")

    /**
     * Installed only on the sendEkycRequest coroutine, where an uncaught failure is printed
     * instead of propagating.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
    }

    /**
     * The intent collector must start at construction, because processUserIntent only enqueues and
     * nothing else drains the channel.
     */
    init {
        handleIntent()
    }


    /**
     * Starts a new coroutine on every call, so two calls run two requests at once. The returned
     * Job lets a caller cancel the request.
     */
    internal fun sendEkycRequest(json: String) = viewModelScope.launch(exceptionHandler) {
        // Operator order matters. onCompletion runs after any end of the flow, whether normal,
        // failed or cancelled. The catch placed last handles exceptions from the repository flow
        // and from the onStart, onEach and onCompletion blocks above it.
        ekycRepository.callCustomerEkyc(json)
            .onStart { sendEkycRequestStart() }
            .onEach { sendEkycRequestResult(it) }
            .onCompletion { sendEkycRequestFailure() }
            .catch { sendEkycRequestCatch(it) }
            .collect()
    }

    /**
     * Emits the count before the number, so a collector of both flows sees the count change first.
     */
    private fun setOldAadhaarNo(maskedAadhaarNo: String) = viewModelScope.launch {

        maskedDigitCountFlow.emit(0)
        oldAadhaarNoFlow.emit(maskedAadhaarNo)


    }

    /**
     * Written into the shared HyperVerge session, where later steps outside this class can read
     * the score.
     */
    private fun storeFaceMatchScore(faceMatchScore: String) {

        hypervergeSession.ekycfaceMatchScore = faceMatchScore
    }

    /**
     * The parameter holds the live-versus-agent score, and it is stored in a field separate from
     * the Aadhaar match score.
     */
    private fun storeLiveVsAgentScore(faceMatchScore: String) {

        hypervergeSession.ekycCustLivevsAgentHistoricalCompareScore = faceMatchScore
    }


    /**
     * Returns at once. The intent is handled later by the single collector started in init.
     */
    fun processUserIntent(intent: AadhaarInputAction) = viewModelScope.launch {
        intentChannel.send(intent)
    }

    private fun handleIntent() {
        viewModelScope.launch {
            // There is a single collector, so intents run one at a time in the order sent.
            intentChannel.receiveAsFlow().collect(IntentFlowCollector(this@CustomerAadhaarVidSimexViewModel))
        }
    }

    /**
     * Shows a masked form of the number already recorded on the customer, but only when the
     * customer's POI type appears in the user's comma-separated list of Aadhaar types.
     */
    internal fun checkOldAadhaarNumber() {

        val oldPoiNumber = CommonUtils.nonEmptyOrEmpty(simExCustomer.poiNumber.trim())
        val poiType = CommonUtils.nonEmptyOrEmpty(simExCustomer.poiType).trim()
        val listOfAadhaar = smartUser.listOfAadhaar
        // Because && binds tighter than ||, a 14-character number passes without the isValidString
        // check, while a 12-character number must also pass it. For example, "1234-5678-9012"
        // qualifies by length alone.
        if (listOfAadhaar.split(",").contains(poiType) &&
            (CommonUtils.isValidString(oldPoiNumber) && oldPoiNumber.length == 12 || oldPoiNumber.length == 14)
        ) {
            setOldAadhaarNo(maskAadhaarNumber(oldPoiNumber))
        }
    }

    /**
     * Masks every digit except the last four, unless the input already contains an X. It then adds
     * " - " separators when no hyphen is present. Example: "123456789012" becomes "XXXXXXXX9012",
     * and then "XXXX - XXXX - 9012". A hyphenated "1234-5678-9012" becomes "XXXX-XXXX-9012" and
     * gets no separators.
     */
    private fun maskAadhaarNumber(aadhaarNumber: String): String {
        var maskedAadhaar = aadhaarNumber
        if (!maskedAadhaar.contains("X")) {
            // Masks every digit except the last four
            val pattern = "\\d(?=(?:\\D*\\d){4})"
            maskedAadhaar = maskedAadhaar.replace(pattern.toRegex(), "X")
            maskedAadhaar.replace(pattern.toRegex(), "X")
        }

        val sb = StringBuilder(maskedAadhaar)
        // The second insert position of 11 accounts for the three characters added by the first
        // insert, so both separators fall after each group of four. This assumes a string of at
        // least 8 characters, or insert throws.
        if (!maskedAadhaar.contains("-")) {
            sb.insert(4, " - ")
            sb.insert(11, " - ")
            maskedAadhaar = sb.toString()
        }


        return maskedAadhaar
    }


    /**
     * Turns the eKYC reply into exactly one view event, chosen by errorCode. A reply is stored on
     * the customer only when errorCode is "0".
     */
    internal suspend fun handleEkycResponse(response: EKYCResponse?) {

        when {
            // Must come first so the later branches can read response fields without a null check.
            // A null reply and a blank errorCode both show the literal "failure".
            response == null -> {
                emitErrorDialog("failure")
            }

            !CommonUtils.isValidString(response.errorCode) -> emitErrorDialog(
                "failure"
            )

            // Copies the flat reply into the nested POI (identity) and POA (address) structure
            // that doEkycUIDValidation and saveEkycPhoto later read from simExCustomer.
            response.errorCode.equals("0", ignoreCase = true) -> {


                // Poi and Poa are built through the ekycResponse instance, the syntax an
                // inner-class constructor needs.
                val ekycResponse = EkycResponse()
                val customerPoi = ekycResponse.Poi().apply {
                    name = response.name
                    dob = response.dob
                    gender = response.gender
                    photo = response.photo


                }
                val customerPoa = ekycResponse.Poa().apply {
                    careOf = response.careof
                    address1A = response.house
                    address2 = response.street
                    address3 = response.locality
                    lm = response.landmark
                    dist = response.district
                    city = response.villageTownCity
                    po = response.postoffice
                    subdist = response.subdistrict
                    state = response.state
                    pc = response.pincode
                }

                ekycResponse.ts = response.respDateTime
                ekycResponse.code = response.respCode
                ekycResponse.poi = customerPoi
                ekycResponse.poa = customerPoa
                // Replaces any earlier response, so a repeated successful request overwrites the
                // stored identity, token and masked number.
                simExCustomer.ekycCustomerResponse = ekycResponse
                simExCustomer.customerUidTkn = response.uidToken
                simExCustomer.customerMaskedAdharNo = response.aadhaarNumber
                uiEventChannel.send(AadhaarInputViewState.IdleState)

            }

            response.errorCode.equals("1", ignoreCase = true) -> {
                val errorMessage = response.errorMessage
                emitErrorDialog(errorMessage)
            }

            // For code 8, errorMessage holds a validation code, not text, and is mapped to a
            // localized message.
            response.errorCode.equals("8", ignoreCase = true) -> {
                val errorMessageCode: String =
                    response.errorMessage
                val errorMessage: String =
                    EkycValidationCode.getErrorMessageForCode(mApplication, errorMessageCode)
                emitErrorDialog(errorMessage)
            }

            // Codes 9 to 12 pass errorMessage through ErrorMessageResolver instead of showing it
            // raw.
            response.errorCode.equals(
                "9", ignoreCase = true
            ) || response.errorCode.equals(
                "10", ignoreCase = true
            ) || response.errorCode.equals(
                "11", ignoreCase = true
            ) || response.errorCode.equals(
                "12", ignoreCase = true
            ) -> {
                val errorMessage: String =
                    ErrorMessageResolver.getErrorMessage(response.errorMessage, mApplication)
                emitErrorDialog(errorMessage)
            }

            // Code 330 is the only code whose message comes from errorCode itself, and it is sent
            // as FailureState instead of an error dialog.
            response.errorCode.equals("330", ignoreCase = true) -> {
                val errorMessage: String = EkycValidationCode.getErrorMessageForCode(
                    mApplication, response.errorCode
                )
                emitErrorMessageEffect(errorMessage)

            }

            else -> {
                val errorMessage = response.errorMessage
                emitErrorDialog(errorMessage)
            }
        }
    }

    /**
     * Both helpers suspend only in name, because the unlimited channel accepts the state at once.
     */
    private suspend fun emitErrorDialog(cas: String) {
        uiEventChannel.send(AadhaarInputViewState.ErrorDialog(cas))
    }

    internal suspend fun emitErrorMessageEffect(cas: String) {
        uiEventChannel.send(AadhaarInputViewState.FailureState(cas))
    }


    /**
     * Expects handleEkycResponse to have stored a successful response first. Validation failure
     * ends the step with an error toast. Otherwise the Aadhaar photo is saved, then the agent
     * photo is removed and SuccessState is sent, in that order.
     */
    internal suspend fun doEkycUIDValidation() {

        try {
            poa = simExCustomer.ekycCustomerResponse?.poa
            poi = simExCustomer.ekycCustomerResponse?.poi
            logger.info("poa:: $poa")
            logger.info("poi:: $poi")

        } catch (e: Exception) {
            logger.info("poa:: $poa")
            logger.info("poi:: $poi")
            logger.info("SIMEX Exception :: ${e.localizedMessage}")
        }

        // KycValidator's check is not shown here. On failure, clearPhotoAndEmit has already sent
        // the error toast, so nothing more is sent.
        if(!isMandatoryFieldsValid()) {
            return
        }
        saveEkycPhoto()
        clearAgentHistoricalPhoto()
    }

    /**
     * Reads the path from the SmartUser singleton, not from the injected smartUser. SuccessState
     * is sent whether or not a file was deleted.
     */
    private suspend fun clearAgentHistoricalPhoto() {
        val filePath = SmartUser.getInstance().agentHistoricalPhotoPath

        if (CommonUtils.isValidString(filePath)) {
            val fileToDelet = File(filePath)
            fileToDelet.delete()
        }
        uiEventChannel.send(AadhaarInputViewState.SuccessState)

    }

    /**
     * The file name is fixed, so each saved eKYC photo overwrites the previous one at the same
     * path.
     */
    private fun buildAadhaarPhotoPath(): String {
        val sp = File.separator
        return CameraFileUtils.getApplicationMemoryPath(mApplication) + sp + "CustomerAdharPhoto.png"
    }


    /**
     * The loading call runs before the first comparison value arrives. A thrown error goes to the
     * failure handler and never reaches the collector.
     */
    internal fun compareLivePhotoVsAadhaarPhoto(
        activity: BaseActivity, defaultRequestData: AIRequestData
    ) {

        viewModelScope.launch {


            aiImpl.doFaceToFaceComparison(activity, defaultRequestData)
                .onStart { showLoadingForAadhaarCompare() }
                .catch { handleAadhaarCompareFailure(it) }
                .collect(AadhaarPhotoCollector(this@CustomerAadhaarVidSimexViewModel, activity, defaultRequestData))

        }
    }

    /**
     * Same shape as the Aadhaar comparison but with the agent-specific loading, failure and
     * collector, and it is started only from handleCompareLiveWithAadhaarSuccess.
     */
    private fun compareLivePhotoVsAgentHistoricalPhoto(
        activity: BaseActivity, defaultRequestData: AIRequestData
    ) {

        viewModelScope.launch {


            aiImpl.doFaceToFaceComparison(activity, defaultRequestData)
                .onStart { showLoadingForAgentCompare() }
                .catch { handleAgentCompareFailure(it) }
                .collect(AgentPhotoCollector(this@CustomerAadhaarVidSimexViewModel))

        }
    }


    /**
     * faceMatchScore must parse as a number, because toFloat throws on any other text. The chain
     * continues only when the provider reports a match and the score is at least the configured
     * threshold.
     */
    internal fun handleCompareLiveWithAadhaarSuccess(
        activity: BaseActivity, defaultRequestData: AIRequestData, data: AIHvTsResponse
    ) {

        val faceMatchScore = data.faceMatchScore
        val score = faceMatchScore.toFloat()
        logger.info("handleCompareCustLiveVsAadhaarPhotoSuccess score $score")
        if (data.isFaceMatched) {
            logger.info("handleCompareCustLiveVsAadhaarPhotoSuccess FaceMatched")

            val thresholdValueStr = smartUser
                .dkycEkycPhotoThreashold
            // Used when dkycEkycPhotoThreashold is not a number, since the parse failure is only
            // printed.
            var configScore = 20f
            try {
                configScore = thresholdValueStr.toFloat()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

            logger.info("## :: ## onSuccess compareLiveWithUidPhoto configValue $configScore")

            // Example: with threshold "45", a score of 50 starts the agent comparison, while a
            // score of 30 ends with the Aadhaar not-match error.
            if (score >= configScore) {
                logger.info("handleCompareCustLiveVsAadhaarPhotoSuccess match as per config")
                hypervergeSession.aiapiStatus = AIApiStatus.ENDED
                storeFaceMatchScore(faceMatchScore)
                // Reuses and mutates the caller's request object, so its image, tag and purpose
                // fields now describe the live-versus-agent comparison. The status is set to ENDED
                // just before it is copied into the request.
                defaultRequestData.compareImage1 = simExCustomer.imgCustomerLivePhoto
                defaultRequestData.image1UploadTag = AIUploadCompareTag.CUST_LIVE
                defaultRequestData.compareImage2 = smartUser.agentHistoricalPhotoPath
                defaultRequestData.image2UploadTag = AIUploadCompareTag.AGENT_NONLIVE
                defaultRequestData.aiCountPurpose =
                    AICountPurpose.CUSTOMER_RET_FACE_MATCH
                defaultRequestData.aiUploadCompareTag =
                    AIUploadCompareTag.CUST_LIVE_Agent_NONLIVE
                defaultRequestData.aiApiStatus = hypervergeSession.aiapiStatus
                logger.info("handleCompareCustLiveVsAadhaarPhotoSuccess starting customer live vs pos photo")
                compareLivePhotoVsAgentHistoricalPhoto(activity, defaultRequestData)
            } else {
                logger.info("handleCompareCustLiveVsAadhaarPhotoSuccess not match as per config")
                data.responseCode = "CUST_LIVE_PHOTO_NOT_MATCH_WITH_AADHAAR_PHOTO"
                emitFaceComparisonError(data)
            }
        } else {
            logger.info("handleCompareCustLiveVsAadhaarPhotoSuccess not FaceMatched")
            data.responseCode = "CUST_LIVE_PHOTO_NOT_MATCH_WITH_AADHAAR_PHOTO"
            emitFaceComparisonError(data)

        }
    }

    /**
     * The check is inverted compared with the Aadhaar step. The customer passes when the provider
     * reports no match, or when the score is at or below the threshold, meaning the customer does
     * not look like the agent.
     */
    internal fun handleCompareLiveWithAgentSuccess(
        data: AIHvTsResponse
    ) {

        val faceMatchScore = data.faceMatchScore
        val score = faceMatchScore.toFloat()
        logger.info("handleCompareCustLiveVsAgentHistoricalSuccess score $score")
        if (data.isFaceMatched) {
            logger.info("handleCompareCustLiveVsAgentHistoricalSuccess FaceMatched")
            // The threshold source depends on isTrustVision. Either value falls back to 20 if it
            // is not numeric.
            val thresholdValueStr =
                if (smartUser.isTrustVision) smartUser.actCustomerFaceCompareScoreTs
                else smartUser.actCustomerFaceCompareScoreHv
            var configScore = 20f
            try {
                configScore = thresholdValueStr.toFloat()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

            logger.info("onSuccess simexHV handleCompareCustLiveVsAgentHistorical thresholdValue$configScore")
            // Example: with threshold 40, a score of 35 passes and is stored, while a score of 60
            // is rejected as matching the agent's photo.
            if (score <= configScore) {
                logger.info("handleCompareCustLiveVsAgentHistoricalSuccess not match as per config")
                storeLiveVsAgentScore(faceMatchScore)
                sendDataToView(AIResult.Success(data))
            } else {
                logger.info("handleCompareCustLiveVsAgentHistoricalSuccess match as per config")
                data.responseCode = "CUST_LIVE_PHOTO_MATCH_WITH_AGENT_PERMANANT_PHOTO"
                emitFaceMatchError(data)
            }
        } else {
            logger.info("handleCompareCustLiveVsAgentHistoricalSuccess not FaceMatched")
            storeLiveVsAgentScore(faceMatchScore)
            sendDataToView(AIResult.Success(data))
        }
    }

    /**
     * Maps a failed agent comparison to an AIResult.Failure. Any response code other than the two
     * known ones becomes AI_UNKNOWN_ERROR carrying the provider's message.
     */
    internal fun emitFaceMatchError(data: AIHvTsResponse) {
        val response = data.responseCode
        if (response == "FACE_NOT_DETECTED") {
            sendDataToView(
                AIResult.Failure(
                    AIError(
                        "FACE_NOT_DETECTED", mApplication.getString(R.string.face_not_detected)
                    )
                )
            )
        } else if (response == "CUST_LIVE_PHOTO_MATCH_WITH_AGENT_PERMANANT_PHOTO") {
            sendDataToView(
                AIResult.Failure(
                    AIError(
                        "CUST_LIVE_PHOTO_MATCH_WITH_AGENT_PERMANANT_PHOTO",
                        mApplication.getString(R.string.ekyc_cust_live_pos_pic_match_simex)
                    )
                )
            )
        } else {
            // The message keeps its leading space, and a null errorMsg appears as the text "null"
            // through string interpolation.
            sendDataToView(
                AIResult.Failure(
                    AIError(
                        "AI_UNKNOWN_ERROR", " ${data.errorMsg}"
                    )
                )
            )
        }
    }

    /**
     * Maps a failed Aadhaar comparison. An API failure and a below-threshold score give the same
     * code and message, so the view cannot tell them apart.
     */
    internal fun emitFaceComparisonError(data: AIHvTsResponse) {
        val response = data.responseCode
        when (response) {
            "FACE_NOT_DETECTED" -> {
                sendDataToView(
                    AIResult.Failure(
                        AIError(
                            "FACE_NOT_DETECTED", mApplication.getString(R.string.face_not_detected)
                        )
                    )
                )
            }

            "FACE_COMPARISON_API_FAILED", "CUST_LIVE_PHOTO_NOT_MATCH_WITH_AADHAAR_PHOTO" -> {
                // The reported code is FACE_COMPARISON_API_FAILED even when the response code was
                // the not-match code.
                sendDataToView(
                    AIResult.Failure(
                        AIError(
                            "FACE_COMPARISON_API_FAILED",
                            mApplication.getString(R.string.ekyc_cust_pic_not_match_simex)
                        )
                    )
                )

            }

            else -> sendDataToView(
                AIResult.Failure(
                    AIError(
                        "AI_UNKNOWN_ERROR", data.errorMsg.toString()
                    )
                )
            )
        }
    }

    /**
     * Launches its own coroutine so that non-suspending handlers can send results.
     */
    private fun sendDataToView(result: AIResult) {
        viewModelScope.launch {
            logger.info("call AI state")
            aiResultChannel.send(result)
        }
    }

    /**
     * Only the exact string "success" counts as valid. Any other text is treated as the error
     * message to show.
     */
    private suspend fun isMandatoryFieldsValid(): Boolean {
        val isValid = KycValidator(mApplication)

        val errorMsg: String = isValid.getValidationMessage()
        if ("success" != errorMsg) {
            clearPhotoAndEmit(errorMsg)
            return false
        }

        return true
    }

    /**
     * Deletes the file at the fixed Aadhaar photo path before reporting, so a failed validation
     * leaves no saved eKYC photo at that path.
     */
    private suspend fun clearPhotoAndEmit(errorMsg: String) {
        CameraFileUtils.deleteIfExists(buildAadhaarPhotoPath())
        uiEventChannel.send(AadhaarInputViewState.ErrorToast(errorMsg))
    }

    /**
     * Only hyphens are removed, so other separators such as spaces stay in the number that is
     * checked and stored.
     */
    internal fun validateAadhaarNumber(fullAadhaarNo: String, isEditMode: Boolean): Boolean {
        val aadhaarNo = Regex("-").replace(fullAadhaarNo, "")
        // Stored before the check, so even a number that fails the Verhoeff check stays on the
        // customer.
        simExCustomer.customerAdharNo = aadhaarNo
        if (smartUser.isVerheoffEnabled && !AadhaarUtils.isValidVerhoeff(aadhaarNo)) {
            // In edit mode a failed check returns false without counting the failure or sending
            // the failure event.
            if (!isEditMode) {
                simExCustomer.verheoffCount += 1
                CommonUtils.sendVerhoeffFailureEvent(
                    getApplication<Application>(), "EKYC_SIMEX", aadhaarNo
                )
            }
            return false
        }

        return true
    }

    /**
     * Decodes the base64 photo from the stored POI and writes it to the fixed path. The path is
     * recorded only when the photo is non-empty and decoding gives bytes, so otherwise the
     * previous path value stays.
     */
    private fun saveEkycPhoto() {
        val path = buildAadhaarPhotoPath()

        val photoStr: String? = simExCustomer.ekycCustomerResponse?.poi?.photo
        if (CommonUtils.isValidString(photoStr)) {
            val bytes = WLBase64.decode(photoStr?.toByteArray())
            if (bytes != null) {
                CameraFileUtils.saveBytes(path, bytes)
                simExCustomer.aadhaarUidaiEkycPhotoPath = path
            }
        }
    }

    /**
     * Uses the recorded path, not buildAadhaarPhotoPath, so it deletes whatever file the last
     * successful save recorded.
     */
    internal fun deleteAadhaarPhoto() {
        CameraFileUtils.deleteIfExists(simExCustomer.aadhaarUidaiEkycPhotoPath)
    }

    /**
     * Shows a dialog only when an agent photo path is set, its file is missing, and the activity
     * is present and not finishing. An empty path shows nothing.
     */
    internal fun handleAgentPhotoNotAvailable(
        activity: Activity?
    ) {
        viewModelScope.launch {

            val agentHistoricalPhotoPath = smartUser.agentHistoricalPhotoPath
            if (CommonUtils.isValidString(
                    agentHistoricalPhotoPath
                )
            ) {
                val agentFile = File(agentHistoricalPhotoPath)
                if (!agentFile.exists()) {
                    if (activity != null && !activity.isFinishing) {
                        // A user type of "RET", in any letter case, gets the RET message, and
                        // every other user type gets the SBA message.
                        if (smartUser.userType.equals(
                                "RET", ignoreCase = true
                            )
                        ) {
                            uiEventChannel.send(
                                AadhaarInputViewState.MessageDialog(
                                    activity.getString(R.string.alert_title),
                                    activity.getString(R.string.agent_permanant_photo_simex_ret)
                                )
                            )

                        } else {

                            uiEventChannel.send(
                                AadhaarInputViewState.MessageDialog(
                                    activity.getString(R.string.alert_title),
                                    activity.getString(R.string.agent_permanant_photo_simex_sba)
                                )
                            )

                        }
                    }
                }
            }
        }
    }
}
