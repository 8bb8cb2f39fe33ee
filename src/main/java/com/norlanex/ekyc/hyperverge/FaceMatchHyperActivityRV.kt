/*
 * Runs a face reverification step. It asks for camera permission, launches the HyperSnap face
 * capture with a liveness check, and on a live result chains pair-wise face-match calls. Which
 * calls run depends on the channel and on which reference photos exist. The agent channel may
 * compare the live photo with the agent's historical photo, then requires the agent's live face to
 * differ from the customer's live photo. Other channels match the live face against the POI front
 * image and then against the CAF image, when each is available. A success copies the live image to
 * the imageName path and finishes. Every failure goes through one of five alert helpers that share
 * one retry counter, so attempts add up across all stages. Results go into HypervergeSession, and
 * attempt counts go to AiReportViewModel.
 */
package com.norlanex.ekyc.hyperverge

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import co.hyperverge.hypersnapsdk.activities.HVFaceActivity
import co.hyperverge.hypersnapsdk.network.HVNetworkHelper
import co.hyperverge.hypersnapsdk.objects.HVError
import co.hyperverge.hypersnapsdk.objects.HVFaceConfig
import co.hyperverge.hypersnapsdk.objects.HyperSnapParams
import co.hyperverge.hypersnapsdk.objects.HVResponse
import com.ai.AIUtil
import com.ai.data.AIApiStatus
import com.google.gson.Gson
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.dbhelper.room.AiReportViewModel
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.model.SmartUser
import com.norlanex.core.permission.PermissionCallback
import com.norlanex.core.permission.PermissionUtils
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.R
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.hyperverge.model.FaceMatch
import com.norlanex.ekyc.hyperverge.model.LiveFace
import com.norlanex.ekyc.model.AiTimeStampUtil
import org.apache.log4j.Logger
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.Locale

class FaceMatchHyperActivityRV : BaseActivity(), PermissionCallback {
    /**
     * Destination file path for the accepted live image, used as File(imageName) in
     * copyLiveImageToDestination. Read from the "imageName" extra.
     */
    private var imageName: String? = null
    private var appName: String? = null
    /**
     * Checks against "agent" are not uniform: calls to equals(..., true) ignore case, while the ==
     * checks that pick alert wording are exact.
     */
    private var channel: String? = null
    /**
     * Customer live photo that the agent's live image is compared against in
     * verifyAgentVsCustomerPhoto.
     */
    private var customerLiveImagePath: String? = null
    /**
     * CAF reference photo path. It is used only when isValidString accepts it and the file exists
     * on disk.
     */
    private var customerCafImagePath: String? = null
    /**
     * Filled from the "custMob" extra and sent as the referenceId header on every liveness and
     * face-match request.
     */
    private var referenceId: String? = null
    /**
     * Taken from SmartUser.aiRetryAttempt in onCreate. An alert offers a re-take only while
     * retryCount is below this value.
     */
    private var maxRetryAttempts: Int = 0
    /**
     * Always maxRetryAttempts minus retryCount, recomputed just before each alert. It is only used
     * in alert text.
     */
    private var retryAttemptsLeft: Int = 0
    /**
     * Shared by all five alert helpers and incremented before each dialog. With maxRetryAttempts
     * 3, the first failure makes it 1 ("2 re-take attempts left"), the second makes it 2, and the
     * third makes it 3, which is not below 3, so a hard stop follows. A value of 0 or 1 hard-stops
     * on the first failure.
     */
    private var retryCount: Int = 0
    /**
     * Initialised in onCreate before the permission request, so it exists before any SDK callback
     * can use it.
     */
    private lateinit var aiReportViewModel: AiReportViewModel
    /**
     * Holds the most recently chosen alert wording so it can be passed to the dialog.
     */
    private var errorMessage: String? = null

    private val logger = Logger.getLogger(FaceMatchHyperActivityRV::class.java.simpleName)

    /**
     * Key identifiers for the Intent extras
     */
    private val imageNameKey = "imageName"
    /**
     * Intent extra keys read in onCreate. Any missing key leaves its field null.
     */
    private val appNameKey = "appName"
    private val channelKey = "channel"
    private val custMobKey = "custMob"
    private val customerLiveImgPathKey = "customerLiveImgPath"
    private val customerCafImgPathKey = "customerCafImgPath"

    /**
     * The session singleton is fetched on first access. The same instance collects liveness and
     * match results for code outside this activity.
     */
    private val sessionLazy: Lazy<HypervergeSession> = lazy { HypervergeSession.getInstance() }
    private val session: HypervergeSession by sessionLazy

    /**
     * Supplies the retry limit, score thresholds, circle id and photo-comparison flags.
     */
    private val smartUserLazy: Lazy<SmartUser> = lazy { SmartUser.getInstance() }
    private val smartUser: SmartUser by smartUserLazy

    /**
     * Reads the launch extras, resets retry state, gets the ViewModel and requests permissions.
     * Liveness starts only from onPermissionsGranted, never directly from here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_hyper_doc_capture)
        // With no extras at all, every field stays null and the flow still continues.
        intent?.extras?.let {
            imageName = it.getString(imageNameKey)
            appName = it.getString(appNameKey)
            channel = it.getString(channelKey)
            referenceId = it.getString(custMobKey)
            customerLiveImagePath = it.getString(customerLiveImgPathKey)
            customerCafImagePath = it.getString(customerCafImgPathKey)
        }
        // Each new activity instance starts with a full set of re-take attempts.
        retryCount = 0
        maxRetryAttempts = smartUser.aiRetryAttempt
        logger.info("channel $channel")
        logger.info("appName $appName")
        logger.info("TrxnId ${session.trxnId}")
        aiReportViewModel = ViewModelProvider(this).get(AiReportViewModel::class.java)
        // "CAMERA" is passed as the request code string. A denial goes to onPermissionsDenied,
        // which closes the screen.
        requestAppPermissions(PermissionUtils.getPermissions(), "CAMERA", this)


    }

    /**
     * Builds a fresh capture configuration and launches the SDK face activity. It is called once
     * after permission and again by every re-take, so the headers and params are rebuilt on each
     * attempt.
     */
    private fun startLivenessCheck() {
        // Opens on the back camera with a switch button, allows the face to tilt up to 30,
        // disables strict face checks and pads the crop by the given fractions.
        val config = HVFaceConfig().apply {
            setLivenessEndpoint(HypervergeConfig.LIVENESS_URL)
            setShouldEnablePadding(true)
            setShouldUseBackCamera(true)
            setShouldShowCameraSwitchButton(true)
            setShouldUseDefaultZoom(true)
            setAllowFaceTilt(true)
            setFaceTiltAngle(30)
            setShouldEnableStrictFaceChecks(false)
            setPadding(0.2f, 0.2f, 0.45f, 0.3F)
        }
        val headerJsonObject = JSONObject()
        val paramsObj = JSONObject()
        // The agent channel always sends "no". Any other channel uses the value configured on
        // SmartUser.
        val allowOnlyWhiteBackground = if (channel.equals("agent", true)) {
            "no"
        } else {
            SmartUser.getInstance().allowOnlyWhiteBackground
        }
        // Headers tag the request with the reference, the unique transaction and the journey.
        // Params ask the liveness service to refuse closed eyes and multiple faces, and to apply
        // the background rule.
        try {
            headerJsonObject.put("referenceId", referenceId)
            headerJsonObject.put("transactionId", session.uniqueTransactionID)
            headerJsonObject.put("journey_type", "Reverification")
            headerJsonObject.put("circleId", SmartUser.getInstance().userCircle)
            headerJsonObject.put("journey", "DKYC")
            paramsObj.put("enableDashboard", "yes")
            paramsObj.put("allowEyesClosed", "no")
            paramsObj.put("allowMultipleFaces", "no")
            paramsObj.put("allowOnlyWhiteBackground", allowOnlyWhiteBackground)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
        config.setLivenessAPIHeaders(headerJsonObject)
        config.setLivenessAPIParameters(paramsObj)

        // The SDK reports either an error or a response. Each branch ends in one of three
        // outcomes: a retry alert, a further face-match call, or copy-and-finish.
        HVFaceActivity.start(this@FaceMatchHyperActivityRV, config) { error, response ->
            if (error != null) {
                logger.info("error ${error.errorCode}")
                // Error code 3 closes the activity at once, without counting an attempt or showing
                // an alert.
                if (error.errorCode == 3) {
                    finish()
                } else {
                    // Every other error, like every completed capture, increments the liveness
                    // count once for the transaction.
                    aiReportViewModel.updateLivenessCount(session.trxnId)
                    // Code 432 gets a white-background message that names the POS or the customer
                    // photo depending on the channel.
                    if (error.errorCode == 432) {
                        errorMessage = if (channel == "agent") {
                            "The pos photo is not in white background. Kindly re-take pos photo"
                        } else {
                            "The customer photo is not in white background. Kindly re-take customer photo"
                        }
                        showNotLiveAlert(
                            errorMessage!!
                        ,object :RetryCallback{
                            override fun onAcknowledged() {
                                retryLiveness()
                            }

                        })
                    } else {
                        // Code 12 gets the internet-issue string. Any other code shows the SDK's
                        // own message with a re-take prompt.
                        val msg = if (error.errorCode == 12) {
                            getString(R.string.msg_internet_issue_with_ai)
                        } else {
                            "${error.errorMessage}.Kindly re-take photo"
                        }
                        showNotLiveAlert(msg, object :RetryCallback{
                            override fun onAcknowledged() {
                                retryLiveness()
                            }

                        })
                    }
                }
                // Stops the lambda so the success path below does not run after an error.
                return@start
            }
            aiReportViewModel.updateLivenessCount(session.trxnId)
            logger.info("Liveness success ${response.apiResult}")
            // apiResult is parsed into LiveFace with Gson, so statusCode and result come from the
            // JSON field names.
            val liveFace: LiveFace =
                Gson().fromJson(response.apiResult.toString(), LiveFace::class.java)

            // The status "200" is compared ignoring case. Any other status falls to the final
            // not-live alert.
            if (liveFace.statusCode
                    .equals("200", true)
            ) {
                // Acceptance needs both live equal to "yes" and a compressed image URI. The
                // session then records the live flag, the liveness score and the review flag.
                if (liveFace.result.live
                        .equals("yes", true)
                    && (response.compressedImageUri != null)
                ) {
                    session.setLive(liveFace.result.live)
                    session.setLivenessScore(liveFace.result.livenessScore)
                    session.setLiveToBeReviewe(liveFace.result.toBeReview)
                } else {
                    errorMessage = if (channel == "agent") {
                        getString(R.string.agent_face_not_live)
                    } else {
                        getString(R.string.cust_face_not_live)
                    }
                    showNotLiveAlert(
                        errorMessage!!
                    , object :RetryCallback{
                            override fun onAcknowledged() {
                                retryLiveness()
                            }

                        })
                    // Ends this callback so no face match starts after a not-live result.
                    return@start
                }
                val liveImageUri = response.compressedImageUri
                // A URI that isValidString rejects leads to the same not-live alert as a failed
                // liveness check.
                if (CommonUtils.isValidString(liveImageUri)) {
                    session.setLiveImageUri(liveImageUri)
                    // Records request timing before any match call starts. Failures there are
                    // swallowed inside parseTimeStamp.
                    parseTimeStamp(response)
                    if (channel.equals("agent", true)) {
                        // This local shadows the smartUser property. The last condition below
                        // reads the property explicitly through this.smartUser.
                        val smartUser = SmartUser.getInstance()
                        val agentHistoricalPhotoPath = smartUser.agentHistoricalPhotoPath
                        // The historical comparison runs only when the agent photo path is valid,
                        // the file exists and both comparison flags are true. Otherwise the flow
                        // goes straight to the agent-versus-customer check.
                        if (CommonUtils.isValidString(agentHistoricalPhotoPath) && File(
                                agentHistoricalPhotoPath
                            ).exists() && smartUser.isActPosPhotoCompare
                            && this.smartUser.isUserPermPhotoComparisonRequired
                        ) {
                            verifyAgentHistoricalPhoto(
                                liveImagePath = liveImageUri!!,
                                historicalPath = agentHistoricalPhotoPath
                            )
                        } else {
                            verifyAgentVsCustomerPhoto(
                                liveImagePath = liveImageUri!!,
                                historicalPath = customerLiveImagePath
                            )
                        }
                    } else {
                        // For non-agent channels the order is: POI match first if a POI front
                        // image is set, then the CAF match if the CAF file exists, else accept the
                        // live image with no match at all.
                        if (CommonUtils.isValidString(session.getPoiFrontImgUri())) {
                            startFaceMatch(liveImageUri!!)
                        } else if (CommonUtils.isValidString(customerCafImagePath) && File(
                                customerCafImagePath
                            ).exists()
                        ) {
                            verifyCustomerVsCafPhoto(liveImageUri!!)
                        } else {
                            copyLiveImageToDestination(liveImageUri!!)
                            finish()
                        }
                    }
                } else {
                    errorMessage = if (channel == "agent") {
                        getString(R.string.agent_face_not_live)
                    } else {
                        getString(R.string.cust_face_not_live)
                    }
                    showNotLiveAlert(
                        errorMessage!!
                    ,object :RetryCallback{
                            override fun onAcknowledged() {
                                retryLiveness()
                            }

                        })
                }
            } else {
                // A liveness response whose status is not "200" is handled as not live.
                errorMessage = if (channel == "agent") {
                    getString(R.string.agent_face_not_live)
                } else {
                    getString(R.string.cust_face_not_live)
                }
                showNotLiveAlert(
                    errorMessage!!
                ,object :RetryCallback{
                        override fun onAcknowledged() {
                            retryLiveness()
                        }

                    })
            }
        }


    }


    /**
     * Sends the historical photo and the live photo as a FACE_FACE pair with multiple faces
     * allowed. If building the JSON throws, the exception is only printed: no call is made and no
     * alert appears.
     */
    private fun verifyAgentHistoricalPhoto(
        liveImagePath: String, historicalPath: String?
    ) {

        val headerJSONObject = JSONObject()
        try {
            headerJSONObject.put("referenceId", referenceId)
            headerJSONObject.put("transactionId", session.uniqueTransactionID)
            headerJSONObject.put("circleId", SmartUser.getInstance().userCircle)
            headerJSONObject.put("journey_type", "Reverification")
            headerJSONObject.put("journey", "DKYC")
            val paramsObj = JSONObject().apply {
                put("enableDashboard", "yes")
                put("allowMultipleFaces", "yes")
            }
            val url = "https://faceid.example/v1/photo/verifyPair"
            HVNetworkHelper.makeFaceMatchCall(
                this, url, historicalPath,
                liveImagePath, HyperSnapParams.FaceMatchMode.FACE_FACE,
                paramsObj, headerJSONObject
            ) { hvError, hvResponse ->
                handleAgentHistoricalMatchResult(liveImagePath, hvError, hvResponse)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Counts the comparison and then sorts the outcome. The live face passes only with status 200,
     * match "yes" and a score at or above the configured threshold. Every failure uses the ALvsAH
     * alert.
     */
    private fun handleAgentHistoricalMatchResult(
        liveFaceImageUri: String, error: HVError?, response: HVResponse?
    ) {
        aiReportViewModel.updateRetPermFaceCompareCount(session.trxnId)
        if (error != null) {
            when (error.errorCode) {
                // Codes 400 and 423 share the face-not-detected message. All other codes show the
                // SDK message. The score shown in either case is "-".
                400, 423 -> {
                    val msg = getString(R.string.face_not_detected)
                    showAgentLiveVsHistoricalAlert(
                        msg,
                        "-",
                        object : RetryCallback {
                            override fun onAcknowledged() {
                                retryLiveness()
                            }

                        })
                }
                else -> {
                    val msg = error.errorMessage
                    showAgentLiveVsHistoricalAlert(
                        msg,
                        "-",
                        object : RetryCallback {
                            override fun onAcknowledged() {
                                retryLiveness()
                            }

                        })
                }
            }
        } else {
            val faceMatch = Gson().fromJson(response?.apiResult.toString(), FaceMatch::class.java)
            if (faceMatch.statusCode.equals("200", true)) {
                if (faceMatch.result.match
                        .equals("yes", true)
                ) {
                    val thresholdValue: Float
                    val posLiveVsHistoricalScoreHv = SmartUser.getInstance().posLiveVsHistoricalScoreHv
                    // The threshold string is parsed as a Float and falls back to 30 when it is
                    // not numeric. With "45", a score of "52.3" passes and "40" fails, and the
                    // alert shows 40.
                    thresholdValue = try {
                        posLiveVsHistoricalScoreHv.toFloat()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                        30f
                    }
                    val matchScore = faceMatch.result.matchScore
                    val parsedScore = matchScore.toFloat()
                    logger.info("onSuccess rvHV compareAgentHistoricalPhotos thresholdValue $thresholdValue")

                    // Reaching the threshold stores the score and moves on to the
                    // agent-versus-customer check with the same live image.
                    if (parsedScore >= thresholdValue) {
                        session.setAgentLivevsHistoricalCompareScore(matchScore)
                        verifyAgentVsCustomerPhoto(
                            liveFaceImageUri,
                            customerLiveImagePath
                        )
                    } else {
                        val msg = getString(R.string.pos_permanent_photo_vs_live_photo_error_rv)
                        showAgentLiveVsHistoricalAlert(
                            msg,
                            matchScore,
                            object : RetryCallback {
                                override fun onAcknowledged() {
                                    retryLiveness()
                                }

                            })
                    }
                } else {
                    // A "no" match fails even when the score might have been high, and no score is
                    // shown.
                    val msg = getString(R.string.pos_permanent_photo_vs_live_photo_error_rv)
                    showAgentLiveVsHistoricalAlert(
                        msg,
                        "-",
                        object : RetryCallback {
                            override fun onAcknowledged() {
                                retryLiveness()
                            }

                        })
                }
            } else {
                // Non-200 statuses append the raw status code to the failure text.
                val msg = getString(R.string.failure)
                showAgentLiveVsHistoricalAlert(
                    msg + faceMatch.statusCode,
                    "-",
                    object : RetryCallback {
                        override fun onAcknowledged() {
                            retryLiveness()
                        }

                    })
            }
        }
    }

    /**
     * Counts the attempt on the calling thread, then posts the dialog with runOnUiThread so it is
     * shown on the main thread.
     */
    private fun showAgentLiveVsHistoricalAlert(
        msg: String, matchScore: String, ack: RetryCallback
    ) {
        retryCount++
        retryAttemptsLeft = maxRetryAttempts - retryCount
        runOnUiThread {
            showAgentLiveVsHistoricalAlertOnUi(matchScore, msg, ack)
        }

    }

    /**
     * Below the limit, shows the message, the attempts left and an "ALvsAH MatchScore" line, and
     * confirming re-takes liveness. At the limit, confirming broadcasts the reverification abort
     * action and finishes. Cancel does nothing in either case, which leaves the screen open with
     * no capture running.
     */
    private fun showAgentLiveVsHistoricalAlertOnUi(
        matchScore: String,
        msg: String,
        ack: RetryCallback
    ) {
        if (retryCount < maxRetryAttempts) {
            val alertMsg = "$msg ( $retryAttemptsLeft re-take attempts left)\nALvsAH MatchScore:$matchScore"
            showAlertWithListener(
                "Alert",
                alertMsg,
                object : ConfirmListener {
                    override fun onConfirm() {
                        ack.onAcknowledged()

                    }

                    override fun onCancel() {
                    }
                })
        } else {
            showAlertWithListener(
                getString(R.string.alert_title),
                getString(R.string.pos_face_not_match_with_pos_permanent_Photo_hardstop),
                object : ConfirmListener {
                    override fun onConfirm() {
                        // Only an action is set, with no component or package, so any receiver
                        // registered for that action receives it.
                        val intent =
                            Intent().apply { action = "ACTION_TRXN_ABORT_REVERIFICATION" }

                        sendBroadcast(intent)
                        finish()
                    }

                    override fun onCancel() {

                    }
                })

        }
    }

    /**
     * Compares the customer photo (first image) with the agent's live photo (second image). It is
     * the only request here that marks aiapiStatus ENDED and adds the journey header from AIUtil.
     */
    private fun verifyAgentVsCustomerPhoto(
        liveImagePath: String, historicalPath: String?) {
        val headerJSONObject = JSONObject()
        try {
            headerJSONObject.put("referenceId", referenceId)
            headerJSONObject.put("transactionId", session.uniqueTransactionID)
            headerJSONObject.put("circleId", SmartUser.getInstance().userCircle)
            headerJSONObject.put("journey_type", "Reverification")
            headerJSONObject.put("journey", "DKYC")
            // The status is set before addJourneyHeader so that call sees ENDED.
            session.aiapiStatus = AIApiStatus.ENDED
            val aiStatus = session.aiapiStatus
            AIUtil.addJourneyHeader(aiStatus, headerJSONObject)
            val paramsObj = JSONObject().apply {
                put("enableDashboard", "yes")
                put("allowMultipleFaces", "yes")
            }
            val url = "https://faceid.example/v1/photo/verifyPair"
            HVNetworkHelper.makeFaceMatchCall(
                this, url, historicalPath,
                liveImagePath,
                HyperSnapParams.FaceMatchMode.FACE_FACE, paramsObj, headerJSONObject
            ) { hvError, hvResponse ->
                handleAgentVsCustomerMatchResult(liveImagePath, hvError, hvResponse)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The success rule is inverted here: the agent's live face must not match the customer photo.
     * Status 200 with match "no", or match "yes" with a score below the threshold, accepts the
     * image. A score at or above the threshold raises the CLvsAL alert.
     */
    private fun handleAgentVsCustomerMatchResult(
        liveFaceImageUri: String, error: HVError?, response: HVResponse?
    ) {
        aiReportViewModel.updateCustRetFaceCompareCount(session.trxnId)
        if (error != null) {
            logger.info("compareHistoricalPhoto error ${error.errorCode}")
            when (error.errorCode) {
                400, 423 -> {
                    val msg =
                        getString(R.string.face_not_detected) + ".Kindly re-take"
                    showCustLiveVsAgentLiveAlert(
                        msg,
                        "-",
                        object : RetryCallback {
                            override fun onAcknowledged() {
                                retryLiveness()
                            }

                        })
                }
                else -> {
                    // Code 12 gets the internet-issue text. Other codes append a re-take prompt to
                    // the SDK message.
                    val msg = if (error.errorCode == 12) {
                        getString(R.string.msg_internet_issue_with_ai)
                    } else {
                        error.errorMessage.plus(".Kindly re-take photo")
                    }
                    showCustLiveVsAgentLiveAlert(
                        msg,
                        "-",
                        object : RetryCallback {
                            override fun onAcknowledged() {
                                retryLiveness()
                            }

                        })
                }
            }
        } else {
            logger.info("compareAgentVsCustomerPhoto  ${response?.apiResult}")
            val faceMatch = Gson().fromJson(response?.apiResult.toString(), FaceMatch::class.java)
            if (faceMatch.statusCode.equals("200", true)) {
                if (faceMatch.result.match
                        .equals("yes", true)
                ) {
                    val matchScore = faceMatch.result.matchScore
                    val scoreActual = matchScore.toFloat()
                    val actCustomerFaceCompareScoreHv = smartUser.actCustomerFaceCompareScoreHv
                    // The threshold is parsed as an Int and stays 30 on failure, so a decimal
                    // string such as "45.5" leaves 30 in use. With threshold 30, a score of 25
                    // accepts and 31 alerts.
                    var thresholdValue = 30
                    try {
                        thresholdValue = actCustomerFaceCompareScoreHv.toInt()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                    logger.info("onSuccess rvHV compareAgentVsCustomerPhoto thresholdValue $thresholdValue")
                    if (scoreActual >= thresholdValue) {
                        //fail as agent vs cust match
                        val msg = getString(R.string.cust_face_match_with_pos_live_Photo)
                        showCustLiveVsAgentLiveAlert(
                            msg,
                            matchScore,
                            object : RetryCallback {
                                override fun onAcknowledged() {
                                    retryLiveness()
                                }

                            })
                    } else {
                        // This local re-fetches the session singleton and shadows the property.
                        // The results are saved as "History" fields, and the agent-versus-customer
                        // score is stored as well.
                        val session = HypervergeSession.getInstance()
                        session.setMatchConfidenceHistory(faceMatch.result.conf)
                        session.setFaceMatchHistory(faceMatch.result.match)
                        session.setFaceMatchScoreHistory(matchScore)
                        session.setFaceMatchToBeRevieweHistory(faceMatch.result.toBeReviewed)
                        session.setAgentLivevsCustLiveCompareScore(matchScore)
                        copyLiveImageToDestination(liveFaceImageUri)
                        finish()
                    }
                } else {
                    // A non-matching pair is treated as a pass. The history score is stored as
                    // "0", and the agent-versus-customer score is not set in this branch.
                    val session = HypervergeSession.getInstance()
                    session.setMatchConfidenceHistory(faceMatch.result.conf)
                    session.setFaceMatchHistory(faceMatch.result.match)
                    session.setFaceMatchScoreHistory("0")
                    session.setFaceMatchToBeRevieweHistory(faceMatch.result.toBeReviewed)
                    copyLiveImageToDestination(liveFaceImageUri)
                    finish()
                }
            } else {
                // Non-200 statuses show the failure text with the status code and a re-take
                // prompt.
                showCustLiveVsAgentLiveAlert(
                    getString(R.string.failure) + faceMatch.statusCode + ".Kindly re-take",
                    "-",
                    object : RetryCallback {
                        override fun onAcknowledged() {
                            retryLiveness()
                        }

                    })
            }

        }
    }

    /**
     * Sends the CAF image first and the live image second, and asks the service to return -1 when
     * a face is absent. As with the other calls, a JSON failure is only printed.
     */
    private fun verifyCustomerVsCafPhoto(liveImagePath: String) {

        val headerJSONObject = JSONObject()
        try {
            headerJSONObject.put("referenceId", referenceId)
            headerJSONObject.put("transactionId", session.uniqueTransactionID)
            headerJSONObject.put("circleId", SmartUser.getInstance().userCircle)
            headerJSONObject.put("journey_type", "Reverification")
            headerJSONObject.put("journey", "DKYC")
            val paramsObj = JSONObject().apply {
                put("enableDashboard", "yes")
                put("allowMultipleFaces", "yes")
                put("returnMinusOneForAbsentFace", "yes")

            }
            val url = "https://faceid.example/v1/photo/verifyPair"
            HVNetworkHelper.makeFaceMatchCall(
                this, url, customerCafImagePath,
                liveImagePath,
                HyperSnapParams.FaceMatchMode.FACE_FACE,
                paramsObj, headerJSONObject
            ) { hvError, hvResponse ->
                handleCustomerVsCafMatchResult(liveImagePath, hvError, hvResponse)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Counts the CAF comparison. A status of 200 is enough to accept: the match field and the
     * score are not checked, and the score is simply stored. Errors and other statuses raise the
     * CLvsCAF alert.
     */
    private fun handleCustomerVsCafMatchResult(
        liveFaceImageUri: String, error: HVError?, response: HVResponse?
    ) {
        aiReportViewModel.updateCustHistoricalFaceCompareCount(session.trxnId)
        if (error != null) {
            when (error.errorCode) {
                // Codes 400 and 423 give face-not-detected, code 12 gives the internet-issue
                // string, and any other code gives the SDK message unchanged.
                400, 423 -> {
                    val msg = getString(R.string.face_not_detected)
                    showCustLiveVsCafAlert(
                        msg,
                        "-",
                        object : RetryCallback {
                            override fun onAcknowledged() {
                                retryLiveness()
                            }

                        })
                }
                else -> {
                    val msg = if (error.errorCode == 12) {
                        getString(R.string.msg_internet_issue_with_ai)
                    } else {
                        error.errorMessage
                    }
                    showCustLiveVsCafAlert(
                        msg,
                        "-",
                        object : RetryCallback {
                            override fun onAcknowledged() {
                                retryLiveness()
                            }

                        })
                }
            }

        } else {
            val faceMatch = Gson().fromJson(response?.apiResult.toString(), FaceMatch::class.java)
            if (faceMatch.statusCode.equals("200", true)) {
                session.setCustomerLiveVsCafCompareScore(faceMatch.result.matchScore)
                copyLiveImageToDestination(liveFaceImageUri)
                finish()
            } else {
                showCustLiveVsCafAlert(
                    getString(R.string.failure) + faceMatch.statusCode,
                    "-",
                    object : RetryCallback {
                        override fun onAcknowledged() {
                            retryLiveness()
                        }

                    })
            }

        }
    }

    /**
     * Copies the image file to the imageName path. Every caller calls finish() right after, and
     * all of them ignore the returned value.
     */
    private fun copyLiveImageToDestination(liveImagePath: String): Boolean {
        CameraFileUtils.copyFile(File(liveImagePath), File(imageName))
        return true
    }

    /**
     * Reads the X-HV-Request-Id response header and passes it to AiTimeStampUtil, together with a
     * flag for the agent channel. A missing header or any other exception is only logged, so the
     * capture flow goes on.
     */
    private fun parseTimeStamp(response: HVResponse) {
        try {
            logger.info("handleTimeStamp ::# started")
            val requestID = response.apiHeaders.getString("X-HV-Request-Id")
            AiTimeStampUtil(false, channel.equals("agent", true))
                .parseTime(requestID)
        } catch (e: Exception) {
            logger.info("handleTimeStamp ::# failed ${e.localizedMessage}")
        }

    }

    /**
     * Despite its name, url holds the live image path. It is sent first and the POI front image
     * second to FACE_MATCH_URL, using the overload without a match mode. A loader shows until the
     * result handler or the catch block hides it.
     */
    private fun startFaceMatch(url: String) {
        showLoading()
        val paramsObj = JSONObject()
        val headerJSONObject = JSONObject()
        try {
            headerJSONObject.put("transactionId", session.uniqueTransactionID)
            headerJSONObject.put("referenceId", referenceId)
            headerJSONObject.put("journey_type", "Reverification")
            headerJSONObject.put("circleId", SmartUser.getInstance().userCircle)
            headerJSONObject.put("journey", "DKYC")
            paramsObj.put("enableDashboard", "yes")
            paramsObj.put("allowMultipleFaces", "yes")
            HVNetworkHelper.makeFaceMatchCall(
                this,
                HypervergeConfig.FACE_MATCH_URL,
                url,
                session.getPoiFrontImgUri(),
                paramsObj,
                headerJSONObject
            ) { hvError, hvResponse ->
                handleFaceMatchResult(url, hvError, hvResponse)
            }
        } catch (e: Exception) {
            // Any exception while building or sending the request hides the loader and closes the
            // activity without an alert.
            e.printStackTrace()
            hideLoading()
            finish()
        }
    }

    /**
     * Hides the loader on every outcome, counts the POI match, then sorts errors into the alerts
     * below. A 200 status stores the match fields and goes on to the CAF check.
     */
    private fun handleFaceMatchResult(
        url: String, error: HVError?, response: HVResponse?
    ) {
        hideLoading()
        aiReportViewModel.updatePoiFaceMatchCount(session.trxnId)
        if (error != null) {
            logger.info("startFaceMatch error ${error.errorCode}")
            // Only code 400 with this exact lowercased message goes to showMatchNotFound. Other
            // 400 errors fall through to the generic branches.
            if (error.errorCode == 400 && error.errorMessage
                    .lowercase(Locale.getDefault()) == "face not detected in id image"
            ) {
                showMatchNotFound()
            } else {
                if (error.errorCode == 12) {
                    showCustLiveVsCapturedPosAlert(
                        getString(R.string.msg_internet_issue_with_ai) + ",kindly re-take",
                        "-",
                        object : RetryCallback {
                            override fun onAcknowledged() {
                                retryLiveness()
                            }

                        })
                } else {
                    // The "invalid" check is case-sensitive. When it hits, the user is asked to
                    // recapture the POA/POI documents instead of seeing the SDK message.
                    if (error.errorMessage.contains("invalid")) {
                        showCustLiveVsCapturedPosAlert(
                            getString(R.string.recapture_poa_poi) + ",kindly re-take",
                            "-",
                            object : RetryCallback {
                                override fun onAcknowledged() {
                                    retryLiveness()
                                }

                            })
                    } else {
                        showCustLiveVsCapturedPosAlert(
                            error.errorMessage + ".Kindly re-take",
                            "-",
                            object : RetryCallback {
                                override fun onAcknowledged() {
                                    retryLiveness()
                                }

                            })
                    }
                }

            }
        } else {
            // The response is asserted non-null because error was null.
            logger.info("startFaceMatch ${response!!.apiResult}")
            val faceMatch = Gson().fromJson(response.apiResult.toString(), FaceMatch::class.java)
            if (faceMatch.statusCode.equals("200", ignoreCase = true)) {
                val matchScore = faceMatch.result.matchScore
                session.setFaceMatchScore(matchScore)
                session.setMatchConfidence(faceMatch.result.conf)
                session.setFaceMatch(faceMatch.result.match)
                session.setFaceMatchScore(matchScore)
                session.setFaceMatchToBeReviewe(faceMatch.result.toBeReviewed)
                // The CAF comparison follows a successful POI match, so a customer with both
                // references goes through two match calls before the image is copied.
                if (CommonUtils.isValidString(customerCafImagePath) && File(
                        customerCafImagePath
                    ).exists()
                ) {
                    verifyCustomerVsCafPhoto(url)
                } else {
                    copyLiveImageToDestination(url)
                    finish()
                }
            } else {
                // Non-200 statuses show the failure string followed by the status code.
                showCustLiveVsCapturedPosAlert(
                    getString(R.string.failure) + faceMatch.statusCode,
                    "-",
                    object : RetryCallback {
                        override fun onAcknowledged() {
                            retryLiveness()
                        }

                    })
            }
        }


    }

    /**
     * Raises the standard CLvsCP re-take alert for a face missing from the ID image. It uses the
     * shared counter like the other failures.
     */
    private fun showMatchNotFound() {
        val msg =
            "face not found, Kindly re-take."
        showCustLiveVsCapturedPosAlert(
            msg,
            "-",
            object : RetryCallback {
                override fun onAcknowledged() {
                    retryLiveness()
                }

            })
    }


    /**
     * Liveness counterpart of the other alert helpers. It counts the attempt, then shows the
     * dialog on the main thread.
     */
    private fun showNotLiveAlert(msg: String, ack: RetryCallback) {
        retryCount++
        retryAttemptsLeft = maxRetryAttempts - retryCount
        runOnUiThread {
            showNotLiveAlertOnUi(msg, ack)
        }

    }

    /**
     * Below the limit, offers a re-take with the attempts left. At the limit, it picks the
     * hard-stop wording by channel, then confirming broadcasts the abort action and finishes.
     */
    private fun showNotLiveAlertOnUi(msg: String, ack: RetryCallback) {
        if (retryCount < maxRetryAttempts) {
            showAlertWithListener(
                "Alert",
                "$msg ( $retryAttemptsLeft re-take attempts left)",
                object : ConfirmListener {
                    override fun onConfirm() {
                        ack.onAcknowledged()

                    }

                    override fun onCancel() {
                    }
                })
        } else {
            errorMessage = if (channel == "agent") {
                getString(R.string.agent_face_not_live_hardstop)

            } else {
                getString(R.string.cust_face_not_live_hardstop)
            }
            showAlertWithListener(
                getString(R.string.alert_title),
                errorMessage,
                object : ConfirmListener {
                    override fun onConfirm() {
                        val intent =
                            Intent().apply { action = "ACTION_TRXN_ABORT_REVERIFICATION" }

                        sendBroadcast(intent)
                        finish()
                    }

                    override fun onCancel() {

                    }
                })

        }
    }

    /**
     * Counts and shows failures from the POI face match.
     */
    private fun showCustLiveVsCapturedPosAlert(
        msg: String, matchScore: String, ack: RetryCallback
    ) {
        retryCount++
        retryAttemptsLeft = maxRetryAttempts - retryCount
        runOnUiThread {
            showCustLiveVsCapturedPosAlertOnUi(matchScore, msg, ack)
        }

    }

    /**
     * Below the limit, shows the attempts left and a "CLvsCP MatchScore" line. At the limit, the
     * same message gets the journey-cancelled text appended before the abort broadcast.
     */
    private fun showCustLiveVsCapturedPosAlertOnUi(
        matchScore: String,
        msg: String,
        ack: RetryCallback
    ) {
        if (retryCount < maxRetryAttempts) {
            val alertMsg = "$msg ( $retryAttemptsLeft re-take attempts left)\nCLvsCP MatchScore:$matchScore"
            showAlertWithListener(
                "Alert",
                alertMsg,
                object : ConfirmListener {
                    override fun onConfirm() {
                        ack.onAcknowledged()

                    }

                    override fun onCancel() {
                    }
                })
        } else {
            showAlertWithListener(
                getString(R.string.alert_title),
                msg + " " + getString(R.string.hence_journey_cancelled),
                object : ConfirmListener {
                    override fun onConfirm() {
                        val intent =
                            Intent().apply { action = "ACTION_TRXN_ABORT_REVERIFICATION" }

                        sendBroadcast(intent)
                        finish()
                    }

                    override fun onCancel() {

                    }
                })

        }
    }


    /**
     * Counts and shows failures from the customer-versus-agent live comparison.
     */
    private fun showCustLiveVsAgentLiveAlert(msg: String, matchScore: String, ack: RetryCallback) {
        retryCount++
        retryAttemptsLeft = maxRetryAttempts - retryCount
        runOnUiThread {
            showCustLiveVsAgentLiveAlertOnUi(matchScore, msg, ack)
        }

    }

    /**
     * At the limit, it uses the fixed hard-stop string instead of the passed message. Confirming
     * sends the abort broadcast and closes the screen.
     */
    private fun showCustLiveVsAgentLiveAlertOnUi(
        matchScore: String,
        msg: String,
        ack: RetryCallback
    ) {
        if (retryCount < maxRetryAttempts) {
            val alertMsg = "$msg ( $retryAttemptsLeft re-take attempts left)\nCLvsAL MatchScore:$matchScore"
            showAlertWithListener(
                "Alert",
                alertMsg,
                object : ConfirmListener {
                    override fun onConfirm() {
                        ack.onAcknowledged()

                    }

                    override fun onCancel() {
                    }
                })
        } else {
            showAlertWithListener(
                getString(R.string.alert_title),
                getString(R.string.cust_face_match_with_pos_live_Photo_hardstop),
                object : ConfirmListener {
                    override fun onConfirm() {
                        val intent =
                            Intent().apply { action = "ACTION_TRXN_ABORT_REVERIFICATION" }

                        sendBroadcast(intent)
                        finish()
                    }

                    override fun onCancel() {

                    }
                })

        }
    }

    /**
     * Counts and shows failures from the CAF comparison.
     */
    private fun showCustLiveVsCafAlert(msg: String, matchScore: String, ack: RetryCallback) {
        retryCount++
        retryAttemptsLeft = maxRetryAttempts - retryCount
        runOnUiThread {
            showCustLiveVsCafAlertOnUi(matchScore, msg, ack)
        }

    }

    /**
     * Same layout as the CLvsCP alert, with a "CLvsCAF" score line and the journey-cancelled
     * suffix at the hard stop.
     */
    private fun showCustLiveVsCafAlertOnUi(matchScore: String, msg: String, ack: RetryCallback) {
        if (retryCount < maxRetryAttempts) {
            val alertMsg = "$msg ( $retryAttemptsLeft re-take attempts left)\nCLvsCAF MatchScore:$matchScore"
            showAlertWithListener(
                "Alert",
                alertMsg,
                object : ConfirmListener {
                    override fun onConfirm() {
                        ack.onAcknowledged()
                    }

                    override fun onCancel() {
                    }
                })
        } else {
            showAlertWithListener(
                getString(R.string.alert_title),
                msg + " " + getString(R.string.hence_journey_cancelled),
                object : ConfirmListener {
                    override fun onConfirm() {
                        val intent =
                            Intent().apply { action = "ACTION_TRXN_ABORT_REVERIFICATION" }
                        sendBroadcast(intent)
                        finish()
                    }

                    override fun onCancel() {

                    }
                })

        }
    }

    /**
     * Ignores the granted list and the request code, and starts liveness on any grant callback.
     */
    override fun onPermissionsGranted(
        pGrantedPermissionList: ArrayList<String>, requestCode: String
    ) {
        startLivenessCheck()
    }

    /**
     * Closes the screen whether or not the denial is permanent.
     */
    override fun onPermissionsDenied(isPermanentlyDenied: Boolean) {
        finish()
    }

    /**
     * Restarts from the liveness capture whichever stage failed. retryCount is not reset, so later
     * stages use up the same allowance.
     */
    private fun retryLiveness() {
        startLivenessCheck()
    }

    /**
     * Each implementation in this class calls retryLiveness. The dialog's confirm handler invokes
     * it.
     */
    private interface RetryCallback {
        fun onAcknowledged()
    }
}
