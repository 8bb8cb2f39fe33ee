/*
 * Runs a face-verification activity on the TrustVision SDK. Once camera and storage permissions
 * are granted, it takes one of two paths: it uploads a given live photo and matches it against the
 * session's ID-front image, or it uploads an optional historical photo and then captures a
 * passive-liveness selfie. A live customer selfie is compared with the historical image. An agent
 * selfie is compared with the agent's historical image and then with the customer selfie id stored
 * in preferences, and there a high score counts as a failure. Results go into HypervergeSession,
 * counters go into AiReportViewModel, and an accepted selfie is copied to the path from the
 * intent. Most failures pass through five handlers that share attemptCount, offer retakes until
 * maxAttempts is reached, and then finish or broadcast ACTION_TRXN_ABORT_SIMEX.
 */
package com.norlanex.ekyc.ts

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.dbhelper.room.AiReportViewModel
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.model.SmartUser
import com.norlanex.core.permission.PermissionCallback
import com.norlanex.core.permission.PermissionUtils
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.DateUtils
import com.norlanex.ekyc.R
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.ekyc.hyperverge.HypervergeSession
import com.norlanex.ekyc.model.AiTimeStampUtil
import com.ralnonex.apisdk.TVApi
import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.apisdk.data.TVCallback
import com.ralnonex.apisdk.data.TVEmptyException
import com.ralnonex.apisdk.data.TVUploadImageResponse
import com.ralnonex.tvcoresdk.external.TVCapturingCallBack
import com.ralnonex.tvcoresdk.external.TVCompareFacesResult
import com.ralnonex.tvcoresdk.external.TVDetectionError
import com.ralnonex.tvcoresdk.external.TVDetectionResult
import com.ralnonex.tvcoresdk.external.TVSDKConfiguration
import com.ralnonex.tvcoresdk.external.TVSelfieConfiguration
import com.ralnonex.tvsdk.TrustVisionSDK
import org.apache.log4j.Logger
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Implements PermissionCallback so that the permission request made in onCreate drives the flow: a
 * grant starts runInitialFaceCheck and a denial finishes the activity. SDK callbacks re-enter the
 * flow through startSelfieCapture or runInitialFaceCheck, so the fields below keep their values
 * across retakes within one activity instance.
 */
class FaceMatchTSActivitySimex : BaseActivity(),
    PermissionCallback {

    /**
     * Single-method callback that hands a retry or continuation action to the upload and alert
     * helpers. Because it is a fun interface, call sites build it from a lambda, for example
     * CompletionCallback { startSelfieCapture() }.
     */
    private fun interface CompletionCallback {
        fun onComplete()
    }

    /**
     * Builder kept for the activity's lifetime. onCreate sets the fixed options once, and each
     * startSelfieCapture only changes the default camera side before calling build(), so every
     * earlier option carries into every capture.
     */
    private val selfieConfigBuilder = TVSelfieConfiguration.Builder()
    /**
     * Label passed to the SDK with each selfie capture. It is set to AGENT_LIVE or CUST_LIVE from
     * the channel just before capturing.
     */
    private var selfieSessionType: String? = null
    /**
     * Label passed with each faceMatching call. Every compare method overwrites it before calling
     * the SDK, so it only reflects the most recent comparison.
     */
    private var faceMatchType: String? = null

    /**
     * Assigned in onCreate before permissions are requested. Each SDK callback bumps one of its
     * counters, keyed by session.trxnId, on both error and success.
     */
    private lateinit var viewModel: AiReportViewModel
    private var imageName: String? = null
    private var imageNameHistorical: String? = null
    private var appName: String? = null
    private var channel: String? = null
    private var customerMobile: String? = null
    /**
     * Raw extra string. runInitialFaceCheck and showErrorDialog treat it as set when it is a valid
     * string that contains "true" anywhere, so a value such as "istrue" counts as well.
     */
    private var skipLivenessCheck: String? = null
    /**
     * Together with smartUser, fetched in onCreate. session receives every result written by this
     * activity, and smartUser supplies the retry limit, thresholds and feature switches.
     */
    lateinit var session: HypervergeSession
    lateinit var smartUser: SmartUser
    /**
     * Retry limit taken from smartUser.aiRetryAttempt; every failure handler reads it with !!.
     * Example with 3: the first and second failures offer a retake, with 2 and then 1 left, and
     * the third shows the hard-stop alert. With 0, the first failure already reaches the hard
     * stop.
     */
    private var maxAttempts: Int? = 0
    /**
     * Shared by all five failure handlers, so liveness failures, compare mismatches and confirmed
     * cancels draw from one budget. It is reset only in onCreate, so the budget lasts for one
     * launch of the activity.
     */
    private var attemptCount = 0
    /**
     * Recomputed as maxAttempts minus attemptCount by each handler before it shows its alert. It
     * only feeds the alert text.
     */
    private var remainingAttempts = 0
    /**
     * Holds the text of the latest liveness or sanity alert. It is reassigned right before each
     * use, so its value means nothing between calls.
     */
    private var errorMessage: String? = null

    /**
     * Holds the image id that uploadBitmap returns for the historical photo, not a file path. It
     * stays null until that upload succeeds, and it is then passed as the second image to the
     * historical comparisons.
     */
    private var historicalPhotoPath: String? = null
    /**
     * Image id of the uploaded live photo in the skip-liveness flow. uploadBitmap sets it for the
     * "liveImage" flag, and runInitialFaceCheck checks it for null before calling startFaceMatch.
     */
    private var liveImageId: String? = null
    /**
     * Server-side id of the latest selfie from the SDK result. It is the first image in the
     * customer and agent historical comparisons.
     */
    private var selfieImageId: String? = null
    /**
     * Customer selfie id. It is also written to PrefsManager under "Customer selfi id", so that a
     * later agent-channel run can read it back for compareAgentWithCustomerLive.
     */
    private var customerSelfieId: String? = null
    private var agentImageId: String? = null

    /**
     * Path taken from the IMAGE_NAME extra. copyLiveImage writes the accepted selfie here, and the
     * skip-liveness flow uploads the file found here.
     */
    private var livePhotoPath: String? = null
    /**
     * Path of the historical photo file, taken from the IMAGE_NAME_HISTORICAL extra. It is
     * uploaded only when that file exists.
     */
    private var historicalImageName: String? = null
    /**
     * Location of the selfie file reported by the SDK, set on each successful capture.
     * copyLiveImage reads it as the source file.
     */
    private var liveImageUri: String? = null


    private val log = Logger.getLogger(FaceMatchTSActivitySimex::class.java.simpleName)

    /**
     * Extra keys read in onCreate. They must equal the keys the launching Intent uses; otherwise
     * the matching field stays null.
     */
    private val IMAGE_NAME = "imageName"
    private val IMAGE_NAME_HISTORICAL = "imageNameHistorical"
    private val APP_NAME = "appName"
    private val CHANNEL = "channel"
    private val CUSTOMER_MOBILE = "custMob"
    private val SKIP_LIVENESS_CHECK = "skipLivenessCheck"



    /**
     * Reads the launch extras, loads the retry limit, configures the selfie builder and the view
     * model, and then requests storage and camera permissions. Nothing is captured or uploaded
     * until onPermissionsGranted calls runInitialFaceCheck.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_hyper_doc_capture)

        val extras = intent.extras
        if (extras != null) {
            // The IMAGE_NAME extra goes into livePhotoPath, which serves both as the copy
            // destination and as the file uploaded in the skip-liveness flow.
            livePhotoPath = extras.getString(IMAGE_NAME)
            historicalImageName = extras.getString(IMAGE_NAME_HISTORICAL)
            appName = extras.getString(APP_NAME)
            channel = extras.getString(CHANNEL)
            customerMobile = extras.getString(CUSTOMER_MOBILE)
            skipLivenessCheck = extras.getString(SKIP_LIVENESS_CHECK)
        }

        session = HypervergeSession.getInstance()
        smartUser = SmartUser.getInstance()
        maxAttempts = smartUser.aiRetryAttempt
        // Resetting here gives each launch a fresh budget of maxAttempts tries, shared by every
        // handler below.
        attemptCount = 0
        selfieConfigBuilder.setCameraOption(TVSDKConfiguration.TVCameraOption.BOTH)

        // Selfie Configuration
        selfieConfigBuilder.setEnableSound(false)
        selfieConfigBuilder.setCameraOption(TVSDKConfiguration.TVCameraOption.BOTH)
        // onSuccess reads selfieSanityResult with !! and branches on its isGood flag and error
        // text, so it depends on this check producing a result.
        selfieConfigBuilder.setEnableSanityCheck(true)
        selfieConfigBuilder.setEnableVerticalChecking(true)
        // onSuccess reads the isLive flag and the score from livenessResult with !!, so every
        // success result is expected to carry a liveness result.
        selfieConfigBuilder.setLivenessMode(TVSDKConfiguration.TVLivenessMode.PASSIVE)

        log.info("channel $channel")
        log.info("appName $appName")
        log.info("TrxnId ${session.trxnId}")

        // Created before the permission request, so every SDK callback triggered later can update
        // its counters.
        viewModel = ViewModelProvider(this).get(AiReportViewModel::class.java)

        // First get permissions then camera will open
        requestAppPermissions(
            PermissionUtils.getStorageAndCameraPermissions(),
            "CAMERA",
            this
        )

    }

    /**
     * Every success path calls copyLiveImage first and this afterwards, so the selfie copy is
     * taken before the SDK's local files are cleared.
     */
    private fun clearSdkStorage() {
        TrustVisionSDK.clearLocalStorageFiles(applicationContext)
    }

    /**
     * Starts one selfie capture and routes its outcome. SDK errors and non-live or poor-quality
     * selfies go to handleLivenessFailure with this method as the retry. A live, good selfie
     * either goes to the historical comparison for its channel or, when no comparison is required,
     * is copied out and the activity finishes. Every retake re-enters here, so it must work with
     * the fields left by earlier attempts.
     */
    private fun startSelfieCapture() {
        // Agents get the front camera and the AGENT_LIVE label. Any other channel, including null,
        // gets the back camera and CUST_LIVE.
        if (channel.equals("agent", ignoreCase = true)) {
            selfieConfigBuilder.setDefaultCameraSide(TVSDKConfiguration.TVDefaultCameraSide.FRONT)
            selfieSessionType = "AGENT_LIVE"
        } else {
            selfieConfigBuilder.setDefaultCameraSide(TVSDKConfiguration.TVDefaultCameraSide.BACK)
            selfieSessionType = "CUST_LIVE"
        }

        TrustVisionSDK.startSelfieCapturing(
            this, selfieConfigBuilder.build(), selfieSessionType,
            object : TVCapturingCallBack {
                // A cancel inside the SDK opens the confirm dialog. The tag "startSelfieCapture"
                // makes a confirmed cancel count as a liveness failure, with this method as the
                // retry.
                override fun onCanceled() {
                    Thread.sleep(500)
                    handleCaptureCanceled("startSelfieCapture")
                }

                override fun onError(error: TVDetectionError) {
                    Thread.sleep(500)
                    // This counter is bumped on both error and success, so it counts every
                    // completed capture attempt, not only the passing ones.
                    viewModel.updateLivenessCount(session.trxnId)
                    // The alert text is detailErrorCode and errorDescription joined by a colon,
                    // followed by ",kindly re-take".
                    val errorMsg =
                        error.detailErrorCode + ":" + error.errorDescription
                    handleLivenessFailure(
                        "$errorMsg,kindly re-take",
                        CompletionCallback { startSelfieCapture() }
                    )
                    log.info("onError startSelfieCapturing:: $errorMsg")
                }

                override fun onSuccess(result: TVDetectionResult) {
                    viewModel.updateLivenessCount(session.trxnId)
                    log.info("onSuccess startSelfieCapturing")

                    val livenessResult = result.livenessResult
                    // livenessResult and selfieSanityResult are dereferenced with !!, so a success
                    // result that lacks either one throws inside this callback.
                    val isLive = result.livenessResult!!.isLive.toString()
                    val sanityCheck = result.selfieSanityResult
                    // Both ids are overwritten on every successful capture, so later comparisons
                    // and copies always use the newest selfie.
                    liveImageUri = result.selfieImageUrl
                    selfieImageId = result.selfieImageId
                    // The customer id is persisted as well as kept in a field, because
                    // compareAgentPhotos reads it back from PrefsManager; the key string must be
                    // the same in both places.
                    if (channel.equals("agent", ignoreCase = true)) {
                        agentImageId = selfieImageId
                    } else {
                        customerSelfieId = selfieImageId
                        PrefsManager.getInstance().putString("Customer selfi id", customerSelfieId)
                    }

                    // Collects only a liveness and quality summary for the log lines at the end of
                    // this callback. The user never sees it.
                    val errorMsg = StringBuilder()

                    if (livenessResult!!.isLive) {
                        errorMsg.append("Liveness verification: Passed")
                    } else {
                        errorMsg.append("Liveness verification: Failed")
                    }

                    log.info("onSuccess startSelfieCapturing $isLive")
                    log.info("onSuccess startSelfieCapturing ${sanityCheck!!.isGood}")

                    // The current time, formatted in the ISO pattern, goes to parseTimestamp
                    // before any branching. If parsing throws, parseTimestamp logs the error and
                    // calls finish().
                    val formattedISOdate =
                        DateUtils.formatCurrentDate(DateUtils.isoDateTimeFormat)

                    parseTimestamp(formattedISOdate)

                    // Quality is checked before liveness, so a poor-quality selfie is rejected
                    // with its sanity error even when it was judged live.
                    if (sanityCheck.isGood) {
                        errorMsg.append("\n")
                        errorMsg.append("Selfie image quality: Good")

                        // isLive was turned into text above, so this case-insensitive compare with
                        // "true" holds exactly when the Boolean was true.
                        if (isLive.equals("true", ignoreCase = true)) {
                            // The session is written before any comparison, so a live capture
                            // stays recorded even if a later comparison rejects it.
                            session.setLive(isLive)
                            session.setLivenessScore("${result.livenessResult!!.score}")
                            session.setLiveImageUri(liveImageUri)
                            val retailerUser = SmartUser.getInstance()
                            // Only the channel "customer" (any case) runs the customer historical
                            // comparison. Every other value, "agent" included, takes the agent
                            // branch below.
                            if (channel.equals("customer", ignoreCase = true)) {
                                // The comparison needs the profile switch on and a historical id
                                // from the earlier upload. Otherwise the selfie is accepted as it
                                // is, with the "photo missing" marker.
                                if (retailerUser.isHistoricalcomparision && CommonUtils
                                        .isValidString(historicalPhotoPath)
                                ) {
                                    compareCustomerPhotos(
                                        selfieImageId,
                                        historicalPhotoPath
                                    )
                                } else {
                                    session.setIsAIErrorSimex("photo missing")
                                    copyLiveImage(liveImageUri)
                                    clearSdkStorage()
                                    finish()
                                }
                            } else {
                                // Both switches must be on for the agent comparisons. With either
                                // one off, the agent selfie is copied and accepted without any
                                // face match.
                                if (retailerUser.isSimexEnhancmentEnable && retailerUser.isSimexPhotoCompare) {
                                    // compareAgentPhotos applies !! to its arguments, so a null
                                    // historicalPhotoPath throws before the SDK is called. This
                                    // catch turns that, or any other exception thrown
                                    // synchronously by the call, into an agent mismatch alert that
                                    // costs one attempt.
                                    try {
                                        compareAgentPhotos(
                                            selfieImageId,
                                            historicalPhotoPath
                                        )
                                    } catch (e: Exception) {
                                        Thread.sleep(500)
                                        handleAgentHistoricalMismatch(
                                            "Face not found", "-", CompletionCallback { startSelfieCapture() }
                                        )
                                    }
                                } else {
                                    copyLiveImage(liveImageUri)
                                    clearSdkStorage()
                                    finish()
                                }
                            }
                        } else {
                            // A selfie judged not live gets a channel-specific message and counts
                            // as a liveness failure.
                            Thread.sleep(500)
                            if (channel.equals("agent", ignoreCase = true)) {
                                errorMessage = getString(R.string.agent_face_not_live)
                            } else {
                                errorMessage = getString(R.string.cust_face_not_live)
                            }
                            handleLivenessFailure(
                                errorMessage!!,
                                CompletionCallback { startSelfieCapture() }
                            )
                        }
                    } else {
                        errorMsg.append("\n")
                        errorMsg.append("Selfie image quality: " + sanityCheck.error)

                        Thread.sleep(500)

                        val errorString = "${sanityCheck.error}"

                        // Exact, case-insensitive comparisons against the SDK error text. Only
                        // these two texts get a custom message; any other error is shown as it is
                        // with a retake suffix. The closed-eye case matches only the doubled text
                        // "closed eye,closed eye", so a single "closed eye" falls into the generic
                        // branch.
                        if (errorString.equals("closed eye,closed eye", ignoreCase = true)) {
                            Thread.sleep(500)
                            if (channel.equals("agent", ignoreCase = true)) {
                                errorMessage =
                                    "The pos photo has Both eyes are closed, Please keep open eyes. Kindly re-take pos photo"
                            } else {
                                errorMessage =
                                    "The customer photo has Both eyes are closed, Please keep open eyes. Kindly re-take customer photo"
                            }
                            handleLivenessFailure(
                                errorMessage!!,
                                CompletionCallback { startSelfieCapture() }
                            )
                        } else if (errorString.equals("not white background", ignoreCase = true)) {
                            Thread.sleep(500)
                            if (channel.equals("agent", ignoreCase = true)) {
                                errorMessage =
                                    "The pos photo is not in white background. Kindly re-take pos photo"
                            } else {
                                errorMessage =
                                    "The customer photo is not in white background. Kindly re-take customer photo"
                            }
                            handleLivenessFailure(
                                errorMessage!!,
                                CompletionCallback { startSelfieCapture() }
                            )
                        } else {
                            Thread.sleep(500)
                            handleLivenessFailure(
                                "$errorString,kindly re-take",
                                CompletionCallback { startSelfieCapture() }
                            )
                        }
                    }
                    // These lines run after the branches above have already scheduled their alert
                    // or finished the activity, so they record the SDK result, not the user's
                    // choice.
                    log.info("onSuccess startSelfieCapturing ${sanityCheck.score}")
                    log.info("onSuccess startSelfieCapturing $errorMsg")
                }
            })
    }

    /**
     *
     * Compare customer live and customer non live photo
     */

    @Throws(TVEmptyException::class)
    private fun compareCustomerPhotos(liveImagePath: String?, historicalPhotoPath: String?) {
        // Compares the customer selfie id with the customer historical image id; both must be
        // non-null because of the !! below. A MATCHED result whose percent score passes the
        // threshold is accepted and finishes the activity. Everything else, SDK errors included,
        // goes to handleCustomerHistoricalMismatch with startSelfieCapture as the retry.
        faceMatchType = "CUST_LIVE_CUST_NONLIVE"

        TrustVisionSDK.faceMatching(liveImagePath!!, historicalPhotoPath!!,
            true, faceMatchType,object : TVCapturingCallBack {

                override fun onCanceled() {
                    Thread.sleep(500)
                    // The tag "compareCustphotos" sends a confirmed cancel to
                    // handleCustomerHistoricalMismatch.
                    handleCaptureCanceled("compareCustphotos")
                }

                override fun onError(error: TVDetectionError) {
                    // The customer historical counter is bumped on error and on success alike.
                    viewModel.updateCustHistoricalFaceCompareCount(session.trxnId)
                    val errorMsg =
                        error.detailErrorCode + ":" + error.errorDescription
                    log.info("onError compareHistoricalPhoto $errorMsg")
                    // Codes 1001 and 1002 share one network message and 1003 has its own. For 1006
                    // the detail code picks the message, and any other code shows the raw detail
                    // and description. Every branch costs an attempt and retries with a new
                    // selfie, not only a new comparison.
                    when (error.errorCode) {
                        1001 -> {
                            Thread.sleep(500)
                            handleCustomerHistoricalMismatch(
                                "Network error,Kindly re-take", "-", CompletionCallback { startSelfieCapture() }
                            )
                        }

                        1002 -> {
                            Thread.sleep(500)
                            handleCustomerHistoricalMismatch("Network error,Kindly re-take", "-", CompletionCallback { startSelfieCapture() })
                        }

                        1003 -> {
                            Thread.sleep(500)
                            handleCustomerHistoricalMismatch("UnKnown error,Kindly re-take", "-", CompletionCallback { startSelfieCapture() })
                        }

                        1006 -> {
                            if (error.detailErrorCode.equals("image_has_no_faces", ignoreCase = true)) {
                                Thread.sleep(500)
                                handleCustomerHistoricalMismatch("Face not detected,Kindly re-take", "-", CompletionCallback { startSelfieCapture() })
                            } else if (error.detailErrorCode.equals("image_has_multipe_faces", ignoreCase = true)) {
                                Thread.sleep(500)
                                handleCustomerHistoricalMismatch("Multiple face detected,Kindly re-take.", "-", CompletionCallback { startSelfieCapture() })
                            } else if (error.detailErrorCode.equals("internal_server_error", ignoreCase = true)) {
                                Thread.sleep(500)
                                handleCustomerHistoricalMismatch("internal_server_error,Kindly re-take.", "-", CompletionCallback { startSelfieCapture() })
                            } else {
                                Thread.sleep(500)
                                handleCustomerHistoricalMismatch(errorMsg, "-", CompletionCallback { startSelfieCapture() })
                            }
                        }

                        else -> {
                            Thread.sleep(500)
                            handleCustomerHistoricalMismatch(errorMsg, "-", CompletionCallback { startSelfieCapture() })
                        }
                    }
                }

                override fun onSuccess(result: TVDetectionResult) {
                    viewModel.updateCustHistoricalFaceCompareCount(session.trxnId)
                    val faceCompareResult = result.faceCompareResult
                    // A missing compare result or match result is treated as a mismatch and shown
                    // with "-" as the score.
                    if (faceCompareResult?.matchResult != null) {
                        log.info("onSuccess compareHistoricalPhoto " + faceCompareResult!!.matchResult)
                        val isMatched = if (faceCompareResult.matchResult != TVCompareFacesResult.MatchResult.MATCHED) {
                            faceCompareResult.matchResult == TVCompareFacesResult.MatchResult.MATCHED
                        } else {
                            true
                        }
                        log.info("onSuccess compareHistoricalPhoto score " + faceCompareResult.score)
                        val score = result.faceCompareResult!!.matchResult
                        // The SDK score is scaled to percent, so 0.62 becomes about 62; the
                        // threshold is compared against this scaled value.
                        val percentageScore = result.faceCompareResult!!.score.toFloat() * 100
                        if (score.toString().equals("MATCHED", ignoreCase = true)) {
                            // The default threshold is 20 percent. It is replaced by
                            // simexCustomerFaceCompareScoreTs when that value parses as a float,
                            // and any exception during parsing keeps 20.
                            var thresholdValue = 20f
                            val thresholdConfig = SmartUser.getInstance().simexCustomerFaceCompareScoreTs
                            try {
                                thresholdValue = thresholdConfig.toFloat()
                            } catch (ignored: Exception) { }
                            log.info("onSuccess simexTS compareCustomerHistoricalPhoto thresholdValue $thresholdValue")
                            // The comparison is strict: with the default, 0.20 (about 20) fails
                            // and 0.25 (25) passes. A scaled score whose Int part is -1 also
                            // passes; for example, -0.01 gives -1.0.
                            if (percentageScore > thresholdValue || percentageScore.toInt() == -1) {
                                val session = HypervergeSession.getInstance()
                                session.setIsAIErrorSimex("historical photo matched")
                                session.setEkycCustLiveVsHistoricalCompareScore("$percentageScore")
                                // The history keeps the enum name, for example MATCHED, and the
                                // scaled percent score. The live-versus-historical field gets the
                                // same percent value.
                                session.setFaceMatchHistory(result.faceCompareResult!!.matchResult!!.name)
                                session.setFaceMatchScoreHistory(percentageScore.toString())

                                // The copy is skipped when the capture recorded no selfie
                                // location, but the activity still finishes.
                                if (null != liveImageUri) {
                                    copyLiveImage(liveImageUri)
                                }
                                clearSdkStorage()
                                finish()

                            } else {
                                // A MATCHED result below the threshold puts its percent score in
                                // the alert. The two outer else branches pass "-" instead.
                                Thread.sleep(500)
                                val message = getString(R.string.cust_face_not_match_with_cust_permanent_Photo)
                                handleCustomerHistoricalMismatch(message, "$percentageScore", CompletionCallback { startSelfieCapture() })
                            }
                        } else {
                            Thread.sleep(500)
                            val message = getString(R.string.cust_face_not_match_with_cust_permanent_Photo)
                            handleCustomerHistoricalMismatch(message, "-", CompletionCallback { startSelfieCapture() })
                        }
                    } else {
                        Thread.sleep(500)
                        val message = getString(R.string.cust_face_not_match_with_cust_permanent_Photo)
                        handleCustomerHistoricalMismatch(message, "-", CompletionCallback { startSelfieCapture() })
                    }
                }
            })
    }

    /**
     *
     * Compare agent live and agent non live photo
     */

    @Throws(TVEmptyException::class)
    private fun compareAgentPhotos(liveImagePath: String?, historicalPhotoPath: String?) {
        // Compares the agent selfie id with the agent historical image id. A MATCHED result at or
        // above the threshold does not finish the activity: it saves the percent score and chains
        // into compareAgentWithCustomerLive with the stored customer selfie id. Failures go to
        // handleAgentHistoricalMismatch with startSelfieCapture as the retry.
        faceMatchType = "AGENT_LIVE_AGENT_NONLIVE"

        TrustVisionSDK.faceMatching(liveImagePath!!, historicalPhotoPath!!,
            true, faceMatchType, object : TVCapturingCallBack {

                override fun onCanceled() {
                    Thread.sleep(500)
                    // The tag "compareAgentPhotos" sends a confirmed cancel to
                    // handleAgentHistoricalMismatch.
                    handleCaptureCanceled("compareAgentPhotos")
                }

                override fun onError(error: TVDetectionError) {
                    viewModel.updateRetPermFaceCompareCount(session.trxnId)
                    val errorMsg =
                        error.detailErrorCode + ":" + error.errorDescription

                    // Uses the same code-to-message mapping as compareCustomerPhotos, but every
                    // branch goes to the agent handler, and the SDK error text is not logged
                    // first.
                    when (error.errorCode) {
                        1001 -> {
                            Thread.sleep(500)
                            handleAgentHistoricalMismatch(
                                "Network error,Kindly re-take", "-", CompletionCallback { startSelfieCapture() }
                            )
                        }

                        1002 -> {
                            Thread.sleep(500)
                            handleAgentHistoricalMismatch("Network error,Kindly re-take", "-", CompletionCallback { startSelfieCapture() })
                        }

                        1003 -> {
                            Thread.sleep(500)
                            handleAgentHistoricalMismatch("UnKnown error,Kindly re-take", "-", CompletionCallback { startSelfieCapture() })
                        }

                        1006 -> {
                            if (error.detailErrorCode.equals("image_has_no_faces", ignoreCase = true)) {
                                Thread.sleep(500)
                                handleAgentHistoricalMismatch("Face not detected,Kindly re-take", "-", CompletionCallback { startSelfieCapture() })
                            } else if (error.detailErrorCode.equals("image_has_multipe_faces", ignoreCase = true)) {
                                Thread.sleep(500)
                                handleAgentHistoricalMismatch("Multiple face detected,Kindly re-take.", "-", CompletionCallback { startSelfieCapture() })
                            } else if (error.detailErrorCode.equals("internal_server_error", ignoreCase = true)) {
                                Thread.sleep(500)
                                handleAgentHistoricalMismatch("internal_server_error,Kindly re-take.", "-", CompletionCallback { startSelfieCapture() })
                            } else {
                                Thread.sleep(500)
                                handleAgentHistoricalMismatch(errorMsg, "-", CompletionCallback { startSelfieCapture() })
                            }
                        }

                        else -> {
                            Thread.sleep(500)
                            handleAgentHistoricalMismatch(errorMsg, "-", CompletionCallback { startSelfieCapture() })
                        }
                    }
                }

                override fun onSuccess(result: TVDetectionResult) {
                    viewModel.updateRetPermFaceCompareCount(session.trxnId)
                    var faceMatchScoreHistory: Double
                    var isMatched: Boolean

                    val faceCompareResult = result.faceCompareResult
                    if (faceCompareResult?.matchResult != null) {
                        val matchResult =
                            "Face Compare Result Value: " + faceCompareResult!!.matchResult

                        isMatched =
                            if (faceCompareResult.matchResult != TVCompareFacesResult.MatchResult.MATCHED) {
                                faceCompareResult.matchResult == TVCompareFacesResult.MatchResult.MATCHED
                            } else {
                                true
                            }

                        // faceMatchScoreHistory keeps the raw score and is read again below before
                        // scaling. The below-threshold alert shows this raw value, for example
                        // 0.4, where the customer flow shows the percent value.
                        faceMatchScoreHistory = faceCompareResult.score
                        val livenessScore = "Liveness score: $faceMatchScoreHistory"

                        if (result.faceCompareResult!!.matchResult.toString().
                            equals("MATCHED", ignoreCase = true)) {
                            // The default threshold is 55 percent, replaced by
                            // posLiveVsHistoricalScoreTs when that value parses. Only a
                            // NumberFormatException is caught here.
                            var posLiveVsHistoricalScoreTsValue = 55f

                            val posLiveVsHistoricalScoreTs = SmartUser.getInstance().posLiveVsHistoricalScoreTs

                            try {
                                posLiveVsHistoricalScoreTsValue = posLiveVsHistoricalScoreTs.toFloat()
                            } catch (exception: NumberFormatException) {
                                exception.printStackTrace()
                            }
                            log.info("onSuccess simexTS compareAgentHistoricalPhoto thresholdValue $posLiveVsHistoricalScoreTsValue")

                            faceMatchScoreHistory = result.faceCompareResult?.score!!

                            val percentageScore = faceMatchScoreHistory.toFloat() * 100

                            // The comparison is inclusive: with the default, 0.60 gives about 60
                            // and passes, while 0.50 gives 50 and fails. A scaled score whose Int
                            // part is -1 also passes.
                            if (percentageScore >= posLiveVsHistoricalScoreTsValue || percentageScore.toInt() == -1) {
                                val session = HypervergeSession.getInstance()
                                session.setAgentFaceMatchScoreHistory(percentageScore.toString())
                                session.setAgentLivevsHistoricalCompareScore(percentageScore.toString())

                                // Reads back the id that a customer-channel run stored. The agent
                                // selfie id (liveImagePath) and this id become the two images of
                                // the next comparison.
                                val customer_selfi = PrefsManager.getInstance().getString("Customer selfi id", "")

                                compareAgentWithCustomerLive(liveImagePath, customer_selfi)

                            } else {
                                Thread.sleep(500)
                                val message = getString(R.string.pos_face_not_match_with_pos_permanent_Photo)
                                handleAgentHistoricalMismatch(message, "$faceMatchScoreHistory", CompletionCallback { startSelfieCapture() })
                            }
                        } else {
                            Thread.sleep(500)
                            val message = getString(R.string.pos_face_not_match_with_pos_permanent_Photo)
                            handleAgentHistoricalMismatch(message, "-", CompletionCallback { startSelfieCapture() })
                        }
                    } else {
                        Thread.sleep(500)
                        val message = getString(R.string.pos_face_not_match_with_pos_permanent_Photo)
                        handleAgentHistoricalMismatch(message, "-", CompletionCallback { startSelfieCapture() })
                    }
                }
            })
    }

    /**
     *
     * Compare agent live and cust live photo
     */

    @Throws(TVEmptyException::class)
    private fun compareAgentWithCustomerLive(liveImagePath: String?, historicalPhotoPath: String?) {
        // Compares the agent selfie with the customer selfie, with the pass rule reversed. A
        // MATCHED result at or above the threshold is reported as a failure through
        // handleCustomerAgentLiveMismatch. A score below the threshold, or any non-MATCHED result,
        // is accepted: the selfie is copied and the activity finishes. A result without a match
        // value finishes without copying.
        faceMatchType = "CUST_LIVE_AGENT_LIVE"

        TrustVisionSDK.faceMatching(liveImagePath!!, historicalPhotoPath!!,
            true, faceMatchType,object : TVCapturingCallBack {

                override fun onCanceled() {
                    Thread.sleep(500)
                    // The tag "compareAgentCust" matches no named case in handleCaptureCanceled,
                    // so a confirmed cancel here goes to the customer-permanent handler.
                    handleCaptureCanceled("compareAgentCust")
                }

                override fun onError(error: TVDetectionError) {
                    // The agent-versus-customer counter is bumped on both outcomes.
                    viewModel.updateCustRetFaceCompareCount(session.trxnId)
                    val errorMsg =
                        error.detailErrorCode + ":" + error.errorDescription

                    // Same code-to-message mapping as the other comparisons. Every branch goes
                    // through handleCustomerAgentLiveMismatch and retries with a new selfie.
                    when (error.errorCode) {
                        1001 -> {
                            Thread.sleep(500)
                            handleCustomerAgentLiveMismatch(
                                "Network error,Kindly re-take", "-", CompletionCallback { startSelfieCapture() }
                            )
                        }

                        1002 -> {
                            Thread.sleep(500)
                            handleCustomerAgentLiveMismatch("Network error,Kindly re-take", "-", CompletionCallback { startSelfieCapture() })
                        }

                        1003 -> {
                            Thread.sleep(500)
                            handleCustomerAgentLiveMismatch("UnKnown error,Kindly re-take", "-", CompletionCallback { startSelfieCapture() })
                        }

                        1006 -> {
                            if (error.detailErrorCode.equals("image_has_no_faces", ignoreCase = true)) {
                                Thread.sleep(500)
                                handleCustomerAgentLiveMismatch("Face not detected,Kindly re-take", "-", CompletionCallback { startSelfieCapture() })
                            } else if (error.detailErrorCode.equals("image_has_multipe_faces", ignoreCase = true)) {
                                Thread.sleep(500)
                                handleCustomerAgentLiveMismatch("Multiple face detected,Kindly re-take.", "-", CompletionCallback { startSelfieCapture() })
                            } else if (error.detailErrorCode.equals("internal_server_error", ignoreCase = true)) {
                                Thread.sleep(500)
                                handleCustomerAgentLiveMismatch("internal_server_error,Kindly re-take.", "-", CompletionCallback { startSelfieCapture() })
                            } else {
                                Thread.sleep(500)
                                handleCustomerAgentLiveMismatch(errorMsg, "-", CompletionCallback { startSelfieCapture() })
                            }
                        }

                        else -> {
                            Thread.sleep(500)
                            handleCustomerAgentLiveMismatch(errorMsg, "-", CompletionCallback { startSelfieCapture() })
                        }
                    }
                }

                override fun onSuccess(result: TVDetectionResult) {
                    viewModel.updateCustRetFaceCompareCount(session.trxnId)
                    var faceMatchScoreHistory: Double
                    var isMatched: Boolean

                    val faceCompareResult = result.faceCompareResult
                    if (faceCompareResult?.matchResult != null) {
                        val matchResult =
                            "Face Compare Result Value: " + faceCompareResult!!.matchResult
                        isMatched =
                            if (faceCompareResult.matchResult != TVCompareFacesResult.MatchResult.MATCHED) {
                                faceCompareResult.matchResult == TVCompareFacesResult.MatchResult.MATCHED
                            } else {
                                true
                            }

                        faceMatchScoreHistory = faceCompareResult.score
                        val livenessScore = "Liveness score: $faceMatchScoreHistory"

                        if (result.faceCompareResult!!.matchResult.toString()
                                .equals("MATCHED", ignoreCase = true)
                        ) {
                            // The default threshold is 55 percent, replaced by
                            // actCustomerFaceCompareScoreTs when that value parses. Only a
                            // NumberFormatException is caught.
                            var actCustomerFaceCompareScoreTsValue = 55f

                            val actCustomerFaceCompareScoreTs =
                                SmartUser.getInstance().actCustomerFaceCompareScoreTs
                            try {
                                actCustomerFaceCompareScoreTsValue =
                                    actCustomerFaceCompareScoreTs.toFloat()
                            } catch (exception: NumberFormatException) {
                                exception.printStackTrace()
                            }
                            log.info("onSuccess simexTS compareAgentLiveVsCustomerLivePhoto thresholdValue $actCustomerFaceCompareScoreTsValue")

                            faceMatchScoreHistory = result.faceCompareResult?.score!!

                            val percentageScore = faceMatchScoreHistory.toFloat() * 100
                            // With the default, a score of 0.70 gives about 70, which shows the
                            // failure alert and costs an attempt. A score of 0.30 gives about 30,
                            // and the agent selfie is accepted.
                            if (percentageScore >= actCustomerFaceCompareScoreTsValue) {
                                Thread.sleep(500)
                                val message = getString(R.string.cust_face_match_with_pos_live_Photo)
                                // The alert shows the raw score rather than the percent value.
                                handleCustomerAgentLiveMismatch(message, "$faceMatchScoreHistory", CompletionCallback { startSelfieCapture() })
                            } else {
                                // On acceptance, the percent score goes into both the face-match
                                // history and the agent-versus-customer field before the selfie is
                                // copied out.
                                val session = HypervergeSession.getInstance()
                                session.setFaceMatchHistory(result.faceCompareResult!!.matchResult!!.name)
                                session.setFaceMatchScoreHistory(percentageScore.toString())
                                session.setAgentLivevsCustLiveCompareScore(percentageScore.toString())

                                if (null != liveImageUri) {
                                    copyLiveImage(liveImageUri)
                                }
                                clearSdkStorage()
                                finish()
                            }
                        } else {
                            // A non-MATCHED result is also accepted; its name is stored and the
                            // history score is recorded as "0".
                            val session = HypervergeSession.getInstance()
                            session.setFaceMatchHistory(result.faceCompareResult?.matchResult!!.name)
                            session.setFaceMatchScoreHistory(0.toString())
                            val scoreHistoryText = "0 faceMatchScoreHistory: ${session.getFaceMatchScoreHistory()}"

                            if (null != liveImageUri) {
                                copyLiveImage(liveImageUri)
                            }
                            clearSdkStorage()
                            finish()
                        }
                    } else {
                        // Without a match result, the activity finishes without copying the selfie
                        // or writing any session field.
                        clearSdkStorage()
                        finish()
                    }
                }
            })
    }

    /**
     * Copies the file at the given location to livePhotoPath, so the accepted selfie ends up at
     * the path given in the IMAGE_NAME extra. Both paths go straight into File(), and the method
     * returns true whatever the copy did.
     */
    private fun copyLiveImage(liveImageUri: String?): Boolean {
        val sourceFile = File(liveImageUri)
        val destinationFile = File(livePhotoPath)
        CameraFileUtils.copyFile(sourceFile, destinationFile)
        return true
    }

    /**
     * Used only in the skip-liveness flow. It compares the uploaded live photo id with the
     * session's ID-front image id under the CUST_LIVE_POI label. SDK errors retry through
     * runInitialFaceCheck, which uploads the live photo again. A non-MATCHED or below-threshold
     * result passes finish as its callback, so confirming that alert closes the activity instead
     * of retrying.
     */
    private fun startFaceMatch(custLiveImg: String?, poiImg: String?) {
        faceMatchType = "CUST_LIVE_POI"

        TrustVisionSDK.faceMatching(custLiveImg!!, poiImg!!,
            false, faceMatchType, object : TVCapturingCallBack {

                override fun onCanceled() {
                    Thread.sleep(500)
                    // "startFacematch" matches no named case in handleCaptureCanceled, so a
                    // confirmed cancel goes to the customer-permanent handler, which retries
                    // through runInitialFaceCheck.
                    handleCaptureCanceled("startFacematch")
                }

                override fun onError(error: TVDetectionError) {
                    // The POI face-match counter is bumped on both outcomes.
                    viewModel.updatePoiFaceMatchCount(session.trxnId)
                    val errorMsg =
                        error.detailErrorCode + ":" + error.errorDescription
                    log.info("onError startFaceMatch score $errorMsg")

                    // Codes 1001 and 1002 show "Network error." and 1003 shows "unknown error.".
                    // For 1006 the detail code picks the message. The fallback branches show the
                    // SDK description itself.
                    when (error.errorCode) {
                        1001 -> {
                            Thread.sleep(500)
                            handleCustomerPermanentMismatch(
                                "Network error.", "-", CompletionCallback { runInitialFaceCheck() }
                            )
                        }

                        1002 -> {
                            Thread.sleep(500)
                            handleCustomerPermanentMismatch(
                                "Network error.", "-", CompletionCallback { runInitialFaceCheck() }
                            )
                        }

                        1003 -> {
                            Thread.sleep(500)
                            handleCustomerPermanentMismatch(
                                "unknown error.", "-", CompletionCallback { runInitialFaceCheck() }
                            )
                        }

                        1006 -> {
                            if (error.detailErrorCode.equals("image_has_no_faces", ignoreCase = true)) {
                                Thread.sleep(500)
                                handleCustomerPermanentMismatch(
                                    "face not detected in photo.", "-", CompletionCallback { runInitialFaceCheck() }
                                )
                            } else if (error.detailErrorCode.equals("image_has_multipe_faces", ignoreCase = true)) {
                                Thread.sleep(500)
                                handleCustomerPermanentMismatch(
                                    "Multiple face detected in photo.", "-", CompletionCallback { runInitialFaceCheck() }
                                )
                            } else if (error.detailErrorCode.equals("internal_server_error", ignoreCase = true)) {
                                Thread.sleep(500)
                                handleCustomerPermanentMismatch(
                                    "internal_server_error.", "-", CompletionCallback { runInitialFaceCheck() }
                                )
                            } else {
                                Thread.sleep(500)
                                // When errorDescription is null, no alert is shown and no attempt
                                // is counted, so nothing further happens after this error.
                                error.errorDescription?.let {
                                    handleCustomerPermanentMismatch(
                                        it, "-", CompletionCallback { runInitialFaceCheck() }
                                    )
                                }
                            }
                        }

                        else -> {
                            Thread.sleep(500)
                            error.errorDescription?.let {
                                handleCustomerPermanentMismatch(
                                    it, "-", CompletionCallback { runInitialFaceCheck() }
                                )
                            }
                        }
                    }
                }

                override fun onSuccess(result: TVDetectionResult) {
                    viewModel.updatePoiFaceMatchCount(session.trxnId)
                    val faceCompareResult = result.faceCompareResult
                    if (faceCompareResult?.matchResult != null) {
                        val faceMatch: String? = faceCompareResult.matchResult?.name
                        val matchScore = faceCompareResult.score
                        val fmatch = result.faceCompareResult?.matchResult

                        log.info("onSuccess startFaceMatch matchScore $matchScore")
                        log.info("onSuccess startFaceMatch fmatch $fmatch")

                        if (fmatch.toString().equals("MATCHED", ignoreCase = true)) {
                            // The score is scaled to percent, and the session stores the raw
                            // matchScore, not this scaled value.
                            val percentageScore = matchScore.toFloat() * 100
                            // The default threshold is 37 percent, replaced by
                            // simexCustomerFaceMatchScoreTs when that value parses; any exception
                            // keeps 37. The comparison is strict, so 0.30 (30) fails and 0.40
                            // (about 40) passes.
                            var faceCompareScoreTsValue = 37f
                            val faceCompareScoreTs = smartUser.simexCustomerFaceMatchScoreTs
                            try {
                                faceCompareScoreTsValue = faceCompareScoreTs.toFloat()
                            } catch (ignored: Exception) { }
                            log.info("onSuccess simexTS startFaceMatch thresholdValue $faceCompareScoreTsValue")
                            if (percentageScore > faceCompareScoreTsValue) {
                                session.setIsAIErrorSimex("face matched")
                                // With the enhancement switch off, the raw score and match name
                                // are stored and the activity finishes at once. With it on, the
                                // same values are stored only after the user accepts the
                                // declaration dialog.
                                if (!smartUser.isSimexEnhancmentEnable()) {
                                    session.setFaceMatchScore("$matchScore")
                                    session.setFaceMatch(faceMatch)
                                    clearSdkStorage()
                                    finish()
                                } else {
                                    showDeclarationFromResult(result, liveImageUri)
                                }
                            } else {
                                Thread.sleep(500)
                                val message = getString(R.string.cust_face_not_match_with_custPOI)
                                handleCustomerPermanentMismatch(message, "$percentageScore", CompletionCallback { finish() })
                            }
                        } else {
                            Thread.sleep(500)
                            val message = getString(R.string.cust_face_not_match_with_custPOI)
                            handleCustomerPermanentMismatch(message, "-", CompletionCallback { finish() })
                        }
                    } else {
                        Thread.sleep(500)
                        val message = getString(R.string.cust_face_not_match_with_custPOI)
                        handleCustomerPermanentMismatch(message, "-", CompletionCallback { finish() })
                    }
                }
            })
    }


    // ---------------- Network calls ----------------

    private fun decodeAndUploadImage(
        imagePath: String, flag: String, completionCallback: CompletionCallback
    ) {
        // Loads the image at imagePath and uploads it. An invalid path, or a file that
        // BitmapFactory cannot decode (decodeFile then returns null), ends here with no upload, no
        // alert and no callback.
        if (CommonUtils.isValidString(imagePath)) {
            val bitmap = BitmapFactory.decodeFile(imagePath)
            if (bitmap != null) {
                log.info("bitmap image $bitmap")
                uploadBitmap(bitmap, flag, completionCallback)
            }
        }
    }

    private fun uploadBitmap(
        bitmap: Bitmap, flag: String, completionCallback: CompletionCallback
    ) {
        // The loading indicator stays up until the upload answers. The non-live status follows the
        // channel in the same way as the selfie label.
        showLoading()
        log.info("calling getImage ID")
        val byteArrayOutputStream = ByteArrayOutputStream()
        // PNG is lossless, so Bitmap.compress ignores the quality value 90 and the bytes are the
        // full PNG encoding.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        val imageStatus = if (channel.equals("agent", ignoreCase = true)) {
            "AGENT_NONLIVE"
        } else {
            "CUST_NONLIVE"
        }

        // Uploaded as a portrait image. The returned imageId is stored according to flag before
        // completionCallback runs, which is what lets runInitialFaceCheck chain its next step on
        // the stored id.
        TVApi.getInstance().uploadImage(byteArray, "portrait",
            null, imageStatus, object : TVCallback<TVUploadImageResponse?> {

                override fun onSuccess(response: TVUploadImageResponse?) {
                    log.info("onSuccess :: image upload")
                    hideLoading()

                    // A null response hides the loader but neither stores an id nor runs the
                    // callback.
                    if (response != null) {
                        val imageId = response.imageId

                        // A flag other than these two still runs the callback, without storing the
                        // id anywhere.
                        if (flag.equals("historicalImage", ignoreCase = true)) {
                            log.info("historicalImageId :: $imageId")
                            historicalPhotoPath = imageId
                        } else if (flag.equals("liveImage", ignoreCase = true)) {
                            log.info("liveimgId :: $imageId")
                            liveImageId = imageId
                        }

                        // Notify the completion callback that the API is done
                        completionCallback.onComplete()
                    }
                }

                // Upload errors do not count an attempt. They show the error list in a dialog
                // whose confirm starts the flow again.
                override fun onError(list: List<TVApiError>) {
                    hideLoading()
                    TVApiError.internalError(Exception())
                    log.info("uplodImageError $list.toString()")
                    Thread.sleep(500)
                    showErrorDialog(list.toString())
                }
            })
    }

    // ---------------- UI Dialogs ----------------

    private fun showErrorDialog(error: String) {
        // The dialog is posted to the UI thread because this is reached from upload callbacks.
        // Confirm restarts from runInitialFaceCheck in the skip-liveness flow and from
        // startSelfieCapture otherwise; cancel does nothing.
        try {
            runOnUiThread {
                CommonUtils.showPositiveDialog(
                    this, getString(com.norlanex.core.R.string.alert_title),
                    error, object : ConfirmListener {
                        override fun onConfirm() {
                            if (CommonUtils.isValidString(skipLivenessCheck) && skipLivenessCheck!!.contains("true")) {
                                runInitialFaceCheck()
                            } else {
                                startSelfieCapture()
                            }
                        }

                        override fun onCancel() {}
                    })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a declaration dialog with a checkbox. The session is written and the activity finishes
     * only after the box is ticked and Continue is pressed, and touches outside the dialog do not
     * dismiss it.
     */
    private fun showDeclarationFromResult(result: TVDetectionResult, liveImageUri: String?) {
        runOnUiThread {
            val dialogBuilder = AlertDialog.Builder(this)
            val customCheckboxDialog = layoutInflater.inflate(R.layout.custom_checkbox_dialog, null)
            val checkBox = customCheckboxDialog.findViewById<CheckBox>(R.id.checkBox)

            dialogBuilder.setTitle(getString(com.norlanex.core.R.string.alert_title))
            dialogBuilder.setMessage(R.string.poa_poi_dialog_declaration)
            dialogBuilder.setView(customCheckboxDialog)
            dialogBuilder.setPositiveButton(
                getString(
                    R.string.text_continue
                )
            ) { dialog: DialogInterface, which: Int ->
                val matchResult = result.faceCompareResult?.matchResult?.name
                val score = result.faceCompareResult?.score
                val fMatch = result.faceCompareResult?.matchResult

                val session = HypervergeSession.getInstance()
                // Stores the raw SDK score and match name, the same values startFaceMatch stores
                // when the enhancement switch is off.
                session.setFaceMatchScore("$score")
                session.setFaceMatch(matchResult)
                clearSdkStorage()

                finish()

                dialog.dismiss()
            }

            val alertDialog = dialogBuilder.create()
            alertDialog.show()
            alertDialog.setCanceledOnTouchOutside(false)
            // AlertDialog.getButton only returns the button once the dialog has been shown, so
            // Continue is disabled after show(). From then on it follows the checkbox state.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false

            checkBox.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = buttonView.isChecked
            }
        }
    }

    // ---------------- Error handling ----------------

    /**
     * Customer live vs customer non live
     */
    private fun handleCustomerHistoricalMismatch(
        errorMsg: String,
        score: String,
        completionCallback: CompletionCallback
    ) {
        val alertTitle = "Alert"
        // Counts one attempt. Example with maxAttempts 3: the first call makes attemptCount 1 and
        // shows "2 re-take attempts left", and the third call reaches 3 and shows the hard stop
        // instead.
        attemptCount++
        remainingAttempts = maxAttempts!! - attemptCount

        runOnUiThread {
            // The retake alert adds a CLvsCH line with the passed score. Confirm runs the retry
            // callback, and cancel does nothing.
            if (attemptCount < maxAttempts!!) {
                val matchScore = "CLvsCH MatchScore: $score"
                showAlertWithListener(
                    alertTitle, "$errorMsg ( $remainingAttempts re-take attempts left)\n$matchScore",
                    object : ConfirmListener {
                        override fun onConfirm() {
                            completionCallback.onComplete()
                        }

                        override fun onCancel() {}
                    })
            } else {
                showAlertWithListener(
                    alertTitle, getString(R.string.cust_face_not_match_with_cust_permanent_Photo_hardstop),
                    object : ConfirmListener {
                        override fun onConfirm() {
                            // At the hard stop, a selfie recorded in the session that still exists
                            // on disk is copied out and marked "photo mismatched" before the
                            // activity finishes. The abort broadcast is sent only when no such
                            // file exists.
                            if (CommonUtils.isValidString(session.getLiveImageUri())
                                && File(session.getLiveImageUri()).exists()) {
                                session.setIsAIErrorSimex("photo mismatched")
                                copyLiveImage(session.getLiveImageUri())
                            } else {
                                val broadcastIntent = Intent()
                                broadcastIntent.action = "ACTION_TRXN_ABORT_SIMEX"
                                sendBroadcast(broadcastIntent)
                            }
                            finish()
                        }

                        override fun onCancel() {}
                    })
            }
        }
    }

    /**
     * Customer live vs customer permanent
     */
    private fun handleCustomerPermanentMismatch(
        errorMsg: String, score: String, completionCallback: CompletionCallback
    ) {
        val alertTitle = "Alert"
        // Counts an attempt from the same shared budget as the other handlers.
        attemptCount++
        remainingAttempts = maxAttempts!! - attemptCount
        val matchScore = "CLvsCP MatchScore: $score"

        val matchScoreSpannable = SpannableString(matchScore)
        matchScoreSpannable.setSpan(StyleSpan(Typeface.BOLD), 1, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val matchScoreText: String = matchScoreSpannable.toString()

        // Unlike the other handlers, the retake alert here shows errorMsg alone, without the
        // remaining count or a score. At the hard stop, confirm only finishes and sends no abort
        // broadcast.
        runOnUiThread {
            if (attemptCount < maxAttempts!!) {
                showAlertWithListener(
                    alertTitle, errorMsg, object : ConfirmListener {
                        override fun onConfirm() {
                            completionCallback.onComplete()
                        }

                        override fun onCancel() {}
                    })
            } else {
                showAlertWithListener(
                    alertTitle, getString(R.string.cust_face_not_match_with_custPOI_hardstop),
                    object : ConfirmListener {
                        override fun onConfirm() {
                            finish()
                        }

                        override fun onCancel() {}
                    })
            }
        }
    }

    /**
     * Agent live vs agent non live
     */
    private fun handleAgentHistoricalMismatch(
        errorMsg: String, score: String, completionCallback: CompletionCallback
    ) {
        val alertTitle = "Alert"
        // Counts an attempt. Before the limit, the alert shows the remaining count and an ALvsAH
        // score line; at the limit, confirm sends ACTION_TRXN_ABORT_SIMEX and finishes.
        attemptCount++
        remainingAttempts = maxAttempts!! - attemptCount
        runOnUiThread {
            if (attemptCount < maxAttempts!!) {
                val matchResult = "ALvsAH MatchScore: $score"
                showAlertWithListener(
                    alertTitle, "$errorMsg ( $remainingAttempts re-take attempts left)\n$matchResult",
                    object : ConfirmListener {
                        override fun onConfirm() {
                            completionCallback.onComplete()
                        }
                        override fun onCancel() {}
                    })
            } else {
                showAlertWithListener(
                    alertTitle, getString(R.string.pos_face_not_match_with_pos_permanent_Photo_hardstop),
                    object : ConfirmListener {
                        override fun onConfirm() {
                            val broadcastIntent = Intent()
                            broadcastIntent.action = "ACTION_TRXN_ABORT_SIMEX"
                            sendBroadcast(broadcastIntent)
                            finish()
                        }
                        override fun onCancel() {}
                    })
            }
        }
    }

    /**
     * Customer live vs agent live
     */
    private fun handleCustomerAgentLiveMismatch(
        errorMsg: String, score: String, completionCallback: CompletionCallback
    ) {
        val alertTitle = "Alert"
        // Counts an attempt. Before the limit, the alert shows the remaining count and a CLvsAL
        // score line; at the limit, confirm sends the abort broadcast and finishes.
        attemptCount++
        remainingAttempts = maxAttempts!! - attemptCount
        runOnUiThread {
            if (attemptCount < maxAttempts!!) {
                val matchScore = "CLvsAL MatchScore: $score"
                showAlertWithListener(
                    alertTitle, "$errorMsg ( $remainingAttempts re-take attempts left)\n$matchScore",
                    object : ConfirmListener {
                        override fun onConfirm() {
                            completionCallback.onComplete()
                        }

                        override fun onCancel() {}
                    })
            } else {
                showAlertWithListener(
                    alertTitle, getString(R.string.cust_face_match_with_pos_live_Photo_hardstop),
                    object : ConfirmListener {
                        override fun onConfirm() {
                            val broadcastIntent = Intent()
                            broadcastIntent.action = "ACTION_TRXN_ABORT_SIMEX"
                            sendBroadcast(broadcastIntent)
                            finish()
                        }

                        override fun onCancel() {}
                    })
            }
        }
    }

    private fun handleLivenessFailure(errorMsg: String, completionCallback: CompletionCallback) {
        val alertTitle = "Alert"
        // Draws on the same budget as the compare handlers, and its retake alert has no score
        // line. At the hard stop, the message depends on the channel, and confirm broadcasts the
        // abort and finishes.
        attemptCount++
        remainingAttempts = maxAttempts!! - attemptCount

        runOnUiThread {
            if (attemptCount < maxAttempts!!) {
                showAlertWithListener(
                    alertTitle, "$errorMsg ( $remainingAttempts re-take attempts left)",
                    object : ConfirmListener {
                        override fun onConfirm() {
                            completionCallback.onComplete()
                        }

                        override fun onCancel() {}
                    })
            } else {
                Thread.sleep(500)
                errorMessage = if (channel.equals("agent", ignoreCase = true)) {
                    getString(R.string.agent_face_not_live_hardstop)
                } else {
                    getString(R.string.cust_face_not_live_hardstop)
                }
                showAlertWithListener(
                    alertTitle, errorMessage!!, object : ConfirmListener {
                        override fun onConfirm() {
                            val broadcastIntent = Intent()
                            broadcastIntent.action = "ACTION_TRXN_ABORT_SIMEX"
                            sendBroadcast(broadcastIntent)
                            finish()
                        }

                        override fun onCancel() {}
                    })
            }
        }
    }

    /**
     * The tag picks which handler a confirmed cancel goes through, so it must equal the string
     * passed by the SDK callback. Tags without a case of their own fall into the
     * customer-permanent handler, which retries through runInitialFaceCheck. Every confirm costs
     * an attempt, and choosing cancel in this dialog finishes the activity at once.
     */
    private fun handleCaptureCanceled(errorMessage: String) {
        try {
            runOnUiThread {
                CommonUtils.showErrorDialogWithActions(
                    this,
                    getString(com.norlanex.core.R.string.alert_title),
                    "Are you sure, you want to cancel",
                    object : ConfirmListener {
                        override fun onConfirm() {
                            when (errorMessage) {
                                "startSelfieCapture" -> {
                                    handleLivenessFailure(
                                        "kindly re-take",
                                        CompletionCallback { startSelfieCapture() }
                                    )
                                }

                                "compareCustphotos" -> {
                                    handleCustomerHistoricalMismatch(
                                        "Kindly re-take",
                                        "-",
                                        CompletionCallback { startSelfieCapture() }
                                    )
                                }

                                "compareAgentPhotos" -> {
                                    handleAgentHistoricalMismatch(
                                        "Kindly re-take",
                                        "-",
                                        CompletionCallback { startSelfieCapture() }
                                    )
                                }

                                else -> {
                                    handleCustomerPermanentMismatch(
                                        "Kindly re-take.",
                                        "-",
                                        CompletionCallback { runInitialFaceCheck() }
                                    )
                                }
                            }
                        }

                        override fun onCancel() {
                            finish()
                        }
                    })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passes the timestamp to AiTimeStampUtil; the second constructor argument is true only for
     * the agent channel. Any exception is logged and finishes the activity.
     */
    private fun parseTimestamp(timeStamp: String) {
        try {
            log.info("handleTimeStamp ::# started")
            val sendLogData =  AiTimeStampUtil(false, channel.equals("agent", ignoreCase = true))

            sendLogData.parseTime(timeStamp)
        } catch (e: Exception) {
            log.info("handleTimeStamp ::# " + e.message)
            finish()
        }
    }

    override fun onPermissionsGranted(grantedList: ArrayList<String>, requestType: String) {
        // After onCreate, this grant is the only entry into the capture flow.
        runInitialFaceCheck()
    }

    /**
     * Chooses between the two flows on skipLivenessCheck. Each branch waits for the upload
     * callback before its next step, because the ids those steps need exist only after
     * uploadBitmap stores them.
     */
    private fun runInitialFaceCheck() {
        if (CommonUtils.isValidString(skipLivenessCheck) && skipLivenessCheck!!.contains("true")) {
            // Liveness skipped: compare the given live image with the ID front image
            if (livePhotoPath != null) {
                // Runs only with a live photo path; with none, this branch does nothing and no
                // dialog appears.
                decodeAndUploadImage(livePhotoPath!!, "liveImage", object : CompletionCallback {
                    override fun onComplete() {
                        // Both ids are needed. If either is missing, the customer-permanent
                        // handler shows an alert whose confirm finishes the activity.
                        if (null != liveImageId && null != session.idFrontImageId) {
                            startFaceMatch(liveImageId, session.idFrontImageId)
                        } else {
                            log.info("cust live img $liveImageId")
                            log.info("POA Front img ${session.idFrontImageId}")
                            handleCustomerPermanentMismatch("image is empty, please try again", "-",
                                CompletionCallback { finish() })
                        }
                    }
                })
            }
        } else {
            // A missing historical file is never uploaded and would never start the selfie
            if (historicalImageName != null && File(historicalImageName!!).exists()) {
                // Upload the non live image for the later historical comparison
                decodeAndUploadImage(historicalImageName!!, "historicalImage", object : CompletionCallback {
                    override fun onComplete() {
                        // Start the selfie once the historical image id is known
                        startSelfieCapture()
                    }
                })
            } else {
                startSelfieCapture()
            }
        }
    }

    override fun onPermissionsDenied(isGranted: Boolean) {
        // Any denial ends the activity without writing results to the session.
        finish()
    }
}
