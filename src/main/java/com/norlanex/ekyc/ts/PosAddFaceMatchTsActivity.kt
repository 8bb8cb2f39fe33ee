/*
 * Runs an agent selfie check for a POS add flow. Once camera permission is granted, it launches
 * the SDK's passive-liveness selfie capture. A live, good-quality selfie is then compared with the
 * ID front image id held in the shared session, or, when the session has no such id, copied to the
 * file named in the intent before the screen closes. Every failed step goes through one of two
 * retry helpers, which bump a shared retryCount and show an alert whose confirm restarts the
 * selfie capture. When retryCount reaches the configured maximum, the alert broadcasts an abort
 * action and finishes instead.
 */
package com.norlanex.ekyc.ts

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.dbhelper.room.AiReportViewModel
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.model.SmartUser
import com.norlanex.core.permission.PermissionCallback
import com.norlanex.core.permission.PermissionUtils
import com.norlanex.core.utils.CommonUtils
import com.norlanex.ekyc.R
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.model.AiTimeStampUtil
import com.ralnonex.tvcoresdk.external.TVCapturingCallBack
import com.ralnonex.tvcoresdk.external.TVDetectionError
import com.ralnonex.tvcoresdk.external.TVDetectionResult
import com.ralnonex.tvcoresdk.external.TVSDKConfiguration
import com.ralnonex.tvcoresdk.external.TVSelfieConfiguration
import com.ralnonex.tvsdk.TrustVisionSDK
import org.apache.log4j.Logger
import java.io.File

class PosAddFaceMatchTsActivity : BaseActivity(), PermissionCallback {
    private var selfieImageUrl: String? = null
    private var customerMobile: String? = null
    private var customerLiveImagePath: String? = null

    private lateinit var session: HypervergeSession
    lateinit var smartUser: SmartUser

    /**
     * Recomputed on each retry post as maxRetries minus retryCount, after the increment. With
     * maxRetries 3, the first failure shows "2 re-take attempts left".
     */
    private var remainingRetries = 0
    /**
     * Shared by liveness and face-match failures, so both kinds use up the same budget; it is
     * reset only in onCreate.
     */
    private var retryCount = 0
    private var lastMessage: String? = null

    private lateinit var viewModel: AiReportViewModel

    /**
     * Destination path from the intent extras that copyLiveImage writes the selfie to.
     */
    private var imageName: String? = null


    private var appName: String? = null
    private var channel: String? = null

    private val logger = Logger.getLogger(PosAddFaceMatchTsActivity::class.java.simpleName)

    /**
     * Intent extra keys that onCreate reads; callers must use the same strings.
     */
    private val imageNameKey = "imageName"
    private val appNameKey = "appName"
    private val channelKey = "channel"
    private val custMobKey = "custMob"
    private val customerLiveImgPathKey = "customerLiveImgPath"
    /**
     * Replaced in onCreate by the user's AI retry setting and compared against retryCount in both
     * retry dialogs.
     */
    private var maxRetries: Int? = 0

    /**
     * Configured once in onCreate and reused; startSelfieCapture sets the front camera and builds
     * a fresh configuration on every attempt.
     */
    private val selfieConfigBuilder = TVSelfieConfiguration.Builder()

    /**
     * Action run when the user confirms a re-take; every caller passes a restart of
     * startSelfieCapture, so even a face-match failure begins again from a new selfie.
     */
    private fun interface RetryCallback {
        fun onRetry()
    }


    private fun showCancelDialog(msg: String) {
        try {
            // Posts the dialog to the main thread, whichever thread calls this.
            runOnUiThread {
                showCancelConfirmation(msg)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun postFaceMatchRetry(message: String, score: String, callback: RetryCallback) {
        // The count is incremented before the remaining value is derived, so the dialog always
        // shows attempts left after this failure.
        retryCount++
        remainingRetries = maxRetries?.minus(retryCount)!!
        runOnUiThread {
            showFaceMatchRetryDialog(score, message, callback)
        }
    }

    private fun showFaceMatchRetryDialog(score: String, message: String, callback: RetryCallback) {
        // Re-take is offered while retryCount is below maxRetries. With 3, failures one and two
        // offer it and the third aborts; with 0 or 1 the first failure aborts.
        if (retryCount < maxRetries!!) {
            // The score is the raw SDK score string, or "-" when a failure has no score.
            val msg = "CLvsCP MatchScore: $score"
            showAlertWithListener("Alert", "$message ($remainingRetries re-take attempts left)\n$msg", object : ConfirmListener {
                override fun onConfirm() {
                    callback.onRetry()
                }

                // Dismissing starts no new capture, so the screen stays open idle.
                override fun onCancel() {
                }
            })
        } else {
            showAlertWithListener("Alert", message, object : ConfirmListener {
                override fun onConfirm() {
                    val abortIntent = Intent()
                    // The abort is announced through a broadcast carrying only this action string,
                    // and then the screen closes.
                    abortIntent.action = "ACTION_TRXN_ABORT_POS_ADD"
                    sendBroadcast(abortIntent)
                    finish()
                }

                override fun onCancel() {
                }
            })
        }
    }

    /**
     * Same counting as postFaceMatchRetry, but used for liveness and capture failures, and the
     * message carries no score.
     */
    private fun postRetryAlert(message: String, callback: RetryCallback) {
        retryCount++
        remainingRetries = maxRetries?.minus(retryCount)!!
        runOnUiThread {
            showRetryAlertDialog(message, callback)
        }
    }


    private fun showRetryAlertDialog(message: String, callback: RetryCallback) {
        if (retryCount < maxRetries!!) {
            showAlertWithListener("Alert", "$message ($remainingRetries re-take attempts left)", object : ConfirmListener {
                override fun onConfirm() {
                    callback.onRetry()
                }

                override fun onCancel() {
                }
            })

        } else {
            Thread.sleep(500)
            // On a hard stop, the caller's message is replaced by the fixed hard-stop string
            // whatever the cause was.
            lastMessage = getString(R.string.agent_face_not_live_hardstop)
            showAlertWithListener("Alert", lastMessage, object : ConfirmListener {
                override fun onConfirm() {
                    val abortIntent = Intent()
                    abortIntent.action = "ACTION_TRXN_ABORT_POS_ADD"
                    sendBroadcast(abortIntent)
                    finish()
                }

                override fun onCancel() {
                }
            })
        }
    }

    private fun startSelfieCapture() {
        selfieConfigBuilder.setDefaultCameraSide(TVSDKConfiguration.TVDefaultCameraSide.FRONT)
        // Each call starts a fresh capture tagged "AGENT_LIVE"; results come back through this
        // callback object.
        TrustVisionSDK.startSelfieCapturing(this, selfieConfigBuilder.build(), "AGENT_LIVE", object : TVCapturingCallBack {
            override fun onCanceled() {
                Thread.sleep(500)
                showCancelDialog("startSelfieCapture")
            }

            // Errors are counted as liveness attempts too. The shown text defaults to
            // "detailErrorCode:errorDescription".
            override fun onError(error: TVDetectionError) {
                Thread.sleep(500)
                viewModel.updateLivenessCount(session.trxnId)
                lastMessage = "The pos photo is not LIVE. Kindly re-take pos photo"
                var message = "${error.detailErrorCode}:${error.errorDescription}"
                logger.info("##::## onError checkLiveness${message}")
                // Codes 1001 and 1002 always show the internet-issue string. 1006 shows it only
                // when the detail code contains "network_error", otherwise the default text stays.
                when (error.errorCode) {
                    1001, 1002 -> {
                        message = getString(R.string.msg_internet_issue_with_ai)
                    }
                    1006 -> {
                        val detailCode = error.detailErrorCode
                        if (detailCode != null && detailCode.contains("network_error")) {
                            message = getString(R.string.msg_internet_issue_with_ai)
                        }
                    }
                }

                postRetryAlert(message, RetryCallback { startSelfieCapture() })
                logger.info("onError checkLiveness:: $message")
            }

            // Checks run in order: liveness result present, timestamp valid and parsed, sanity
            // check good, selfie live. Only after all pass does it match against the ID image or
            // copy the selfie, and each failing check posts its own retry alert.
            override fun onSuccess(result: TVDetectionResult) {
                viewModel.updateLivenessCount(session.trxnId)

                logger.info("onSuccess checkLiveness")
                result.livenessResult?.let { liveResult ->
                    val live = liveResult.isLive.toString()
                    val sanityScore = result.selfieSanityResult

                    selfieImageUrl = result.selfieImageUrl
                    val liveResultImageUrl = result.selfieImageUrl
                    // Built only for the log lines below; it does not affect any decision.
                    val sdkFace = StringBuilder()

                    sdkFace.append(if (liveResult.isLive) "Liveness verification: Passed" else "Liveness verification: Failed")

                    logger.info("onSuccess startSelfieCapturing $live")
                    logger.info("onSuccess startSelfieCapturing ${sanityScore?.isGood}")
                    if (CommonUtils.isValidString(liveResult.timestamp)) {
                        parseTimestamp(liveResult.timestamp)
                        // parseTimestamp calls finish() when parsing throws, so this stops every
                        // later check and alert in this callback.
                        if (isFinishing) return@let

                        if (sanityScore != null && sanityScore.isGood) {
                            sdkFace.append("\n").append("Selfie image quality: Good")

                            if (live.equals("true", ignoreCase = true)) {
                                // Stored in the session only when the selfie is live and of good
                                // quality.
                                session.setLive(live)
                                session.setLivenessScore(result.livenessResult?.score.toString())
                                session.liveImageUri = selfieImageUrl


                                // Id of the captured selfie that the face match compares against
                                // the ID front image id.
                                val livePoiImageId = result.selfieImageId

                                //proceed with face match

                                if (CommonUtils.isValidString(session.idFrontImageId)) {
                                    // Both ids are checked non-null here because
                                    // startFaceMatchDelayed takes non-null strings.
                                    if (livePoiImageId != null && session.idFrontImageId != null) {
                                        startFaceMatchDelayed(livePoiImageId, session.idFrontImageId!!)
                                    } else {
                                        Thread.sleep(500)
                                        postRetryAlert("Need to capture id and selfie first", RetryCallback { startSelfieCapture() })
                                    }
                                } else {
                                    if (liveResultImageUrl != null) {
                                        copyLiveImage(liveResultImageUrl)
                                    }
                                }

                            } else {
                                Thread.sleep(500)
                                lastMessage = getString(R.string.agent_face_not_live)
                                postRetryAlert(lastMessage!!, RetryCallback { startSelfieCapture() })
                            }
                        } else {
                            sdkFace.append("\n").append("Selfie image quality: ${sanityScore?.error}")
                            Thread.sleep(500)
                            val selfieImageQualityError = sanityScore?.error.toString()
                            // Quality errors are matched as exact strings, including "closed
                            // eye,closed eye". Any other value is shown as is, which is the text
                            // "null" when the sanity result is absent.
                            when (selfieImageQualityError) {
                                "incomplete_face" -> {
                                    Thread.sleep(500)
                                    postRetryAlert("Incomplete face, kindly re-take.", RetryCallback { startSelfieCapture() })
                                }
                                "not_white_background" -> {
                                    Thread.sleep(500)
                                    lastMessage = "The pos photo is not in white background. Kindly re-take pos photo"
                                    postRetryAlert(lastMessage!!, RetryCallback { startSelfieCapture() })
                                }
                                "closed eye,closed eye" -> {
                                    Thread.sleep(500)
                                    lastMessage = "The pos photo has Both eyes are closed, Please keep open eyes. Kindly re-take pos photo"
                                    postRetryAlert(lastMessage!!, RetryCallback { startSelfieCapture() })
                                }
                                else -> {
                                    Thread.sleep(500)
                                    postRetryAlert(selfieImageQualityError, RetryCallback { startSelfieCapture() })
                                }
                            }
                        }

                        logger.info("onSuccess startSelfieCapturing ${sanityScore?.score}")
                        logger.info("onSuccess startSelfieCapturing $sdkFace")

                    } else {
                        Thread.sleep(500)
                        val message = getString(R.string.msg_timestamp_null)
                        postRetryAlert(message, RetryCallback { startSelfieCapture() })
                    }
                    logger.info("onSuccess startSelfieCapturing ${sanityScore?.score}")
                    logger.info("onSuccess startSelfieCapturing $sdkFace")

                } ?: run {
                    Thread.sleep(500)
                    val message = getString(R.string.msg_liveness_null)
                    postRetryAlert(message, RetryCallback { startSelfieCapture() })
                }
            }
        })

    }


    private fun copyLiveImage(liveResultImageUrl: String) {
        // Copies the SDK's local selfie file to the imageName path, then closes the screen; this
        // is the success exit of both the no-ID and the matched paths.
        CameraFileUtils.copyFile(File(liveResultImageUrl), imageName?.let { File(it) })
        onImageCopied()
        finish()
    }

    private fun onImageCopied() {

    }

    /**
     * A parse failure finishes the activity. The caller then stops its checks in the same
     * callback.
     */
    private fun parseTimestamp(timestamp: String?) {
        try {
            logger.info("handleTimeStamp ::# started")
            val aiTimeStampUtil = AiTimeStampUtil(false, true)
            // Only a thrown exception counts as failure; the value parseTime returns is not used.
            aiTimeStampUtil.parseTime(timestamp)

        } catch (e: Exception) {
            logger.info("handleTimeStamp ::# failed ${e.localizedMessage}")
            finish()
        }
    }

    private fun startFaceMatchDelayed(livePoiImageId: String, idFrontImageId: String) {
        logger.info("##:## startFaceMatchV2 started waiting in handler")
        // Waits 800 ms on the main looper before the face-match request starts.
        Handler(Looper.getMainLooper()).postDelayed({
            startFaceMatch(livePoiImageId, idFrontImageId)
            logger.info("##:## startFaceMatchV2 waiting done")
        }, 800)
    }


    /**
     * Extras, the retry limit, the builder options and the view model are all set before
     * permissions are requested. Capture starts only from onPermissionsGranted, and its callbacks
     * use all of these.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pos_add_capture_hyper)
        session = HypervergeSession.getInstance()
        val bundle = intent.extras
        imageName = bundle?.getString(imageNameKey)
        appName = bundle?.getString(appNameKey)
        channel = bundle?.getString(channelKey)
        customerMobile = bundle?.getString(custMobKey)
        customerLiveImagePath = bundle?.getString(customerLiveImgPathKey)
        // Starts each new screen with the full retry budget.
        retryCount = 0
        smartUser = SmartUser.getInstance()
        maxRetries = smartUser.getAIRetryAttempt()
        selfieConfigBuilder.setCameraOption(TVSDKConfiguration.TVCameraOption.BOTH)
        selfieConfigBuilder.setEnableSound(false)
        selfieConfigBuilder.setEnableSanityCheck(true)
        selfieConfigBuilder.setEnableVerticalChecking(true)
        selfieConfigBuilder.setLivenessMode(TVSDKConfiguration.TVLivenessMode.PASSIVE)

        logger.info("channel $channel")
        logger.info("appName $appName")
        logger.info("TrxnId ${session.trxnId}")

        viewModel = ViewModelProvider(this).get(AiReportViewModel::class.java)
        // The request type "CAMERA" is handed back to onPermissionsGranted; the code there does
        // not check it.
        requestAppPermissions(PermissionUtils.requiredPermissions(), "CAMERA", this)
    }


    private fun showCancelConfirmation(msg: String) {
        CommonUtils.showErrorDialogWithActions(this, getString(R.string.alert_title), "Are you sure, you want to cancel", object : ConfirmListener {
            override fun onConfirm() {
                // "startSelfieCapture" comes from a cancelled selfie capture. Any other value,
                // such as "CLvsCPOI" from a cancelled face match, takes the face-match retry with
                // score "-", and both paths restart the selfie capture.
                if (msg == "startSelfieCapture") {
                    postRetryAlert("Kindly re-take", RetryCallback { startSelfieCapture() })
                } else {
                    postFaceMatchRetry("Kindly re-take", "-", RetryCallback { startSelfieCapture() })
                }
            }

            // showErrorDialogWithActions calls onConfirm from its Retry button (re-take) and
            // onCancel from its OK button, which confirms the cancel and closes the screen.
            override fun onCancel() {
                finish()
            }

        })
    }


    private fun startFaceMatch(livePoiImageId: String, idFrontImageId: String) {

        // The request is tagged "AGENT_LIVE_POI". Its cancel, error and success results are each
        // handled after a 500 ms delay.
        TrustVisionSDK.faceMatching(livePoiImageId, idFrontImageId, false, "AGENT_LIVE_POI", object : TVCapturingCallBack {
            override fun onCanceled() {
                // Handler() with no argument uses the looper of the thread that delivers the
                // cancel.
                val hanlder = Handler()
                hanlder.postDelayed({
                    showCancelDialog("CLvsCPOI")
                }, 500)
            }

            override fun onError(error: TVDetectionError) {
                val faceMatchHandler = Handler(Looper.getMainLooper())
                faceMatchHandler.postDelayed({
                    // Face-match attempts are counted for errors and successes alike.
                    viewModel.updatePoiFaceMatchCount(session.trxnId)

                    var message = "${error.detailErrorCode}:${error.errorDescription}"

                    logger.info("onError startFaceMatch score ${message}")

                    // Codes 1001 and 1002 show the internet-issue string and 1003 shows a generic
                    // re-take message. 1006 depends on "network_error" in the detail code, and any
                    // other code shows errorDescription, or the default text when that is null.
                    when (error.errorCode) {
                        1001, 1002 -> {
                            Thread.sleep(500)
                            message = getString(R.string.msg_internet_issue_with_ai)
                            postFaceMatchRetry(message, "-", RetryCallback { startSelfieCapture() })
                        }
                        1003 -> {
                            Thread.sleep(500)
                            message = "Unknown error, Kindly re-take."
                            postFaceMatchRetry(message, "-", RetryCallback { startSelfieCapture() })
                        }
                        1006 -> {
                            val detailCode = error.detailErrorCode
                            if (detailCode != null && detailCode.contains("network_error")) {
                                message = getString(R.string.msg_internet_issue_with_ai)
                            }
                            Thread.sleep(500)
                            postFaceMatchRetry(message, "-", RetryCallback { startSelfieCapture() })
                        }
                        else -> {
                            Thread.sleep(500)
                            val errorDescription = error.errorDescription
                            if (errorDescription != null) {
                                postFaceMatchRetry(errorDescription, "-", RetryCallback { startSelfieCapture() })
                            } else {
                                postFaceMatchRetry(message, "-", RetryCallback { startSelfieCapture() })
                            }
                        }
                    }
                }, 500)
            }

            override fun onSuccess(result: TVDetectionResult) {
                val faceMatchHandler = Handler(Looper.getMainLooper())
                faceMatchHandler.postDelayed({
                    viewModel.updatePoiFaceMatchCount(session.trxnId)
                    // A missing compare result, a null match result, or anything other than
                    // "MATCHED" ends in the same not-matched retry with score "-".
                    result.faceCompareResult?.let { matchResultFinal ->
                        if (matchResultFinal.matchResult != null) {
                            val name = matchResultFinal.matchResult!!.name
                            val scores = matchResultFinal.score
                            val match = matchResultFinal.matchResult.toString()

                            logger.info("onSuccess startFaceMatch matchScore $scores")
                            logger.info("onSuccess startFaceMatch fMatch $match")

                            if (match.equals("MATCHED", ignoreCase = true)) {
                                // The SDK score is a fraction scaled to a percentage. Score 0.42
                                // becomes 42, which beats the default 37 and passes; 0.37 becomes
                                // 37, which is not greater and so retries.
                                val scorMatch = scores.toFloat() * 100
                                var thresholdValue = 37.0f
                                try {
                                    // A missing or non-numeric setting throws here and the default
                                    // 37 stays in force.
                                    val thresholdValueStr = smartUser.getActCustomerFaceMatchScoreTs()!!
                                    thresholdValue = thresholdValueStr.toFloat()
                                } catch (e: Exception) { }
                                logger.info("onSuccess posAddressTS startFaceMatch thresholdValue $thresholdValue")

                                if (scorMatch > thresholdValue) {
                                    // On a pass, the session keeps the match name and the raw
                                    // score, then the selfie is copied and the screen closes, but
                                    // only when selfieImageUrl is set.
                                    session.faceMatch = name
                                    session.setFaceMatchScore(scores.toString())

                                    selfieImageUrl?.let { copyLiveImage(it) }

                                } else {
                                    val message = getString(R.string.agent_not_match_with_POI)
                                    // A below-threshold match shows its raw score in the retry
                                    // dialog.
                                    postFaceMatchRetry(message, scores.toString(), RetryCallback { startSelfieCapture() })
                                }
                            } else {
                                val message = getString(R.string.agent_not_match_with_POI)
                                postFaceMatchRetry(message, "-", RetryCallback { startSelfieCapture() })
                            }
                        } else {
                            val message = getString(R.string.agent_not_match_with_POI)
                            postFaceMatchRetry(message, "-", RetryCallback { startSelfieCapture() })
                        }
                    } ?: run {
                        val message = getString(R.string.agent_not_match_with_POI)
                        postFaceMatchRetry(message, "-", RetryCallback { startSelfieCapture() })
                    }
                }, 500)

            }
        })
    }

    override fun onPermissionsGranted(grantedList: ArrayList<String>, requestType: String) {
       // Permission grant is the only entry point to the capture flow.
       startSelfieCapture()
    }

    override fun onPermissionsDenied(permanentlyDenied: Boolean) {
        // Without camera permission the screen closes with no broadcast.
        finish()
    }
}
