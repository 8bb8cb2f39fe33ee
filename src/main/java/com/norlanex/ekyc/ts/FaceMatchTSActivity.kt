/*
 * Runs a face verification step. After camera permission is granted, it uploads a stored
 * historical photo if one decodes, captures a live selfie with TrustVisionSDK and checks liveness
 * and image sanity. It then compares the selfie against another image chosen by the channel extra.
 * For the agent channel, the selfie goes to the historical photo and then to the customer selfie
 * id kept in PrefsManager; for other channels, it goes to the ID front image id held in
 * HypervergeSession. Most capture and comparison failures pass through a handle*Retry method,
 * which counts against one shared budget and either offers a retake or broadcasts
 * ACTION_TRXN_ABORT and finishes. Accepted results are written into HypervergeSession, the live
 * image is copied to the path from the intent, SDK local files are cleared and the activity
 * finishes.
 */
package com.norlanex.ekyc.ts

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.dbhelper.room.AiReportViewModel
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.model.SmartUser
import com.norlanex.core.permission.PermissionCallback
import com.norlanex.core.permission.PermissionUtils
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.R
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.model.AiTimeStampUtil
import com.ralnonex.apisdk.TVApi
import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.apisdk.data.TVCallback
import com.ralnonex.apisdk.data.TVUploadImageResponse
import com.ralnonex.tvcoresdk.external.TVCapturingCallBack
import com.ralnonex.tvcoresdk.external.TVDetectionError
import com.ralnonex.tvcoresdk.external.TVDetectionResult
import com.ralnonex.tvcoresdk.external.TVSDKConfiguration
import com.ralnonex.tvcoresdk.external.TVSelfieConfiguration
import com.ralnonex.tvsdk.TrustVisionSDK
import org.apache.log4j.Logger
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * The PermissionCallback side is what starts the work: onCreate only requests permissions, and
 * nothing is captured until onPermissionsGranted calls startCaptureFlow.
 */
class FaceMatchTSActivity : BaseActivity(), PermissionCallback {
    private var appName: String? = null
    private var channel: String? = null
    /**
     * Filled from the selfie image id on non-agent runs and mirrored into PrefsManager under
     * "Customer selfi id", which is how a later agent-channel run finds the customer selfie to
     * compare against.
     */
    private var customerselfiId: String? = null
    /**
     * Set only on agent-channel captures; the agent comparison retries in showCancelDialog
     * dereference it with !!, so those paths assume a successful agent capture happened first.
     */
    private var agentselfiId: String? = null
    /**
     * Written just before each faceMatching call; compareAgentPhotos and compareAgentWithCustomer
     * pass this field to the SDK, while matchCustomerWithPoi passes the same text as a literal.
     */
    private var faceMatchType: String? = null
    /**
     * Stays null until the uploadHistoricalPhoto callback succeeds. The upload runs alongside
     * selfie capture, so the agent flow takes the historical comparison only if the id is already
     * set when liveness passes.
     */
    private var historicalImageId: String? = null
    private lateinit var session: HypervergeSession
    private lateinit var reportViewModel: AiReportViewModel
    /**
     * Selfie URL from the most recent successful capture; saveImageFile treats it as a local file
     * path to copy from.
     */
    private var liveImageUrl: String? = null
    private var customerMobile: String? = null
    lateinit var smartUser: SmartUser
    private var liveImagePath: String? = null
    /**
     * Destination path, taken from the imageName extra, that saveImageFile copies the live selfie
     * to before the activity finishes.
     */
    private var imageFilePath: String? = null
    /**
     * Only for display: recomputed as maxRetryAttempts minus retryCount just before each retry
     * alert is shown.
     */
    private var retryAttemptsLeft = 0
    /**
     * Comes from SmartUser.aiRetryAttempt in onCreate; each alert compares retryCount against it
     * to decide between a retake and the hard stop.
     */
    private var maxRetryAttempts: Int? = 0
    /**
     * One counter shared by liveness, agent-photo, agent-vs-customer and POI retries, so failures
     * in any step use up the same budget.
     */
    private var retryCount = 0
    private var lastErrorMessage: String? = null
    private val logger: Logger = Logger.getLogger(FaceMatchTSActivity::class.java.simpleName)
    /**
     * Keys of the intent extras read in onCreate.
     */
    private val IMAGE_NAME_KEY = "imageName"
    private val APP_NAME_KEY = "appName"
    private val CHANNEL_KEY = "channel"
    private val CUSTOMER_MOBILE_KEY = "custMob"
    private val LIVE_PATH_KEY = "customerLiveImgPath"
    /**
     * The boolean extra stored under this key becomes blindSelfie; when it is true, customer
     * captures switch to the BLIND selfie type.
     */
    private val BLIND_SELFIE_KEY = "pwd"
    private var selfieCaptureMode: String? = null
    private var blindSelfie: Boolean? = false
    /**
     * If the intent has no extras, every extra-backed field stays null. Channel checks then use
     * Kotlin's null-safe equals, which returns false, so the activity follows the non-agent
     * branches.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_hyper_doc_capture)
        session = HypervergeSession.getInstance()
        val extras = intent.extras
        imageFilePath = extras?.getString(IMAGE_NAME_KEY)
        appName = extras?.getString(APP_NAME_KEY)
        channel = extras?.getString(CHANNEL_KEY)
        customerMobile = extras?.getString(CUSTOMER_MOBILE_KEY)
        liveImagePath = extras?.getString(LIVE_PATH_KEY)
        blindSelfie = extras?.getBoolean(BLIND_SELFIE_KEY)
        // The retry budget starts fresh with each new activity instance and is never reset during
        // the flow.
        retryCount = 0
        smartUser = SmartUser.getInstance()
        maxRetryAttempts = smartUser.aiRetryAttempt


        // selfie capture configuration with settings of camera
        selfieConfigBuilder.setCameraOption(TVSDKConfiguration.TVCameraOption.BOTH)
        selfieConfigBuilder.setEnableSound(false)

        //enable sanity check of face
        selfieConfigBuilder.setEnableSanityCheck(true)
        selfieConfigBuilder.setEnableVerticalChecking(true)

        // These builder settings are shared by every capture in this activity; startSelfieCapture
        // only adds the camera side and selfie type per call.
        selfieConfigBuilder.setLivenessMode(TVSDKConfiguration.TVLivenessMode.PASSIVE)

        logger.info("channel "+channel)
        logger.info("appName "+appName)
        logger.info("TrxnId "+session.trxnId)

        // Every SDK callback below bumps a per-step counter in this view model keyed by the
        // session's trxnId, on success and on error alike.
        reportViewModel =
            ViewModelProvider(this)[AiReportViewModel::class.java]

        // The outcome of this request arrives through onPermissionsGranted or onPermissionsDenied,
        // under request type "CAMERA".
        requestAppPermissions(PermissionUtils.getRequiredPermissions(), "CAMERA", this)

    }


    /**
     * Shown when an SDK screen reports cancellation. Confirming re-runs the step named by type
     * through that step's retry handler, so going back in uses up one attempt and may land on the
     * hard stop. Declining finishes the activity without the abort broadcast. The else branch
     * covers "startFacematch", which matchCustomerWithPoi passes, and any other value.
     */
    private fun showCancelDialog(type: String) {
        try {
            val activity = this
            runOnUiThread {
                CommonUtils.showConfirmDialog(
                    activity,
                    getString(com.norlanex.core.R.string.alert_title),
                    "Are you sure, you want to cancel",
                    object : ConfirmListener {
                        override fun onConfirm() {
                            when (type) {
                                "startSelfieCapture" -> {
                                    retryWithMessage(activity, "Kindly re-take") {
                                        startSelfieCapture()
                                    }
                                }
                                "compareAgentCust" -> {
                                    // This retry rereads the customer selfie id from PrefsManager
                                    // instead of reusing the id from the original call; an empty
                                    // default is passed through as it is.
                                    retryCustomerLiveCompare(activity, "Kindly re-take", "-") {
                                        compareAgentWithCustomer(
                                            agentselfiId!!, PrefsManager.getInstance()
                                                .getString("Customer selfi id", "")
                                        )
                                    }
                                }
                                "compareAgentPhotos" -> {
                                    retryAgentPhotoCompare(activity, "Kindly re-take", "-"
                                    ) { compareAgentPhotos(agentselfiId!!, historicalImageId!!) }
                                }
                                else -> {
                                    // The front image id is converted with toString, so a null id
                                    // reaches the SDK as the text "null".
                                    retryCustomerPoiCompare(activity, "Kindly re-take", "-"
                                    ) { matchCustomerWithPoi(
                                        customerselfiId!!,
                                        session.idFrontImageId.toString()
                                    ) }
                                }


                            }
                        }

                        // Declining the cancel dialog ends the activity with no ACTION_TRXN_ABORT
                        // broadcast, unlike an exhausted retry budget.
                        override fun onCancel() {
                            finish()
                        }
                    }
                )
            }
        } catch (e: Exception) {
            // Any exception while building the dialog is only printed, so the activity stays open
            // with no dialog.
            e.printStackTrace()
        }

    }

    /**
     * Each retry* wrapper only forwards to the matching handle* method on the activity passed in;
     * every caller in this class passes this activity.
     */
    private fun retryAgentPhotoCompare(
        activity: FaceMatchTSActivity,
        msg: String,
        matchScore: String,
        callBack: RetryCallback
    ) {
       activity.handleAgentPhotoRetry(msg, matchScore, callBack)
    }

    private fun retryCustomerLiveCompare(
        activity: FaceMatchTSActivity,
        msg: String, matchScore: String,callBack: RetryCallback
    ) {
      activity.handleCustomerLiveRetry(msg,matchScore,callBack)
    }

    private fun retryCustomerPoiCompare(
        activity: FaceMatchTSActivity,
        msg: String,matchScore: String,
        callBack: RetryCallback
    ) {
       activity.handleCustomerPoiRetry(msg,matchScore,callBack)
    }

    private fun retryWithMessage(
        activity: FaceMatchTSActivity,
        msg: String,
        callBack: RetryCallback
    ) {
        activity.handleRetryMessage(msg,callBack)
    }

    /**
     * Increments the shared counter before the alert is built, so the first failure already counts
     * as one attempt. runOnUiThread lets this be called from whatever thread the SDK callback runs
     * on.
     */
    private fun handleAgentPhotoRetry(msg: String, matchScore: String, callBack: RetryCallback) {
        retryCount++
        retryAttemptsLeft = maxRetryAttempts?.minus(retryCount)!!

        runOnUiThread { showAgentPhotoAlert(this, matchScore, msg, callBack) }

    }
    private fun showAgentPhotoAlert(
        activity: FaceMatchTSActivity,
        matchScore: String,
        msg: String,
        callBack: RetryCallback
    ) {
        // Example with aiRetryAttempt 3: failures one and two give retryCount 1 and 2, showing 2
        // and then 1 attempts left; failure three gives 3, which is not below 3, so the hard stop
        // appears. With a budget of 0, the first failure is already the hard stop.
        if (retryCount < maxRetryAttempts!!)
            showAlertWithListener(
                "Alert", "$msg( $retryAttemptsLeft re-take attempts left)\n" +
                        "ALvsAH MatchScore: $matchScore", object : ConfirmListener {
                    override fun onConfirm() {
                        callBack.onRetry()
                    }

                    // Dismissing the retake alert runs nothing here, so no new capture or
                    // comparison is started.
                    override fun onCancel() {}
                })
        else {
            showAlertWithListener(
                "Alert",
                getString(R.string.pos_face_not_match_with_pos_permanent_Photo_hardstop),
                object : ConfirmListener {
                    override fun onConfirm() {
                        val intent = Intent()
                        // The abort is sent as an implicit broadcast with action ACTION_TRXN_ABORT
                        // before finishing, so a listener elsewhere in the app can learn that the
                        // transaction stopped.
                        intent.action = "ACTION_TRXN_ABORT"
                        activity.sendBroadcast(intent)
                        activity.finish()
                    }

                    override fun onCancel() {}
                })

        }
    }

    /**
     * Handles agent-vs-customer retries with the same shared counter; the text after CLvsAL shows
     * the raw SDK score, not the percentage.
     */
    private fun handleCustomerLiveRetry(msg: String, matchScore: String, callBack: RetryCallback) {
        retryCount++
        retryAttemptsLeft = maxRetryAttempts?.minus(retryCount)!!
        runOnUiThread { showCustomerLiveAlert(this,matchScore,msg,callBack) }



    }
    private fun showCustomerLiveAlert(
        activity: FaceMatchTSActivity,
        matchScore: String,
        msg: String,
        callBack: RetryCallback
    ) {
        // Same budget rule as the other alerts: a retake is offered while retryCount is below
        // maxRetryAttempts, otherwise the customer-vs-agent hard-stop message is shown.
        if (retryCount < maxRetryAttempts!!)
            showAlertWithListener("Alert", "$msg( $retryAttemptsLeft re-take attempts left)\n" +
                    "CLvsAL MatchScore: $matchScore", object : ConfirmListener {
                override fun onConfirm() {
                    callBack.onRetry()
                }

                override fun onCancel() {}
            }) else {
            showAlertWithListener("Alert",
                getString(R.string.cust_face_match_with_pos_live_Photo_hardstop),
                object : ConfirmListener {
                    override fun onConfirm() {
                        val intent = Intent()
                        intent.action = "ACTION_TRXN_ABORT"
                        activity.sendBroadcast(intent)
                        activity.finish()
                    }

                    override fun onCancel() {}
                })

        }
    }

    /**
     * Customer live-vs-POI retries also go through the shared counter, so earlier liveness
     * failures shrink the number of POI attempts left.
     */
    private fun handleCustomerPoiRetry(msg: String, matchScore: String, callBack: RetryCallback) {
        retryCount++
        retryAttemptsLeft = maxRetryAttempts?.minus(retryCount)!!
        runOnUiThread { showCustomerPoiAlert(this,matchScore,msg,callBack) }

    }
    private fun showCustomerPoiAlert(
        activity: FaceMatchTSActivity,
        matchScore: String,
        msg: String,
        callBack: RetryCallback
    ) {
        // The alert is labelled CLvsCP; the score passed in is the raw SDK value, or "-" when
        // there is none.
        if (retryCount < maxRetryAttempts!!)
            showAlertWithListener(
                "Alert",
                "$msg (" + retryAttemptsLeft + " re-take attempts left)\n" +
                        "CLvsCP MatchScore: $matchScore", object : ConfirmListener {
                    override fun onConfirm() {
                        callBack.onRetry()
                    }

                    override fun onCancel() {}
                })
        else {
            showAlertWithListener(
                "Alert",
                getString(R.string.cust_face_not_match_with_custPOI_hardstop),
                object : ConfirmListener {
                    override fun onConfirm() {
                        val intent = Intent()
                        intent.action = "ACTION_TRXN_ABORT"
                        activity.sendBroadcast(intent)
                        activity.finish()
                    }

                    override fun onCancel() {}
                })

        }
    }

    /**
     * Used for liveness, timestamp and sanity failures of the selfie capture itself, where there
     * is no match score to show.
     */
    private fun handleRetryMessage(msg: String, callBack: RetryCallback) {
        retryCount++
        retryAttemptsLeft = maxRetryAttempts?.minus(retryCount)!!
        runOnUiThread { showRetryMessage(this,msg,callBack) }



    }
    private fun showRetryMessage(activity: FaceMatchTSActivity, msg: String, callBack: RetryCallback) {
        if (retryCount < maxRetryAttempts!!)
            showAlertWithListener("Alert", "$msg (" + retryAttemptsLeft + " re-take attempts left)", object : ConfirmListener {
                override fun onConfirm() {
                  callBack.onRetry()
                }

                override fun onCancel() {}
            })
        else {
            // When attempts run out, this pause runs on the UI thread before the hard-stop alert
            // is built, because the call arrives through runOnUiThread.
            Thread.sleep(500)
            // The hard-stop text depends on the channel: the agent variant for "agent", the
            // customer variant for anything else, including null.
            val message: String = if (channel.equals("agent", ignoreCase = true)) getString(R.string.agent_face_not_live_hardstop) else getString(R.string.cust_face_not_live_hardstop)
            lastErrorMessage = message
            showAlertWithListener("Alert", message, object : ConfirmListener {
                override fun onConfirm() {
                    val intent = Intent()
                    intent.action = "ACTION_TRXN_ABORT"
                    activity.sendBroadcast(intent)
                    activity.finish()
                }

                override fun onCancel() {}
            })

        }
    }

    /**
     * This field is initialised while the activity object is being constructed, so it exists
     * before onCreate configures it despite being declared lower. A single builder is reused for
     * every capture, so earlier settings carry over into each build.
     */
    private val selfieConfigBuilder = TVSelfieConfiguration.Builder()


    /**
     * Agent runs use the front camera with the no_white_background_check selfie type; other runs
     * use the back camera and set BLIND only when blindSelfie is true. selfieCaptureMode is passed
     * to the SDK as the capture mode.
     */
    private fun startSelfieCapture() {
        if (channel.equals("agent", ignoreCase = true)) {
            selfieConfigBuilder.setDefaultCameraSide(TVSDKConfiguration.TVDefaultCameraSide.FRONT)
            selfieConfigBuilder.setSelfieType("no_white_background_check")
            selfieCaptureMode = "AGENT_LIVE"
        } else {
            selfieConfigBuilder.setDefaultCameraSide(TVSDKConfiguration.TVDefaultCameraSide.BACK)
            if (blindSelfie == true) {
                selfieConfigBuilder.setSelfieType(TVSelfieConfiguration.SelfieType.BLIND.value)
            }
            selfieCaptureMode = "CUST_LIVE"
        }

        TrustVisionSDK.startSelfieCapturing(this, selfieConfigBuilder.build(), selfieCaptureMode, object : TVCapturingCallBack {


            // A cancelled capture goes through showCancelDialog, so continuing counts as a
            // liveness retry.
            override fun onCanceled() {
                Thread.sleep(500)
                showCancelDialog("startSelfieCapture")
            }

            // Every capture error re-runs capture through handleRetryMessage. Codes 1001 and 1002,
            // and 1006 with a network_error detail, get the internet-issue message; anything else
            // shows "detailCode:description".
            override fun onError(tvDetectionError: TVDetectionError) {
                reportViewModel.updateLivenessCount(session.trxnId)
                var errorDescription: String = tvDetectionError.detailErrorCode + ":" + tvDetectionError.errorDescription
                logger.info("##::## onError checkliveness$errorDescription")
                when (tvDetectionError.errorCode) {
                    1001, 1002 -> {
                        errorDescription = getString(R.string.msg_internet_issue_with_ai)
                    }
                    1006 -> {
                        if (tvDetectionError.detailErrorCode != null) {
                            if (tvDetectionError.detailErrorCode!!.contains("network_error")) {
                                errorDescription = getString(R.string.msg_internet_issue_with_ai)
                            }
                        }
                    }
                }
                Thread.sleep(500)
                handleRetryMessage(errorDescription) {
                    startSelfieCapture()
                }
                logger.info("onError checkLiveness:: $errorDescription")
            }

            // Checks run in order: missing liveness result, invalid timestamp, timestamp parse,
            // then sanity quality together with the liveness flag. Only a good-quality live selfie
            // moves on to a comparison; every other outcome asks for a retake.
            override fun onSuccess(tvDetectionResult: TVDetectionResult) {
                reportViewModel.updateLivenessCount(session.trxnId)
                logger.info("onSuccess checkLiveness")
                val result = tvDetectionResult.livenessResult
                if (result != null) {
                    val score = result.score
                    val timestamp = result.timestamp
                    val isLive = java.lang.Boolean.toString(result.isLive)
                    val selfieSanityResult = tvDetectionResult.selfieSanityResult
                    // The URL and image ids are stored before liveness and quality are checked, so
                    // a failed capture still replaces the values from any earlier one.
                    liveImageUrl = tvDetectionResult.selfieImageUrl

                    val selfieImageUrl = tvDetectionResult.selfieImageUrl
                    if (channel.equals("agent", ignoreCase = true)) {
                        agentselfiId = tvDetectionResult.selfieImageId
                    } else {
                        customerselfiId = tvDetectionResult.selfieImageId
                        // Persisting the id lets an agent-channel run started later read the same
                        // customer selfie.
                        PrefsManager.getInstance().putString("Customer selfi id", customerselfiId)
                    }

                    val statusMessage = StringBuilder()
                    if (result.isLive)
                        statusMessage.append("Liveness verification: Passed")
                    else
                        statusMessage.append("Liveness verification: Failed")


                    logger.info("onSuccess startSelfieCapturing $isLive")
                    logger.info("onSuccess startSelfieCapturing " + selfieSanityResult?.isGood)
                    // A missing timestamp counts as a liveness retry and skips parsing and the
                    // sanity checks.
                    if (!CommonUtils.isValidString(timestamp)) {
                        Thread.sleep(500)
                        handleRetryMessage(getString(R.string.msg_timestamp_null)) { startSelfieCapture() }
                    } else {
                        // If parsing throws, parseTimestamp finishes the activity, but this
                        // callback still carries on with the quality checks after it returns.
                        parseTimestamp(timestamp)


                        if (selfieSanityResult != null && selfieSanityResult.isGood) {
                            statusMessage.append("\n")
                            statusMessage.append("Selfie image quality: Good")

                            // isLive is the string form of result.isLive, so this test has the
                            // same outcome as the boolean itself.
                            if (isLive.equals("true", ignoreCase = true)) {
                                session.setLive(isLive)
                                session.setLivenessScore(score.toString())
                                // Liveness flag, score and image URL go into the session only
                                // after both liveness and quality pass.
                                session.setLiveImageUri(liveImageUrl)
                                val imageId = tvDetectionResult.selfieImageId
                                if (channel.equals("agent", ignoreCase = true)) {

                                    //agent selfie and customer selfi compare
                                    val cutselfiid =
                                        PrefsManager.getInstance().getString("Customer selfi id", "")
                                    if (agentselfiId != null) {
                                        //agent live with hisorical photo compare
                                        if (SmartUser.getInstance().isActPosPhotoCompare && CommonUtils.isValidString(
                                                historicalImageId
                                            ) && smartUser.isUserPermPhotoComparisonRequired
                                        )
                                            compareAgentPhotos(agentselfiId!!, historicalImageId!!)
                                        else
                                            compareAgentWithCustomer(agentselfiId!!, cutselfiid)
                                    } else {
                                        Thread.sleep(500)
                                        handleRetryMessage("Need to capture id and selfie first") {
                                            startSelfieCapture()
                                        }

                                    }
                                } else {
                                    //customer selfie liveness with poi compare when liveness success
                                    if (CommonUtils.isValidString(session.idFrontImageId)) {
                                        // The POI comparison needs both the new selfie id and the
                                        // session's ID front image id; if either is missing, the
                                        // customer is asked to re-take.
                                        if (imageId != null) {
                                            val idFrontImageId = session.idFrontImageId
                                            if (idFrontImageId != null) {
                                                matchCustomerWithPoi(
                                                    imageId,
                                                    idFrontImageId
                                                )
                                            } else {
                                                Thread.sleep(500)
                                                handleRetryMessage("Need to capture id and selfie first") {
                                                    startSelfieCapture()
                                                }
                                            }
                                        } else {
                                            Thread.sleep(500)
                                            handleRetryMessage("Need to capture id and selfie first") {
                                                startSelfieCapture()
                                            }
                                        }

                                    } else {
                                        // With no ID front image in the session, the live selfie
                                        // is accepted without any face comparison: it is copied
                                        // out, SDK files are cleared and the activity finishes.
                                        if (selfieImageUrl != null) saveImageFile(selfieImageUrl)
                                        clearLocalStorage()
                                        finish()
                                    }
                                }
                            } else {
                                Thread.sleep(500)
                                // A good-quality but not-live selfie gets the channel-specific
                                // not-live message and is recaptured.
                                val message: String = if (channel.equals("agent", ignoreCase = true)) getString(R.string.agent_face_not_live) else getString(R.string.cust_face_not_live)
                                lastErrorMessage = message
                                handleRetryMessage(lastErrorMessage!!) {
                                    startSelfieCapture()
                                }
                            }
                        } else {
                            statusMessage.append("\n")
                            statusMessage.append("Selfie image quality: ${selfieSanityResult?.error}")

                            Thread.sleep(500)
                            // A null sanity result or error is matched as the text "null" and
                            // falls into the else branch, which shows that same text.
                            when (selfieSanityResult?.error ?: "null") {
                                "incomplete_face" -> {
                                    handleRetryMessage("Incomplete face, kindly re-take.") {
                                        startSelfieCapture()
                                    }
                                }
                                "not_white_background" -> {
                                    lastErrorMessage =
                                        "The customer photo is not in white background. Kindly re-take customer photo"
                                    handleRetryMessage(lastErrorMessage!!) {
                                        startSelfieCapture()
                                    }
                                }
                                "closed eye,closed eye" -> {
                                    lastErrorMessage =
                                        if (channel.equals("agent", ignoreCase = true)) "The pos photo has Both eyes are closed, Please keep open eyes. Kindly re-take pos photo" else "The customer photo has Both eyes are closed, Please keep open eyes. Kindly re-take customer photo"
                                    handleRetryMessage(lastErrorMessage!!) {
                                        startSelfieCapture()
                                    }
                                }
                                else -> {
                                    handleRetryMessage(selfieSanityResult?.error ?: "null") {
                                        startSelfieCapture()
                                    }
                                }

                            }

                        }
                        logger.info("onSuccess startSelfieCapturing " + selfieSanityResult?.score)
                        logger.info("onSuccess startSelfieCapturing $statusMessage")


                    }
                } else {
                    Thread.sleep(500)
                    handleRetryMessage(getString(R.string.msg_liveness_null)) {
                        startSelfieCapture()
                    }
                }
            }
        })

    }

    /**
     * Compares the agent's live selfie with the uploaded historical photo. Every retry reads
     * historicalImageId again instead of using imageid. A passing score chains straight into
     * compareAgentWithCustomer.
     */
    private fun compareAgentPhotos(selfiid: String, imageid: String) {
        faceMatchType = "AGENT_LIVE_AGENT_NONLIVE"
        TrustVisionSDK.faceMatching(
            selfiid,
            imageid,
            false,
            faceMatchType,
            object : TVCapturingCallBack {
                override fun onCanceled() {
                    Thread.sleep(500)
                    showCancelDialog("compareAgentPhotos")
                }

                // All errors retry this same comparison. Codes 1001, 1002 and network-type 1006
                // show the internet message, 1003 shows a generic unknown-error text, and the rest
                // show "detailCode:description".
                override fun onError(tvDetectionError: TVDetectionError) {
                    reportViewModel.updateRetPermFaceCompareCount(session.trxnId)
                    var errorDescription: String = tvDetectionError.detailErrorCode + ":" + tvDetectionError.errorDescription
                    when (tvDetectionError.errorCode) {
                        1001, 1002 -> {
                            Thread.sleep(500)
                            errorDescription = getString(R.string.msg_internet_issue_with_ai)
                            handleAgentPhotoRetry(errorDescription, "-") {
                                compareAgentPhotos(selfiid, historicalImageId!!)
                            }
                        }
                        1003 -> {
                            Thread.sleep(500)
                            errorDescription = "Unknown error,Kindly re-take"
                            handleAgentPhotoRetry(errorDescription, "-") {
                                compareAgentPhotos(selfiid, historicalImageId!!)
                            }
                        }
                        1006 -> {
                            Thread.sleep(500)
                            if (tvDetectionError.detailErrorCode != null) {
                                if (tvDetectionError.detailErrorCode!!.contains("network_error")) {
                                    errorDescription = getString(R.string.msg_internet_issue_with_ai)
                                }
                            }
                            handleAgentPhotoRetry(errorDescription, "-") {
                                compareAgentPhotos(selfiid, historicalImageId!!)
                            }
                        }
                        else -> {
                            Thread.sleep(500)
                            handleAgentPhotoRetry(errorDescription, "-") {
                                compareAgentPhotos(selfiid, historicalImageId!!)
                            }
                        }
                    }

                }

                override fun onSuccess(tvDetectionResult: TVDetectionResult) {

                    reportViewModel.updateRetPermFaceCompareCount(session.trxnId)

                    val faceCompareResult = tvDetectionResult.faceCompareResult

                    if (faceCompareResult?.matchResult != null) {
                        logger.info("compareAgentHistoricalPhotos Face Compare Result Value:" + faceCompareResult.matchResult)

                        StringBuilder().append("Face Compare Result Value: ").append(faceCompareResult.matchResult).toString()
                        faceCompareResult.matchResult?.ordinal

                        StringBuilder().append("Liveness score: ").append(faceCompareResult.score).toString()

                        // The match result is compared by its string form against "MATCHED"
                        // ignoring case; a result that is not MATCHED retries with the not-matched
                        // message and score "-".
                        if (tvDetectionResult.faceCompareResult!!.matchResult.toString().equals("MATCHED", ignoreCase = true)) {
                            val activationTS = SmartUser.getInstance().posLiveVsHistoricalScoreTs
                            // Falls back to 55 when the SmartUser threshold is not a valid number.
                            // The SDK score is scaled by 100 before comparing: a score of 0.62
                            // gives 62.0, which is at least 55, so it passes.
                            var thresholdValue = 55f
                            try {
                                thresholdValue = activationTS.toFloat()
                            } catch (e: NumberFormatException) {
                                e.printStackTrace()
                            }

                            val matchscore = tvDetectionResult.faceCompareResult!!.score.toFloat() * 100
                            logger.info("onSuccess activationTS compareAgentHistoricalPhotos thresholdValue $thresholdValue")
                            if (matchscore >= thresholdValue) {
                                // The stored comparison score is the scaled percentage string, for
                                // example "62.0".
                                session.setAgentLivevsHistoricalCompareScore(matchscore.toString())
                                val cutselfiid = PrefsManager.getInstance().getString("Customer selfi id", "")
                                // The customer selfie id again comes from PrefsManager, so this
                                // step depends on an earlier customer run having saved it.
                                compareAgentWithCustomer(selfiid, cutselfiid)

                            } else {

                                Thread.sleep(500)
                                val errorDescription = getString(R.string.pos_face_not_match_with_pos_permanent_Photo)
                                // The retry alert here shows the scaled score, unlike the
                                // agent-vs-customer and POI alerts, which show the raw SDK value.
                                handleAgentPhotoRetry(errorDescription, matchscore.toString()) {
                                    compareAgentPhotos(selfiid, historicalImageId!!)
                                }

                            }

                        } else {
                            Thread.sleep(500)
                            handleAgentPhotoRetry(getString(R.string.pos_face_not_match_with_pos_permanent_Photo), "-") {
                                compareAgentPhotos(selfiid, historicalImageId!!)
                            }
                        }
                    } else {
                        Thread.sleep(500)
                        handleAgentPhotoRetry(getString(R.string.pos_face_not_match_with_pos_permanent_Photo), "-") {
                            compareAgentPhotos(selfiid, historicalImageId!!)
                        }
                    }
                }
            })
    }

    /**
     * Compares the agent's live selfie with the customer's. Here a high score counts as failure: a
     * MATCHED score at or above the threshold asks for a retake. A lower score, a result that is
     * not MATCHED, or no result records history in the session, saves the live image and finishes.
     */
    private fun compareAgentWithCustomer(agentImageid: String, custImageid: String) {
        faceMatchType = "CUST_LIVE_AGENT_LIVE"
        TrustVisionSDK.faceMatching(
            agentImageid,
            custImageid,
            false,
            faceMatchType,
            object : TVCapturingCallBack {
                override fun onCanceled() {
                    Thread.sleep(500)
                    showCancelDialog("compareAgentCust")
                }

                // Error handling follows compareAgentPhotos, but it retries with the original ids
                // and goes through the customer-live retry handler.
                override fun onError(tvDetectionError: TVDetectionError) {
                    reportViewModel.updateCustRetFaceCompareCount(session.trxnId)
                    var errorDescription: String = tvDetectionError.detailErrorCode + ":" + tvDetectionError.errorDescription
                    logger.info("onError compareHistoricalPhoto $errorDescription")
                    when (tvDetectionError.errorCode) {
                        1001, 1002 -> {
                            Thread.sleep(500)
                            errorDescription = getString(R.string.msg_internet_issue_with_ai)
                            retryCustomerLiveCompare(this@FaceMatchTSActivity, errorDescription, "-") { compareAgentWithCustomer(agentImageid, custImageid) }
                        }
                        1003 -> {
                            Thread.sleep(500)
                            errorDescription = "Unknown error,Kindly re-take"
                            retryCustomerLiveCompare(this@FaceMatchTSActivity, errorDescription, "-") { compareAgentWithCustomer(agentImageid, custImageid) }
                        }
                        1006 -> {
                            Thread.sleep(500)
                            if (tvDetectionError.detailErrorCode != null) {
                                if (tvDetectionError.detailErrorCode!!.contains("network_error")) {
                                    errorDescription = getString(R.string.msg_internet_issue_with_ai)
                                }
                            }
                            retryCustomerLiveCompare(this@FaceMatchTSActivity, errorDescription, "-") { compareAgentWithCustomer(agentImageid, custImageid) }
                        }
                        else -> {
                            Thread.sleep(500)
                            retryCustomerLiveCompare(this@FaceMatchTSActivity, errorDescription, "-") { compareAgentWithCustomer(agentImageid, custImageid) }
                        }
                    }

                }

                override fun onSuccess(tvDetectionResult: TVDetectionResult) {
                    reportViewModel.updateCustRetFaceCompareCount(session.trxnId)
                    val faceCompareResult = tvDetectionResult.faceCompareResult
                    logger.info("onSuccess compareAgentVsCustomerPhoto ${faceCompareResult?.matchResult}")

                    if (faceCompareResult?.matchResult != null) {


                        faceCompareResult.matchResult?.ordinal
                        logger.info("onSuccess compareAgentVsCustomerPhoto score ${faceCompareResult.score}")
                        if (tvDetectionResult.faceCompareResult!!.matchResult.toString().equals("MATCHED", ignoreCase = true)) {
                            val score = tvDetectionResult.faceCompareResult!!.score
                            val matchscore = score.toFloat() * 100
                            val activationTS = smartUser.actCustomerFaceCompareScoreTs
                            // Defaults to 37 if the SmartUser value does not parse; any exception
                            // during parsing keeps the default.
                            var thresholdValue = 37f
                            try {
                                thresholdValue = activationTS.toFloat()

                            } catch (ignored: Exception) {
                            }

                            logger.info("onSuccess activationTS compareAgentVsCustomerPhoto thresholdValue $thresholdValue")
                            // Example: a raw score of 0.45 becomes 45.0, which is at least 37, so
                            // the retake alert appears showing "0.45". A raw score of 0.20 becomes
                            // 20.0, which is below 37, so the history is recorded and the activity
                            // finishes.
                            if (matchscore >= thresholdValue) {
                                val errorDescription: String =
                                    getString(R.string.cust_face_match_with_pos_live_Photo)
                                retryCustomerLiveCompare(this@FaceMatchTSActivity, errorDescription, score.toString()) {
                                    compareAgentWithCustomer(agentImageid, custImageid)
                                }


                            } else {
                                val instance = HypervergeSession.getInstance()
                                // Below the threshold, the result name and the scaled score go
                                // into both the history fields and the agent-vs-customer score.
                                instance.faceMatchHistory = tvDetectionResult.faceCompareResult!!.matchResult!!.name
                                instance.faceMatchScoreHistory = matchscore.toString()
                                instance.agentLivevsCustLiveCompareScore = matchscore.toString()

                                StringBuilder().append("else faceMatchScoreHistory: ").append(instance.faceMatchScoreHistory).toString()

                                if (liveImageUrl != null) {
                                    liveImageUrl?.let { saveImageFile(it) }
                                }
                                clearLocalStorage()
                                finish()
                            }
                        } else {
                            // A result other than MATCHED is still treated as a completed step:
                            // the score history is recorded as "0" and the activity finishes
                            // without a retry.
                            val instance = HypervergeSession.getInstance()
                            instance.faceMatchHistory = tvDetectionResult.faceCompareResult!!.matchResult!!.name
                            instance.faceMatchScoreHistory = "0"
                            StringBuilder().append("0 faceMatchScoreHistory: ").append(instance.faceMatchScoreHistory).toString()
                            if (liveImageUrl != null) {
                                liveImageUrl?.let { saveImageFile(it) }
                            }
                            clearLocalStorage()
                            finish()
                        }
                    } else {
                        val instance = HypervergeSession.getInstance()
                        // With no match result, the safe calls leave faceMatchHistory null while
                        // the score history is still recorded as "0".
                        instance.faceMatchHistory = tvDetectionResult.faceCompareResult?.matchResult?.name
                        instance.faceMatchScoreHistory = "0"
                        StringBuilder().append("0 faceMatchScoreHistory: ").append(instance.faceMatchScoreHistory).toString()
                        if (liveImageUrl != null) {
                            liveImageUrl?.let { saveImageFile(it) }
                        }
                        clearLocalStorage()
                        finish()
                    }
                }
            })
    }

    /**
     * Copies the file at fname to imageFilePath through CameraFileUtils. The return value is
     * always true whatever the copy does, and callers ignore it.
     */
    private fun saveImageFile(fname: String): Boolean {
        val inputFile = File(fname)
        val outputFile = imageFilePath?.let { File(it) }
        CameraFileUtils.copyFile(inputFile, outputFile)
        return true
    }

    /**
     * Declared as a fun interface so callers can pass a plain lambda holding the step to re-run.
     */
    fun interface RetryCallback {
        fun onRetry()
    }

    /**
     * Uploads the historical bitmap so its image id can be used in compareAgentPhotos. The tag is
     * AGENT_NONLIVE for the agent channel and CUST_NONLIVE otherwise.
     */
    private fun uploadHistoricalPhoto(imgBitmap: Bitmap) {
        val stream = ByteArrayOutputStream()
        // Android ignores the quality argument for PNG, so the 90 has no effect on the encoded
        // bytes.
        imgBitmap.compress(Bitmap.CompressFormat.PNG, 90, stream)
        val byteArray: ByteArray = stream.toByteArray()

        val agenttag =
            if (channel.equals("agent", ignoreCase = true)) "AGENT_NONLIVE" else "CUST_NONLIVE"
        TVApi.getInstance()
            .uploadImage(
                byteArray,
                "portrait",
                null,
                agenttag,
                object : TVCallback<TVUploadImageResponse> {
                    override fun onSuccess(response: TVUploadImageResponse?) {
                        // A null response leaves historicalImageId unset, which later makes the
                        // agent flow skip the historical comparison.
                        if (response != null) {
                            historicalImageId = response.imageId
                        }
                    }

                    override fun onError(errors: List<TVApiError>) {
                        TVApiError.internalError(Exception())

                        // The whole error list is turned into text with toString and shown as is;
                        // confirming that alert finishes the activity.
                        val errorDescription: String = errors.toString()
                        Thread.sleep(500)
                        showErrorAlertOnUi(errorDescription)
                    }
                })
    }

     /**
      * The second AiTimeStampUtil argument is true only for the agent channel. Any exception from
      * parsing is logged and ends the activity.
      */
     private fun parseTimestamp(timestamp: String?) {
        try {
            logger.info("handleTimeStamp ::# started")
            AiTimeStampUtil(false, channel.equals("agent", ignoreCase = true)).parseTime(timestamp)
        } catch (e: Exception) {
            logger.info("handleTimeStamp ::# " + e.message)
            finish()
        }
    }

    /**
     * @param message message to show
     */
    private fun showErrorAlertOnUi(message: String) {
        // Failures while building the dialog are printed and the activity finishes, so an error
        // here never leaves the screen open without a dialog.
        try {
            val activity = this
            runOnUiThread {
                CommonUtils.showErrorDialogWithActions(
                    activity,
                    getString(com.norlanex.core.R.string.alert_title),
                    message,
                    object : ConfirmListener {
                        // Confirming finishes the activity without the ACTION_TRXN_ABORT broadcast
                        // that the retry hard stops send.
                        override fun onConfirm() {
                            finish()
                        }

                        override fun onCancel() {}
                    })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    /**
     * The historical upload starts only when SmartUser has a path and the file decodes to a
     * bitmap. Selfie capture starts right after, without waiting for the upload callback.
     */
    private fun startCaptureFlow() {
        //agent historical photo compare
        val historicalImagePath = SmartUser.getInstance().agentHistoricalPhotoPath
        if (historicalImagePath != null) {
            val historicalImage = BitmapFactory.decodeFile(historicalImagePath)
            if (historicalImage != null) {
                uploadHistoricalPhoto(historicalImage)
            }
        }
        startSelfieCapture()


    }


    /**
     * Compares the customer's live selfie with the ID front image. Only a MATCHED result whose
     * scaled score is strictly above the threshold is accepted; everything else retries this
     * comparison with the same two ids.
     */
    private fun matchCustomerWithPoi(selfiid: String, imageid: String) {
        faceMatchType = "CUST_LIVE_POI"
        TrustVisionSDK.faceMatching(
            selfiid,
            imageid,
            false,
            "CUST_LIVE_POI",
            object : TVCapturingCallBack {
                override fun onCanceled() {
                    Thread.sleep(500)
                    showCancelDialog("startFacematch")
                }

                // 1003 shows a generic text, 1001, 1002 and network-type 1006 show the internet
                // message, and other 1006 errors show "detailCode:description".
                override fun onError(error: TVDetectionError) {
                    reportViewModel.updatePoiFaceMatchCount(session.trxnId)
                    val message: String = error.detailErrorCode.toString() + ":" + error.errorDescription
                    logger.info("onError startFaceMatch score $message")
                    when (error.errorCode) {
                        1001, 1002 -> {
                            Thread.sleep(500)
                            handleCustomerPoiRetry(getString(R.string.msg_internet_issue_with_ai), "-") {
                                matchCustomerWithPoi(selfiid, imageid)
                            }
                        }
                        1003 -> {
                            Thread.sleep(500)
                            handleCustomerPoiRetry("Unknown error, Kindly re-take.", "-") {
                                matchCustomerWithPoi(selfiid, imageid)
                            }
                        }
                        1006 -> {
                            Thread.sleep(500)
                            var errorDescription: String = message

                            if (error.detailErrorCode != null) {
                                if (error.detailErrorCode!!.contains("network_error")) {
                                    errorDescription =
                                        getString(R.string.msg_internet_issue_with_ai)
                                }
                            }
                            handleCustomerPoiRetry(errorDescription, "-") {
                                matchCustomerWithPoi(selfiid, imageid)
                            }
                        }
                        else -> {
                            Thread.sleep(500)
                            // An error with no description shows the detail code message instead.
                            handleCustomerPoiRetry(error.errorDescription ?: message, "-") {
                                matchCustomerWithPoi(selfiid, imageid)
                            }
                        }
                    }

                }

                override fun onSuccess(tvDetectionResult: TVDetectionResult) {
                    reportViewModel.updatePoiFaceMatchCount(session.trxnId)

                    val faceCompareResult = tvDetectionResult.faceCompareResult

                    if (faceCompareResult?.matchResult != null) {
                        val fMatch = tvDetectionResult.faceCompareResult?.matchResult
                        logger.info("onSuccess startFaceMatch fmatch $fMatch")
                        if (fMatch.toString().equals("MATCHED", ignoreCase = true)) {
                            val matchStatus = faceCompareResult.matchResult?.name
                            val matchScore = faceCompareResult.score
                            logger.info("onSuccess startFaceMatch matchScore $matchScore")
                            val sendMatchScore = matchScore.toFloat() * 100
                            val activationTS = smartUser.actCustomerFaceMatchScoreTs
                            var thresholdValue = 37f
                            try {
                                thresholdValue = activationTS.toFloat()

                            } catch (ignored: Exception) {
                            }
                            logger.info("onSuccess activationTS faceMatch thresholdValue $thresholdValue")
                            // This test is strict, unlike the other two comparisons: a raw score
                            // of 0.37 gives 37.0, which does not exceed the default 37, so the
                            // customer is asked to re-take; 0.38 passes.
                            if (sendMatchScore > thresholdValue) {
                                session.setFaceMatch(matchStatus)
                                // The session stores the match status name and the raw SDK score,
                                // not the scaled percentage used for the threshold check.
                                session.faceMatchScore = matchScore.toString()
                                if (liveImageUrl != null) {
                                    liveImageUrl?.let { saveImageFile(it) }
                                }
                                clearLocalStorage()
                                finish()
                            } else {
                                val errorDescription = getString(R.string.cust_face_not_match_with_custPOI)

                                handleCustomerPoiRetry(errorDescription, matchScore.toString()) {
                                    matchCustomerWithPoi(selfiid, imageid)
                                }
                            }
                        } else {
                            val errorDescription = getString(R.string.cust_face_not_match_with_custPOI)
                            handleCustomerPoiRetry(errorDescription, "-") {
                                matchCustomerWithPoi(selfiid, imageid)
                            }
                        }
                    } else {
                        val errorDescription = getString(R.string.cust_face_not_match_with_custPOI)
                        handleCustomerPoiRetry(errorDescription, "-") {
                            matchCustomerWithPoi(selfiid, imageid)
                        }
                    }
                }
            })

    }

    /**
     * Clears the TrustVision SDK's local storage files
     */
    private fun clearLocalStorage() {
        TrustVisionSDK.clearLocalStorageFiles(applicationContext)
    }

    /**
     * The granted list and request type are not checked; any grant callback starts the capture
     * flow.
     */
    override fun onPermissionsGranted(grantedList: ArrayList<String>, requestType: String) {
        startCaptureFlow()

    }

    /**
     * Denial ends the activity at once, whether or not the user chose never to be asked again.
     */
    override fun onPermissionsDenied(never: Boolean) {
        finish()
    }
}
