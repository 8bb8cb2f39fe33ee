/*
 * Runs the customer photo step of an eKYC flow. It checks the proof-of-address fields in
 * ActivationSession, normalises them and saves the Aadhaar photo to disk, then runs a live-face
 * check followed by up to two face comparisons. checkLiveliness starts a chain:
 * handleLivenessResponse may launch the live-versus-Aadhaar comparison, and that comparison's
 * success may launch the live-versus-permanent comparison. Only the last step that runs posts to
 * aiResponseLiveData. Every failure goes through one of three error builders that share one retry
 * counter in HypervergeSession, so attempts used at any stage count against the same limit.
 * Repository calls for demographic dedupe, subscriber photo and pin code details run as flows and
 * report through their own LiveData while toggling loadingLiveData.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ai.AIImpl
import com.ai.data.AIApiStatus
import com.ai.data.models.AICountPurpose
import com.ai.data.models.AIError
import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.ai.data.models.AIUploadCompareTag
import com.norlanex.activation.model.ActivationSession
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.model.StateWiseDetailsModelVil
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.GpsLocationTracker
import com.norlanex.core.utils.InputSanitizer
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.rv.R
import com.norlanex.rv.data.RvSessionStore
import com.norlanex.rv.data.models.Photo
import com.norlanex.rv.util.RvRepositoryProvider
import com.norlanex.rv.util.Resource
import com.worklight.utils.WLBase64
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.apache.log4j.Logger
import org.json.JSONObject

/**
 * String texts come from both application.getString and the injected resources, depending on the
 * method, so both must resolve the same R.string ids.
 */
class ViewModelCustomerPhotoEkycRv(
    application: Application,
    private val repositoryproviderRv: RvRepositoryProvider,
    private val smartUser: SmartUser,
    internal val aiImpl: AIImpl,
    private val resources: Resources
) : BaseViewModel(application) {

    internal val logger = Logger.getLogger(ViewModelCustomerPhotoEkycRv::class.java.simpleName)

    /**
     * Receives the final AIHvTsResponse only when every check enabled by the SmartUser flags has
     * passed; the private setter means only this class posts to it.
     */
    var aiResponseLiveData = MutableLiveData<AIHvTsResponse>()
        private set
    /**
     * Receives every face-check failure, both retryable ones carrying a "re-take attempts left"
     * suffix and terminal ones with code AI_HARD_STOP.
     */
    var aiErrorLiveData = MutableLiveData<AIError>()
        private set
    /**
     * Holds null when the repository emits null or an object that is not a Photo.
     */
    val customerPhotoLiveData by lazy { MutableLiveData<Photo>() }
    /**
     * Holds either the server model whose exceptionCode is 1000 or a locally built failure model
     * from buildValidationErrorModel.
     */
    val demographicDedupeLiveData = MutableLiveData<CustomerDemographicDedupeResponseModel>()
    val pinCodeDetailsLiveData by lazy { MutableLiveData<StateWiseDetailsModelVil>() }

    /**
     * ekycCustomerResponse read and rewritten here is also the source for buildCustomerJson and
     * saveAadhaarPhotoFile, so changes made in applyStateDetails are what those methods see.
     */
    private var activationSession = ActivationSession.getInstance()
    private var customerSessionStore = RvSessionStore.INSTANCE
    /**
     * Carries the live image URI, liveness and match scores, and liveLivenessRetryCountCustomer,
     * the counter behind every retry decision in this class.
     */
    var hypervergeSession = HypervergeSession.getInstance()
        private set
    private val application = application
    /**
     * The dkyc repository serves subscriber photo and pin code lookups, while the ekyc repository
     * below serves demographic validation.
     */
    private val repositoryRv = repositoryproviderRv.rvDkycRepository
    private val rvEkycRepository = repositoryproviderRv.rvEkycRepository

    /**
     * Posted true when state, district or city is missing from the address, and false once all
     * three are present.
     */
    var addressMissingLiveData = MutableLiveData<Boolean>()
        private set
    /**
     * Written only by incrementRetryAndCheckExhausted and used only inside message text, so a path
     * that skips the increment shows the value left by the previous failure.
     */
    private var retryAttemptsLeft = 0

    /**
     * Score recorded for a comparison that configuration switches off.
     */
    internal val defaultScore: String by lazy { "0" }

    /**
     * With code "E7" the message becomes "<data validation text> : E7"; with an empty code only
     * the base text is used.
     */
    private fun buildValidationErrorModel(exceptionCode: String): CustomerDemographicDedupeResponseModel =
        CustomerDemographicDedupeResponseModel().also { model ->
            model.success = false
            model.exceptionMsg = if (CommonUtils.isValidString(exceptionCode))
                "${application.getString(R.string.message_data_validation)} : $exceptionCode"
            else
                application.getString(R.string.message_data_validation)
        }

    /**
     * Does nothing for a null model. Otherwise it either flags a missing address or stores the pin
     * code details, starts the dedupe or photo fetch, rewrites the address fields and saves the
     * Aadhaar photo.
     */
    fun applyStateDetails(stateWiseDetailsModelVil: StateWiseDetailsModelVil?) {
        stateWiseDetailsModelVil?.let {
            val ekycCustomerResponse = activationSession.ekycCustomerResponse
            // State, district and city must all be valid strings; if any fails, nothing in the
            // session is changed.
            if (CommonUtils.isValidString(ekycCustomerResponse.poa.state) &&
                CommonUtils.isValidString(ekycCustomerResponse.poa.dist) &&
                CommonUtils.isValidString(ekycCustomerResponse.poa.city)
            ) {
                addressMissingLiveData.postValue(false)
                activationSession.isOutstation = stateWiseDetailsModelVil.isOutStationFlag
                activationSession.uidPincodeDetails = stateWiseDetailsModelVil

                // buildCustomerJson is evaluated here, before the "." padding and district joining
                // below, so the dedupe request carries the address lines exactly as received.
                if (smartUser.isCustomerDemographicDedupeCircleEnabled) {
                    validateCustomerDemographic(buildCustomerJson())
                } else {
                    // The subscriber photo is fetched only when dedupe is off and the
                    // permanent-photo comparison is on; a missing msisdn or circle becomes an
                    // empty string, and a missing customer type becomes "Prepaid".
                    if (smartUser.isRVEkycCustLiveVspermanentRequired) {
                        fetchSubscriberPhoto(
                            customerSessionStore.msisdn.orEmpty(),
                            customerSessionStore.customerLookup?.circleId.orEmpty(),
                            customerSessionStore.customerLookup?.customerType ?: "Prepaid"
                        )
                    }
                }

                // A blank address line is replaced by "." so each of the three lines ends up
                // non-empty.
                ekycCustomerResponse.poa.address1A =
                    if (CommonUtils.isValidString(ekycCustomerResponse.poa.address1A)) ekycCustomerResponse.poa.address1A else "."
                ekycCustomerResponse.poa.address2 =
                    if (CommonUtils.isValidString(ekycCustomerResponse.poa.address2)) ekycCustomerResponse.poa.address2 else "."
                ekycCustomerResponse.poa.address3 =
                    if (CommonUtils.isValidString(ekycCustomerResponse.poa.address3)) ekycCustomerResponse.poa.address3 else "."

                val subdist = ekycCustomerResponse.poa.subdist
                val postOffice = ekycCustomerResponse.poa.po
                var combineDist = ekycCustomerResponse.poa.dist

                val isSubdistValid = CommonUtils.isValidString(subdist)
                val isPostOfficeValid = CommonUtils.isValidString(postOffice)

                // Joins the parts with hyphens. For example subdist "A", dist "B" and post office
                // "C" give "A-B-C"; only subdist gives "A-B"; only post office gives "B-C"; with
                // neither, dist stays "B".
                if (isSubdistValid && isPostOfficeValid) {
                    combineDist = "$subdist-$combineDist-$postOffice"
                } else if (isSubdistValid) {
                    combineDist = "$subdist-$combineDist"
                } else if (isPostOfficeValid) {
                    combineDist = "$combineDist-$postOffice"
                }
                // The joined text is passed through InputSanitizer before it replaces poa.dist.
                combineDist = InputSanitizer.sanitizeText(combineDist)
                ekycCustomerResponse.poa.dist = combineDist
                activationSession.ekycCustomerResponse.poa = ekycCustomerResponse.poa
                logger.info("##:: subdist $subdist")
                logger.info("##:: postOffice $postOffice")
                logger.info("##:: combineDist $combineDist")
                // Runs last, so the Aadhaar photo file exists before any live-versus-Aadhaar
                // comparison reads getAadhaarPhotoPath.
                saveAadhaarPhotoFile()
            } else {
                addressMissingLiveData.postValue(true)
            }
        }
    }

    /**
     * Decodes the Base64 poi.photo and writes the bytes to the fixed Aadhaar photo path. Nothing
     * is written when the photo string is invalid or decoding returns null, and
     * fillAadhaarCompareRequest then points at a file this call did not create.
     */
    fun saveAadhaarPhotoFile() {
        val aadhaarPhotoPath = getAadhaarPhotoPath()
        val base64Photo = activationSession.ekycCustomerResponse.poi.photo
        if (CommonUtils.isValidString(base64Photo)) {
            WLBase64.decode(base64Photo.toByteArray())?.let {
                CameraFileUtils.saveBytes(aadhaarPhotoPath, it)
            }
        }
    }

    /**
     * Sets aiapiStatus to ENDED when neither comparison flag is on, then runs the liveness flow
     * and hands each emitted response to handleLivenessResponse.
     */
    fun checkLiveliness(activity: BaseActivity, aiRequestData: AIRequestData) {
        if (smartUser.isRVEkycLiveVsUIDPhotoRequired ||
            smartUser.isRVEkycCustLiveVspermanentRequired
        ) {
            hypervergeSession.aiapiStatus = hypervergeSession.aiapiStatus
        } else {
            hypervergeSession.aiapiStatus = AIApiStatus.ENDED
        }

        viewModelScope.launch {
            aiImpl.doCheckLiveliness(activity, aiRequestData)
                .onStart { loadingLiveData.postValue(true) }
                .catch {
                    // An exception is reported as a generic data-validation error on
                    // responseLiveData and spends no retry attempt.
                    loadingLiveData.postValue(false)
                    responseLiveData.postValue(buildDataValidationError())
                }
                .collect { hvTsResponse ->
                    handleLivenessResponse(activity, aiRequestData, hvTsResponse)
                }
        }
    }

    /**
     * On SUCCESS it records the live image and liveness result, then picks the next step by flag.
     * The Aadhaar comparison takes precedence; the permanent comparison is reached here only when
     * the Aadhaar flag is off, and otherwise from the Aadhaar success handler.
     */
    internal fun handleLivenessResponse(activity: BaseActivity, aiRequestData: AIRequestData, hvTsResponse: AIHvTsResponse) {
        if (hvTsResponse.responseCode == "SUCCESS") {
            storeLiveImageUri(hvTsResponse)
            storeLivenessResult(hvTsResponse)

            logger.info("Rv Ekyc check for isRVEkycLiveVsUIDPhotoRequired${smartUser.isRVEkycLiveVsUIDPhotoRequired}")
            if (smartUser.isRVEkycLiveVsUIDPhotoRequired) {
                compareLivePhotoVsAadhaarPhoto(activity, fillAadhaarCompareRequest(aiRequestData))
            } else if (smartUser.isRVEkycCustLiveVspermanentRequired) {
                // documentNumber is used as the file path of the permanent photo, so it must be
                // non-blank and name an existing file before the comparison is launched.
                if (CommonUtils.isValidString(customerSessionStore.documentNumber) &&
                    File(customerSessionStore.documentNumber.toString()).exists()
                ) {
                    logger.info("Rv Ekyc  :HistoricalPhoto compare required")
                    compareHistoricalPhoto(activity, fillHistoricalCompareRequest(aiRequestData))
                } else {
                    loadingLiveData.postValue(false)
                    logger.info("Rv Ekyc  : permanent photo not found")
                    // Going through postLivenessError spends an attempt. While attempts remain
                    // this posts AI_HARD_STOP with the permanent-photo text; once they run out it
                    // posts the generic not-live hard stop.
                    postLivenessError(
                        "PERMANENT_PHOTO_NOT_AVAILABLE",
                        application.getString(R.string.permanent_photo_not_avl)
                    )
                }
            } else {
                // With both comparisons switched off, both scores become "0", the live image is
                // copied under aiRequestData.imageName (which must be non-null) and the liveness
                // response itself is posted as the result.
                loadingLiveData.postValue(false)
                logger.info("Rv Ekyc  : HistoricalPhoto compare not required due to configuration")
                hypervergeSession.ekycCustLiveVsHistoricalCompareScore = defaultScore
                hypervergeSession.ekycfaceMatchScore = defaultScore
                aiImpl.copyFile(hypervergeSession.liveImageUri, aiRequestData.imageName!!)
                aiResponseLiveData.postValue(hvTsResponse)
            }
        } else {
            loadingLiveData.postValue(false)
            // For a non-success response, both responseCode and errorMsg must be non-null.
            postLivenessError(
                hvTsResponse.responseCode!!,
                hvTsResponse.errorMsg!!
            )
        }
    }

    /**
     * Handles a successful call of the live-versus-Aadhaar comparison. isFaceMatched decides the
     * outcome, and a match either chains the permanent-photo comparison or ends the flow with a
     * success post.
     */
    internal fun handleCompareCustLiveVsAadhaarPhotoSuccess(activity: BaseActivity, aiRequestData: AIRequestData, aiResponse: AIHvTsResponse) {
        val faceMatchScore = aiResponse.faceMatchScore
        // toFloat throws on non-numeric text, so faceMatchScore must be a numeric string even
        // though the value only feeds the log line.
        val float = faceMatchScore.toFloat()
        logger.info("handleCompareCustLiveVsAadhaarPhotoSuccess score $float")
        if (aiResponse.isFaceMatched) {
            logger.info("handleCompareCustLiveVsAadhaarPhotoSuccess FaceMatched")
            setFaceMatchScore(faceMatchScore)
            logger.info("Rv Ekyc  check for  isRVEkycCustLiveVspermanentRequired ${smartUser.isRVEkycCustLiveVspermanentRequired}")
            if (smartUser.isRVEkycCustLiveVspermanentRequired) {
                if (CommonUtils.isValidString(customerSessionStore.documentNumber) &&
                    File(customerSessionStore.documentNumber.toString()).exists()
                ) {
                    logger.info("Rv Ekyc  : historical Photo compare required")
                    compareHistoricalPhoto(activity, fillHistoricalCompareRequest(aiRequestData))
                } else {
                    logger.info("Rv Ekyc  : permanent photo not found")
                    postLivenessError(
                        "PERMANENT_PHOTO_NOT_AVAILABLE",
                        application.getString(R.string.permanent_photo_not_avl)
                    )
                }
            } else {
                // As at every success end of the chain, the live image is copied under imageName
                // before aiResponseLiveData is posted.
                aiImpl.copyFile(hypervergeSession.liveImageUri, aiRequestData.imageName!!)
                aiResponseLiveData.postValue(aiResponse)
                logger.info("Rv Ekyc  : Historical Photo compare not required due to configuration")
                hypervergeSession.ekycCustLiveVsHistoricalCompareScore = defaultScore
            }
        } else {
            logger.info("handleCompareCustLiveVsAadhaarPhotoSuccess not FaceMatched")
            // Overwriting the code routes the response into the mismatch case of
            // handleAadhaarMismatchError.
            aiResponse.responseCode = "CUST_LIVE_PHOTO_NOT_MATCH_WITH_AADHAAR_PHOTO"
            handleAadhaarMismatchError(aiResponse)
        }
    }

    /**
     * Ends the chain for the permanent-photo comparison. A match stores the scores, copies the
     * live image and posts success; otherwise the code is replaced and the shared retry logic
     * decides the message.
     */
    internal fun handleCompareHistoricalPhotoSuccess(
        aiRequestData: AIRequestData,
        aiResponse: AIHvTsResponse
    ) {
        val faceMatchScore = aiResponse.faceMatchScore
        val float = faceMatchScore.toFloat()
        logger.info("handleCompareHistoricalPhotoSuccess score $float")
        if (aiResponse.isFaceMatched) {
            logger.info("handleCompareHistoricalPhotoSuccess rvrkyc FaceMatched")
            storeHistoricalMatchResult(faceMatchScore, aiResponse)
            aiImpl.copyFile(hypervergeSession.liveImageUri, aiRequestData.imageName!!)
            aiResponseLiveData.postValue(aiResponse)
        } else {
            logger.info("handleCompareHistoricalPhotoSuccess not match as per config")
            aiResponse.responseCode = "LIVE_PHOTO_NOT_MATCH_WITH_PERMANENT_PHOTO"
            handleFaceCompareError(aiRequestData, aiResponse)
        }
    }

    /**
     * Both score fields get the same value. The isTrustVision branch requires faceCompareResult
     * and matchResult to be present, while the other branch requires hvFaceMatch.result.conf.
     */
    private fun storeHistoricalMatchResult(faceMatchScore: String, aiResponse: AIHvTsResponse) {
        hypervergeSession.ekycCustLiveVsHistoricalCompareScore = faceMatchScore
        hypervergeSession.faceMatchScoreHistory = faceMatchScore
        if (smartUser.isTrustVision) {
            val matchResult = aiResponse.tvDetectionResult?.faceCompareResult!!.matchResult
            hypervergeSession.faceMatchHistory = matchResult!!.name
        } else {
            hypervergeSession.matchConfidenceHistory = aiResponse.hvFaceMatch?.result?.conf!!
            hypervergeSession.faceMatchHistory = aiResponse.hvFaceMatch?.result?.match
            hypervergeSession.faceMatchToBeRevieweHistory =
                aiResponse.hvFaceMatch?.result?.toBeReviewed
        }
    }

    /**
     * Builds the message for a failed or mismatched permanent-photo comparison. When attempts are
     * exhausted, every code except USER_CLOSE_ACTION becomes AI_HARD_STOP.
     */
    internal fun handleFaceCompareError(aiRequestData: AIRequestData, aiResponse: AIHvTsResponse) {
        logger.info("handleFaceCompareErrorResponse rvekyc : ${aiResponse.responseCode}")
        // The USER_CLOSE_ACTION test runs before the increment, so a user close uses up no attempt
        // and never leads to the hard stop.
        if (aiResponse.responseCode != "USER_CLOSE_ACTION" && incrementRetryAndCheckExhausted()) {
            aiErrorLiveData.postValue(
                AIError(
                    "AI_HARD_STOP",
                    resources.getString(R.string.cust_face_match_permanent_hardstop_rv_ekyc)
                )
            )
        } else {
            // With aiRetryAttempt 3 and a second failure, the counter reaches 2 and the suffix
            // reads " (1 re-take attempts left)".
            val retryMessage = " ($retryAttemptsLeft re-take attempts left)"
            val message: String

            when (aiResponse.responseCode) {
                "LIVE_PHOTO_NOT_MATCH_WITH_PERMANENT_PHOTO" -> {
                    // The mismatch text and retry count are used only when the live image file
                    // exists; otherwise the raw errorMsg is posted with no retry suffix.
                    if (CommonUtils.isValidString(hypervergeSession.liveImageUri) &&
                        File(hypervergeSession.liveImageUri).exists()
                    ) {
                        logger.info("handleFaceCompareErrorResponse rvekyc photo mismatched")
                        message = resources.getString(R.string.cust_face_match_permanent_rv_ekyc) + " " + retryMessage
                        aiErrorLiveData.postValue(AIError(aiResponse.responseCode, message))
                    } else {
                        message = aiResponse.errorMsg.toString()
                        aiErrorLiveData.postValue(AIError(aiResponse.responseCode, message))
                    }
                }

                "INTERNAL_SERVER_ERROR" -> {
                    message = aiResponse.errorMsg + " " + retryMessage
                    aiErrorLiveData.postValue(AIError(aiResponse.responseCode, message))
                }

                "FACE_NOT_DETECTED" -> {
                    message = resources.getString(R.string.face_not_detected_rv_ekyc) + " " + retryMessage
                    aiErrorLiveData.postValue(AIError(aiResponse.responseCode, message))
                }

                "DETECTION_ERROR_AUTHENTICATION_MISSING",
                "IMAGE_HAS_NO_FACE",
                "IMAGE_HAS_MULTIPLE_FACE",
                "ERROR_TIMEOUT",
                "INTERNET_CONNECTION_ISSUE" -> {
                    message = aiResponse.errorMsg + " " + retryMessage
                    aiErrorLiveData.postValue(AIError(aiResponse.responseCode, message))
                }

                else -> {
                    message = " " + aiResponse.errorMsg + " " + retryMessage
                    aiErrorLiveData.postValue(AIError(aiResponse.responseCode, message))
                }
            }
        }
    }

    /**
     * Same retry test as handleFaceCompareError with the branches swapped: USER_CLOSE_ACTION
     * short-circuits before the increment. Posted codes are normalised, so two mismatch codes
     * become FACE_COMPARISON_API_FAILED and any other becomes AI_UNKNOWN_ERROR.
     */
    internal fun handleAadhaarMismatchError(aiResponse: AIHvTsResponse) {
        if (aiResponse.responseCode == "USER_CLOSE_ACTION" || !incrementRetryAndCheckExhausted()) {
            val retryMessage = " ($retryAttemptsLeft re-take attempts left)"
            when (aiResponse.responseCode) {
                "CUST_LIVE_PHOTO_NOT_MATCH_WITH_AADHAAR_PHOTO",
                "FACE_COMPARISON_API_FAILED" -> {
                    val message = application.getString(R.string.cust_pic_not_matchwith_adhar_rv_ekyc) + ". " + retryMessage
                    aiErrorLiveData.postValue(AIError("FACE_COMPARISON_API_FAILED", message))
                }

                "FACE_NOT_DETECTED" -> {
                    val message = application.getString(R.string.face_not_detected_rv_ekyc) + ". " + retryMessage
                    aiErrorLiveData.postValue(AIError("FACE_NOT_DETECTED", message))
                }

                else -> {
                    val message = aiResponse.errorMsg + " " + retryMessage
                    aiErrorLiveData.postValue(AIError("AI_UNKNOWN_ERROR", message))
                }
            }
        } else {
            aiErrorLiveData.postValue(
                AIError(
                    "AI_HARD_STOP",
                    resources.getString(R.string.cust_pic_not_matchwith_adhar_hardstop_rv_ekyc)
                )
            )
        }
    }

    /**
     * Maps liveness-stage failures to AIError codes. INCOMPLETE_FACE and CLOSED_EYES both become
     * LIVE_PHOTO_FAILED, and unknown codes become AI_UNKNOWN_ERROR with the caller's text.
     */
    private fun postLivenessError(responseCode: String, errorMsg: String) {
        val errorMessage: String
        if (responseCode == "USER_CLOSE_ACTION" || !incrementRetryAndCheckExhausted()) {
            val retryMessage = " ($retryAttemptsLeft re-take attempts left)"
            when (responseCode) {
                "INCOMPLETE_FACE",
                "CLOSED_EYES" -> {
                    errorMessage = errorMsg + " " + retryMessage
                    aiErrorLiveData.postValue(AIError("LIVE_PHOTO_FAILED", errorMessage))
                }

                // The user closed the capture screen, so no error is shown
                "USER_CLOSE_ACTION" -> Unit

                "PERMANENT_PHOTO_NOT_AVAILABLE" -> {
                    // Posted as a hard stop with no retry suffix, even though an attempt was
                    // counted to reach this branch.
                    errorMessage = "$errorMsg"
                    aiErrorLiveData.postValue(AIError("AI_HARD_STOP", errorMessage))
                }

                "NO_WHITE_BACKGROUND" -> {
                    errorMessage = resources.getString(R.string.customer_photo_not_in_white_background_rv) + " " + retryMessage
                    aiErrorLiveData.postValue(AIError("NO_WHITE_BACKGROUND", errorMessage))
                }

                "LIVE_PHOTO_FAILED" -> {
                    errorMessage = resources.getString(R.string.cust_face_not_live) + " " + retryMessage
                    aiErrorLiveData.postValue(AIError("LIVE_PHOTO_FAILED", errorMessage))
                }

                "INTERNET_CONNECTION_ISSUE" -> {
                    errorMessage = " " + errorMsg + " " + retryMessage
                    aiErrorLiveData.postValue(AIError("INTERNET_CONNECTION_ISSUE", errorMessage))
                }

                else -> {
                    errorMessage = " " + errorMsg + " " + retryMessage
                    aiErrorLiveData.postValue(AIError("AI_UNKNOWN_ERROR", errorMessage))
                }
            }
        } else {
            aiErrorLiveData.postValue(
                AIError(
                    "AI_HARD_STOP",
                    resources.getString(R.string.cust_face_not_live_hardstop)
                )
            )
        }
    }

    /**
     * Increments the counter in hypervergeSession, so it accumulates across liveness, Aadhaar and
     * permanent failures. With aiRetryAttempt 3: the first failure gives count 1, left 2, not
     * exhausted; the third gives count 3, left 0, exhausted. With aiRetryAttempt 0, the first
     * failure is already exhausted and left becomes -1.
     */
    private fun incrementRetryAndCheckExhausted(): Boolean {
        hypervergeSession.liveLivenessRetryCountCustomer++
        retryAttemptsLeft = smartUser.aiRetryAttempt - hypervergeSession.liveLivenessRetryCountCustomer
        return hypervergeSession.liveLivenessRetryCountCustomer >= smartUser.aiRetryAttempt
    }

    /**
     * The URI source depends on isTrustVision, and either source may be null; the comparison
     * requests and copyFile calls read this stored value.
     */
    private fun storeLiveImageUri(aiResponse: AIHvTsResponse) {
        if (smartUser.isTrustVision) {
            hypervergeSession.liveImageUri = aiResponse.tvDetectionResult?.selfieImageUrl
        } else {
            hypervergeSession.liveImageUri = aiResponse.hvResponse?.compressedImageUri
        }
        logger.info("##::## setLiveImageURL " + hypervergeSession.liveImageUri)
    }

    /**
     * In the isTrustVision branch a missing result is stored as the text "null" through toString;
     * the other branch requires hvLiveFaceResponse and its result to be non-null.
     */
    private fun storeLivenessResult(aiResponse: AIHvTsResponse) {
        if (smartUser.isTrustVision) {
            hypervergeSession.setLive(aiResponse.tvLivenessResult?.isLive.toString())
            hypervergeSession.setLivenessScore(aiResponse.tvLivenessResult?.score.toString())
        } else {
            hypervergeSession.setLive(aiResponse.hvLiveFaceResponse!!.result!!.live)
            hypervergeSession.setLivenessScore(aiResponse.hvLiveFaceResponse!!.result!!.livenessScore)
            hypervergeSession.liveToBeReviewe = aiResponse.hvLiveFaceResponse!!.result!!.toBeReview
        }
    }

    /**
     * Each field goes through CommonUtils.nonEmptyOrEmpty. fatherName is taken from poa.careOf,
     * and subscriberId from custInfo.customerId in the session store.
     */
    private fun buildCustomerJson(): JSONObject {
        return JSONObject().apply {
            put("firstName", CommonUtils.nonEmptyOrEmpty(activationSession.ekycCustomerResponse.poi.firstName))
            put("middleName", CommonUtils.nonEmptyOrEmpty(activationSession.ekycCustomerResponse.poi.middleName))
            put("lastName", CommonUtils.nonEmptyOrEmpty(activationSession.ekycCustomerResponse.poi.lastName))
            put("fatherName", CommonUtils.nonEmptyOrEmpty(activationSession.ekycCustomerResponse.poa.careOf))
            put("addressLine1", CommonUtils.nonEmptyOrEmpty(activationSession.ekycCustomerResponse.poa.address1A))
            put("addressLine2", CommonUtils.nonEmptyOrEmpty(activationSession.ekycCustomerResponse.poa.address2))
            put("addressLine3", CommonUtils.nonEmptyOrEmpty(activationSession.ekycCustomerResponse.poa.address3))
            put("circle", CommonUtils.nonEmptyOrEmpty(customerSessionStore.customerLookup?.circleId))
            put("city", CommonUtils.nonEmptyOrEmpty(activationSession.ekycCustomerResponse.poa.city))
            put("customerMsisdn", CommonUtils.nonEmptyOrEmpty(customerSessionStore.msisdn))
            put("subscriberId", CommonUtils.nonEmptyOrEmpty(RvSessionStore.INSTANCE.custInfo?.customerId))
            put("pincode", CommonUtils.nonEmptyOrEmpty(activationSession.ekycCustomerResponse.poa.pc))
            put("connectionType", CommonUtils.nonEmptyOrEmpty(customerSessionStore.customerLookup?.customerType))
        }
    }

    /**
     * Mutates and returns the caller's request object. Image 2 is the permanent photo path held in
     * documentNumber, and isNoFacesResultRequired is set only here, so it stays true if the same
     * object is reused.
     */
    private fun fillHistoricalCompareRequest(aiRequestData: AIRequestData): AIRequestData {
        aiRequestData.compareImage1 = hypervergeSession.liveImageUri
        aiRequestData.image1UploadTag = AIUploadCompareTag.CUST_LIVE
        aiRequestData.compareImage2 = customerSessionStore.documentNumber
        aiRequestData.image2UploadTag = AIUploadCompareTag.CUST_NONLIVE
        aiRequestData.aiCountPurpose = AICountPurpose.CUSTOMER_PERM_FACE_COMPARE
        aiRequestData.isNoFacesResultRequired = true
        aiRequestData.aiUploadCompareTag = AIUploadCompareTag.CUST_LIVE_CUST_NONLIVE
        return aiRequestData
    }

    /**
     * Same mutation pattern as the permanent request, but image 2 is the Aadhaar file written by
     * saveAadhaarPhotoFile and the count purpose is FACEMATCH.
     */
    private fun fillAadhaarCompareRequest(aiRequestData: AIRequestData): AIRequestData {
        aiRequestData.compareImage1 = hypervergeSession.liveImageUri
        aiRequestData.image1UploadTag = AIUploadCompareTag.CUST_LIVE
        aiRequestData.compareImage2 = getAadhaarPhotoPath()
        aiRequestData.image2UploadTag = AIUploadCompareTag.CUST_NONLIVE
        aiRequestData.aiCountPurpose = AICountPurpose.FACEMATCH
        aiRequestData.aiUploadCompareTag = AIUploadCompareTag.CUST_LIVE_CUST_NONLIVE
        return aiRequestData
    }

    /**
     * Returns "success" only when location is enabled and both coordinates are non-zero; a
     * coordinate of exactly 0.0 counts as "failed". When location is off, the settings dialog is
     * shown and "failed" is returned.
     */
    fun fetchLocationStatus(context: Context): String {
        val gpsTracker = GpsLocationTracker(context)
        return if (gpsTracker.isLocationEnabled()) {
            gpsTracker.updateLocation()
            if (gpsTracker.getLongitude() == 0.0 || gpsTracker.getLatitude() == 0.0) {
                "failed"
            } else {
                customerSessionStore.latitude = gpsTracker.getLatitude().toString()
                customerSessionStore.longitude = gpsTracker.getLongitude().toString()
                // custPhotoTime is copied from hypervergeSession only when it is not already set,
                // so the first successful fix keeps its time.
                if (!CommonUtils.isValidString(customerSessionStore.custPhotoTime)) {
                    customerSessionStore.custPhotoTime = hypervergeSession.custPhotoTime
                }
                "success"
            }
        } else {
            gpsTracker.showGpsSettingsDialog()
            "failed"
        }
    }

    /**
     * For msisdn 123 this yields "<app memory path>/Img_cust123.png"; a null msisdn is written
     * into the name as "null".
     */
    fun getLivePhotoPath(): String =
        CameraFileUtils.getApplicationMemoryPath(application) + File.separator + getCustomerImageName() + ".png"

    fun getAadhaarPhotoPath(): String =
        CameraFileUtils.getApplicationMemoryPath(application) + File.separator + "CustomerAdharPhoto.png"

    /**
     * For msisdn 123 this yields "<app memory path>/temp_123.png".
     */
    fun getTempPhotoPath(): String =
        CameraFileUtils.getApplicationMemoryPath(application) + File.separator + "temp_" + RvSessionStore.INSTANCE.msisdn + ".png"

    private fun getCustomerImageName(): String = "Img_cust${RvSessionStore.INSTANCE.msisdn}"

    private fun setFaceMatchScore(score: String) {
        hypervergeSession.ekycfaceMatchScore = score
    }

    /**
     * onStart, onEach and onCompletion sit upstream of flowOn, so they run on Dispatchers.IO,
     * which is why every update uses postValue. A null emission posts a failure model with no
     * code.
     */
    private fun validateCustomerDemographic(requestJson: JSONObject) {
        viewModelScope.launch {
            rvEkycRepository.validateDemographicDetails(requestJson)
                .onStart { loadingLiveData.postValue(true) }
                .onEach {
                    it?.let { resource ->
                        handleDemographicDedupeResponse(resource)
                    } ?: demographicDedupeLiveData.postValue(buildValidationErrorModel(""))
                }
                .onCompletion { loadingLiveData.postValue(false) }
                .flowOn(Dispatchers.IO)
                .collect()
        }
    }

    /**
     * Code "1000" (any case) passes the server model through. Any other non-blank code becomes a
     * failure model naming that code. A null model or blank code goes to the shared
     * responseLiveData instead of demographicDedupeLiveData.
     */
    internal fun handleDemographicDedupeResponse(resource: Resource<CustomerDemographicDedupeResponseModel>) {
        resource.data.let { model ->
            if (model != null && CommonUtils.isValidString(model.exceptionCode)) {
                if ("1000".equals(model.exceptionCode, ignoreCase = true)) {
                    demographicDedupeLiveData.postValue(model)
                } else {
                    demographicDedupeLiveData.postValue(buildValidationErrorModel(model.exceptionCode))
                }
            } else {
                responseLiveData.postValue(buildValidationErrorModel(""))
            }
        }
    }

    /**
     * Runs on Dispatchers.IO like the dedupe call; a null emission or a non-Photo result both post
     * null.
     */
    fun fetchSubscriberPhoto(customerMsisdn: String, customerCircle: String, subscriberType: String) {
        viewModelScope.launch {
            repositoryRv.getSubscriberPhoto(customerMsisdn, customerCircle, subscriberType)
                .onStart { loadingLiveData.postValue(true) }
                .onEach {
                    it?.let { response -> customerPhotoLiveData.postValue(response as? Photo) }
                        ?: customerPhotoLiveData.postValue(null)
                }
                .onCompletion { loadingLiveData.postValue(false) }
                .flowOn(Dispatchers.IO)
                .collect()
        }
    }

    /**
     * Each emission is handed to applyPinCodeDetails, which chooses the LiveData by the result
     * type.
     */
    fun requestPermAddressPinCodeDetails(pinCode: String, loginUserCircle: String) {
        viewModelScope.launch {
            repositoryRv.getPinCodeDetails(pinCode, loginUserCircle)
                .onStart { loadingLiveData.postValue(true) }
                .onEach { applyPinCodeDetails(it) }
                .onCompletion { loadingLiveData.postValue(false) }
                .flowOn(Dispatchers.IO)
                .collect()
        }
    }

    /**
     * A SUCCESS response goes to the permanent-photo success handler and any other code to
     * handleFaceCompareError. An exception gives a generic error on responseLiveData without
     * spending an attempt.
     */
    private fun compareHistoricalPhoto(
        activity: BaseActivity,
        aiRequestData: AIRequestData
    ) {
        viewModelScope.launch {
            aiImpl.doFaceToFaceComparison(activity, aiRequestData)
                .onStart { loadingLiveData.postValue(true) }
                .catch {
                    loadingLiveData.postValue(false)
                    responseLiveData.postValue(buildDataValidationError())
                }
                .collect { aiResponse ->
                    if (aiResponse.responseCode == "SUCCESS") {
                        handleCompareHistoricalPhotoSuccess(aiRequestData, aiResponse)
                    } else {
                        handleFaceCompareError(aiRequestData, aiResponse)
                    }
                }
        }
    }

    /**
     * Same shape as compareHistoricalPhoto, but the success path may chain the permanent
     * comparison, and failures use handleAadhaarMismatchError.
     */
    private fun compareLivePhotoVsAadhaarPhoto(
        activity: BaseActivity,
        aiRequestData: AIRequestData
    ) {
        viewModelScope.launch {
            aiImpl.doFaceToFaceComparison(activity, aiRequestData)
                .onStart { loadingLiveData.postValue(true) }
                .catch {
                    loadingLiveData.postValue(false)
                    responseLiveData.postValue(buildDataValidationError())
                }
                .collect { aiResponse ->
                    if (aiResponse.responseCode == "SUCCESS") {
                        handleCompareCustLiveVsAadhaarPhotoSuccess(activity, aiRequestData, aiResponse)
                    } else {
                        handleAadhaarMismatchError(aiResponse)
                    }
                }
        }
    }

    /**
     * Produces a BaseResponseModel with the data-validation text and the default code "1001".
     */
    internal fun buildDataValidationError(): BaseResponseModel {
        val msg = application.getString(R.string.message_data_validation)
        return buildErrorResponse(msg)
    }

    private fun buildErrorResponse(message: String, code: String = "1001"): BaseResponseModel {
        return BaseResponseModel().apply {
            this.exceptionMsg = message
            this.exceptionCode = code
        }
    }

    /**
     * Only a StateWiseDetailsModelVil reaches pinCodeDetailsLiveData; any other model, including
     * null, is posted to responseLiveData.
     */
    internal fun applyPinCodeDetails(model: BaseResponseModel?) {
        viewModelScope.launch {
            if (model is StateWiseDetailsModelVil) {
                pinCodeDetailsLiveData.postValue(model)
            } else {
                responseLiveData.postValue(model)
            }
        }
    }
}
