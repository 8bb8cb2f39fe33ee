/*
 * Runs a customer selfie capture with a liveness check and compares the live selfie against an
 * identity photo uploaded at startup. onCreate reads intent extras, sets up a reusable selfie
 * builder, starts the portrait upload that later fills historicalImageId, and asks for camera
 * permission; a grant starts capture. A capture that passes the timestamp, sanity and liveness
 * checks leads into compareHistoricalPhoto. A match above the configured threshold stores the
 * results in the shared session, copies the selfie to imagePath and finishes. Most other outcomes
 * go through showRetryDialog or showErrorAlert, which restart capture; retryCount is shared by
 * every retry path and ends the screen with a failure flag on its third use.
 */
package com.norlanex.ekyc.ts

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.norlanex.core.R
import com.norlanex.core.base.BaseActivity
import com.norlanex.core.dbhelper.room.AiReportViewModel
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.model.SmartUser
import com.norlanex.core.permission.PermissionCallback
import com.norlanex.core.permission.PermissionUtils
import com.norlanex.core.prefs.PrefsManager
import com.norlanex.core.utils.CommonUtils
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
import java.io.ByteArrayOutputStream
import java.io.File
import org.apache.log4j.Logger

/**
 * Implements PermissionCallback so the camera permission request made in onCreate reports back
 * through onPermissionsGranted and onPermissionsDenied.
 */
class EkycFaceMatchTSActivity : BaseActivity(),
    PermissionCallback {
    private val log = Logger.getLogger(EkycFaceMatchTSActivity::class.java.simpleName)
    /**
     * Shared by every retry path and never decremented. It is reset only in onCreate, so attempts
     * add up across liveness, sanity, timestamp and face-match failures.
     */
    private var retryCount = 0
    /**
     * Set from the pwd extra; true switches each capture to the blind selfie type.
     */
    private var isBlindSelfie: Boolean? = false

    // String variables
    private var imagePath: String? = null
    private var appName: String? = null
    private var channel: String? = null
    /**
     * Filled on each liveness success and passed to compareHistoricalPhoto as the live side of the
     * match.
     */
    private var selfieImageId: String? = null
    /**
     * Local path of the captured selfie. The session keeps it as the live image URI, and
     * clearLocalFilesAndFinish copies it to imagePath.
     */
    private var selfieImageUrl: String? = null
    private var customerMobile: String? = null
    private var aadhaarImagePath: String? = null
    /**
     * Set asynchronously by the uploadPortrait success callback. It stays null if no decodable
     * image path was supplied, the upload failed, or the upload has not answered yet.
     */
    private var historicalImageId: String? = null
    /**
     * Request type strings passed to the SDK, each assigned right before the call that uses it.
     */
    private var selfieRequestType: String? = null
    private var faceMatchRequestType: String? = null

    // Other properties
    private lateinit var session: HypervergeSession
    /**
     * Assigned in onCreate before the permission request, so it is ready before any capture
     * callback uses it to update per-transaction attempt counts.
     */
    private lateinit var reportViewModel: AiReportViewModel

    private val logPrefix = "##::#"
    /**
     * Intent extra keys read in onCreate. imageNameKey gives the destination path for the final
     * selfie copy, and pwdKey carries the blind selfie flag.
     */
    private val imageNameKey = "imageName"
    private val appNameKey = "appName"
    private val channelKey = "channel"
    private val custMobKey = "custMob"
    private val adharImageKey = "adharImage"
    private val pwdKey = "pwd"

    /**
     * One builder is reused for every capture. onCreate sets the shared options once, and
     * startSelfieCapture adds the camera side, plus the selfie type in blind mode, before each
     * build.
     */
    private val selfieConfigBuilder = TVSelfieConfiguration.Builder()

    /**
     * Capture callbacks call this. runOnUiThread runs the dialog at once when already on the UI
     * thread and posts it otherwise.
     */
    private fun showCancelDialog() {
        try {
            runOnUiThread(Runnable {
                showCancelDialogUi()
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Confirming this prompt does not close the screen. It leads into a retry dialog, which uses
     * one retry attempt and restarts capture; only the cancel action finishes the activity.
     */
    private fun showCancelDialogUi() {
        CommonUtils.showErrorDialogWithActions(
            this,
            getString(R.string.alert_title),
            "Are you sure, you want to cancel",
            object : ConfirmListener {
                override fun onConfirm() {
                    showRetryDialog("Kindly re-take", object : RetryCallback {
                        override fun onRetry() {
                            startSelfieCapture()
                        }
                    })
                }

                override fun onCancel() {
                    finish()
                }
            })
    }

    /**
     * Counts the attempt before anything is shown. From a fresh start, the first call makes
     * retryCount 1 and the second 2, and both show a dialog; the third makes it 3, so
     * showRetryDialogUi flags failure and finishes instead.
     */
    private fun showRetryDialog(msg: String, callBack: RetryCallback) {
        retryCount = retryCount + 1
        runOnUiThread(Runnable {
            showRetryDialogUi(msg, callBack)
        })
    }

    /**
     * Action run when the user confirms a retry dialog; every call site here passes a restart of
     * selfie capture.
     */
    private fun interface RetryCallback {
        fun onRetry()
    }

    /**
     * Dismissing through the cancel action does nothing, which leaves the screen open with no
     * capture running.
     */
    private fun showRetryDialogUi(msg: String, callBack: RetryCallback) {
        if (retryCount < 3) {
            showAlertWithListener("Alert", msg, object : ConfirmListener {
                override fun onConfirm() {
                    callBack.onRetry()
                }

                override fun onCancel() {}
            })
        } else {
            // Marks the photo-match failure on the shared user singleton before the screen closes.
            SmartUser.getInstance().setAIEngineFailedEkycPhotoMatch(true)
            finish()
        }
    }

    /**
     * Starts one capture run, whose three outcomes report through the callback object. Every retry
     * path re-enters here, and each run builds a fresh configuration from the shared builder.
     */
    private fun startSelfieCapture() {
        selfieConfigBuilder.setDefaultCameraSide(TVSDKConfiguration.TVDefaultCameraSide.BACK)
        // For CUST_LIVE Request Type
        selfieRequestType = "CUST_LIVE"
        if (isBlindSelfie == true) {
            selfieConfigBuilder.setSelfieType(TVSelfieConfiguration.SelfieType.BLIND.value)
        }
        TrustVisionSDK.startSelfieCapturing(
            this,
            selfieConfigBuilder.build(),
            selfieRequestType,
            object : TVCapturingCallBack {
                override fun onCanceled() {
                    // Waits 500 ms on the thread that delivered the callback before the dialog is
                    // requested. The other callbacks in this file pause the same way.
                    Thread.sleep(500)
                    showCancelDialog()
                }

                override fun onError(tvDetectionError: TVDetectionError) {
                    Thread.sleep(500)
                    // Counted against the session's transaction id on both error and success, so
                    // each completed capture attempt is recorded.
                    reportViewModel.updateLivenessCount(session.trxnId)
                    // The default text joins the detail code and the description. The when below
                    // swaps in the internet-issue string for codes 1001 and 1002, and for 1006
                    // only when the detail code contains network_error; a 1006 with any other
                    // detail keeps its raw text.
                    var msg =
                        tvDetectionError.detailErrorCode + ":" + tvDetectionError.errorDescription
                    log.info("$logPrefix liveness onError:: $msg")
                    when (tvDetectionError.errorCode) {
                        1001, 1002 -> msg =
                            getString(com.norlanex.ekyc.R.string.msg_internet_issue_with_ai)

                        1006 -> {
                            if (tvDetectionError.detailErrorCode != null && tvDetectionError.detailErrorCode!!.contains(
                                    "network_error"
                                )
                            ) {
                                msg = getString(com.norlanex.ekyc.R.string.msg_internet_issue_with_ai)
                            }
                        }
                    }
                    // Error alerts leave retryCount unchanged, and confirming one restarts
                    // capture, so error alerts can repeat without limit.
                    showErrorAlert(msg)
                }

                override fun onSuccess(tvDetectionResult: TVDetectionResult) {
                    Thread.sleep(500)
                    reportViewModel.updateLivenessCount(session.trxnId)
                    log.info("$logPrefix liveness onSuccess")
                    // A liveness success does not raise the retry count. Only the retry dialog
                    // uses one of the three allowed attempts.
                    tvDetectionResult.livenessResult?.let { livenessResult ->
                        val liveness = "" + livenessResult.isLive
                        selfieImageUrl = tvDetectionResult.selfieImageUrl
                        selfieImageId = tvDetectionResult.selfieImageId
                        // Keeps the latest selfie id in preferences under this exact key,
                        // overwriting the value from any earlier attempt.
                        PrefsManager.getInstance().putString("Customer selfi id", selfieImageId)
                        // A missing or invalid timestamp skips the sanity and liveness checks and
                        // goes to the timestamp retry dialog.
                        if (CommonUtils.isValidString(livenessResult.timestamp)) {
                            // A parse failure calls finish(), and the sanity and liveness checks
                            // below are skipped once the screen is finishing.
                            handleTimeStamp(livenessResult.timestamp)
                            if (isFinishing) return@let

                            // selfieImageSanityResult included
                            if (tvDetectionResult.selfieSanityResult != null && tvDetectionResult.selfieSanityResult!!.isGood
                            ) {
                                // liveness holds isLive as text, so only a value whose text equals
                                // true, ignoring case, counts as live. Anything else uses a retry
                                // attempt.
                                if (liveness.equals("true", ignoreCase = true)) {
                                    session.setLive(liveness)
                                    // score is read through a safe call, so a missing score is
                                    // stored as the text null.
                                    session.setLivenessScore(tvDetectionResult.livenessResult?.score.toString())
                                    session.setLiveImageUri(selfieImageUrl)

                                    // compare historical photo and live photo if both are not null
                                    if (selfieImageId != null && historicalImageId != null) {
                                        // historicalImageId comes from the asynchronous upload
                                        // started in onCreate. If it has not arrived, the else
                                        // branch below shows a prompt whose confirm action
                                        // finishes the screen.
                                        log.info("$logPrefix compareHistoricalPhoto starting")
                                        compareHistoricalPhoto(selfieImageId!!, historicalImageId!!)
                                    } else {
                                        // Empty title. Confirming finishes the screen, and the
                                        // cancel action leaves it open.
                                        showAlertWithListener(
                                            "",
                                            "Need to capture id and selfie first",
                                            object : ConfirmListener {
                                                override fun onConfirm() {
                                                    finish()
                                                }

                                                override fun onCancel() {}
                                            })
                                    }
                                } else {
                                    val msg = getString(com.norlanex.ekyc.R.string.customer_live_capture)
                                    showRetryDialog(msg, object : RetryCallback {
                                        override fun onRetry() {
                                            startSelfieCapture()
                                        }
                                    })
                                }
                            } else {
                                // Reached when the sanity result is missing or not good.
                                Thread.sleep(500)
                                // This is null when the sanity result itself is missing. Kotlin's
                                // equals on a null String returns false for each check below, so
                                // that case reaches the last branch and shows the text null.
                                val sanityError =
                                    tvDetectionResult.selfieSanityResult?.error?.toString()
                                // Comparisons cover the whole string and ignore case, so only an
                                // exact match of the error text picks a tailored message. Any
                                // other text is shown raw.
                                if (sanityError.equals("closed eye,closed eye", ignoreCase = true)) {
                                    showRetryDialog(
                                        "Both eyes are closed, Please keep open eyes and try again.",
                                        object : RetryCallback {
                                            override fun onRetry() {
                                                startSelfieCapture()
                                            }
                                        })
                                } else if (sanityError.equals(
                                        "not_white_background",
                                        true
                                    )
                                ) {
                                    val msg = getString(com.norlanex.ekyc.R.string.capture_white_bg)
                                    showRetryDialog(msg, object : RetryCallback {
                                        override fun onRetry() {
                                            startSelfieCapture()
                                        }
                                    })
                                } else if (sanityError.equals("incomplete_face", true)) {
                                    Thread.sleep(500)
                                    showRetryDialog(
                                        "Incomplete face, kindly re-take.",
                                        object : RetryCallback {
                                            override fun onRetry() {
                                                startSelfieCapture()
                                            }
                                        })
                                } else {
                                    showRetryDialog(sanityError.toString(), object : RetryCallback {
                                        override fun onRetry() {
                                            startSelfieCapture()
                                        }
                                    })
                                }
                            }
                        } else {
                            Thread.sleep(500)
                            val msg = getString(com.norlanex.ekyc.R.string.msg_timestamp_null)
                            showRetryDialog(msg, object : RetryCallback {
                                override fun onRetry() {
                                    startSelfieCapture()
                                }
                            })
                        }
                    } ?: run {
                        // Reached when livenessResult is null; like the timestamp branch, it uses
                        // a retry attempt.
                        Thread.sleep(500)
                        val msg = getString(com.norlanex.ekyc.R.string.msg_liveness_null)
                        showRetryDialog(msg, object : RetryCallback {
                            override fun onRetry() {
                                startSelfieCapture()
                            }
                        })
                    }
                }
            })
    }

    /**
     * Compares the live selfie with the uploaded identity photo by their image ids. A match above
     * the threshold ends the screen with success, and no-face, multiple-face and non-match results
     * retry capture. Other 1006 errors either close the screen or show their detail code.
     */
    private fun compareHistoricalPhoto(selfieImageId: String, historicalImageId: String) {
        // For CUST_LIVE_CUST_NONLIVE Request Type
        faceMatchRequestType ="CUST_LIVE_CUST_NONLIVE"
        TrustVisionSDK.faceMatching(
            selfieImageId,
            historicalImageId,
            false,
            faceMatchRequestType,
            object : TVCapturingCallBack {
                override fun onCanceled() {
                    Thread.sleep(500)
                    showCancelDialog()
                }

                override fun onError(tvDetectionError: TVDetectionError) {
                    Thread.sleep(500)
                    // Counted on both error and success, mirroring the liveness counter.
                    reportViewModel.updateCustHistoricalFaceCompareCount(session.trxnId)
                    val errorCode = tvDetectionError.errorCode
                    val detailErrorCode = tvDetectionError.detailErrorCode
                    val errorDes = tvDetectionError.errorDescription
                    log.info("$logPrefix compareHistoricalPhoto onError code $errorCode detailErrorCode $detailErrorCode errorDescription $errorDes")
                    // Codes 1001 and 1002 show the internet-issue alert. For 1006 the detail code
                    // and description decide, and any other code shows its detail code.
                    when (errorCode) {
                        1001, 1002 -> {
                            val msg = getString(com.norlanex.ekyc.R.string.msg_internet_issue_with_ai)
                            showErrorAlert(msg)
                        }

                        1006 -> {
                            // No face and multiple faces both reuse the not-matched message and
                            // use a retry attempt.
                            if (detailErrorCode.equals("image_has_no_faces", true)) {
                                val msg = getString(com.norlanex.ekyc.R.string.ekyc_cust_pic_not_match)
                                showRetryDialog(msg, object : RetryCallback {
                                    override fun onRetry() {
                                        startSelfieCapture()
                                    }
                                })
                            } else if (detailErrorCode.equals("image_has_multipe_faces", true)) {
                                val msg = getString(com.norlanex.ekyc.R.string.ekyc_cust_pic_not_match)
                                showRetryDialog(msg, object : RetryCallback {
                                    override fun onRetry() {
                                        startSelfieCapture()
                                    }
                                })
                            } else if (errorDes != null && errorDes.contains("handler", true)) {
                                log.info("$logPrefix received double callback..deleting images")
                                TrustVisionSDK.clearLocalStorageFiles(applicationContext)
                                finish()
                            } else {
                                // With a null detail code no dialog appears, here and in the else
                                // branch below.
                                if (detailErrorCode != null) {
                                    showErrorAlert(detailErrorCode)
                                }
                            }
                        }

                        else -> if (detailErrorCode != null) {
                            showErrorAlert(detailErrorCode)
                        }
                    }
                }

                override fun onSuccess(tvDetectionResult: TVDetectionResult) {
                    Thread.sleep(500)
                    reportViewModel.updateCustHistoricalFaceCompareCount(session.trxnId)
                    log.info("$logPrefix compareHistoricalPhoto onSuccess")
                    // A null compare result, a null match result, or any match result other than
                    // MATCHED leads to the same not-matched retry dialog.
                    if (tvDetectionResult.faceCompareResult != null && tvDetectionResult.faceCompareResult!!.matchResult != null) {
                        if (tvDetectionResult.faceCompareResult!!.matchResult.toString()
                                .equals("MATCHED", true)
                        ) {
                            // The score is scaled to a percentage before it is compared; for
                            // example, 0.86 becomes 86.0.
                            val scorePercentage =
                                tvDetectionResult.faceCompareResult!!.score.toFloat() * 100
                            // The threshold is parsed as a whole number. Text such as 80.5, or a
                            // missing value, gives null, which fails the check below.
                            val thresholdValue: Int? =
                                SmartUser.getInstance().dkycEkycPhotoThreashold?.toIntOrNull()
                            log.info("onSuccess actEkycTS compareCustomerHistoricalPhoto thresholdValue $thresholdValue")
                            // The comparison is strictly greater. With threshold 75, a score of
                            // 0.75 gives 75.0, which is not greater and retries, while 0.76
                            // passes.
                            if (thresholdValue != null && scorePercentage > thresholdValue.toFloat()) {
                                // Success records the match name and the percentage in the shared
                                // session, and the same score text goes to both score fields.
                                HypervergeSession.getInstance()
                                    .setEkycfaceMatchHistory(tvDetectionResult.faceCompareResult!!.matchResult!!.name)
                                HypervergeSession.getInstance()
                                    .setEkycfaceMatchScore(scorePercentage.toString())
                                HypervergeSession.getInstance()
                                    .setEkycfaceMatchScoreHistory(scorePercentage.toString())
                                // Without a selfie path, the success branch ends here and the
                                // screen stays open.
                                if ((selfieImageUrl != null)) {
                                    clearLocalFilesAndFinish(selfieImageUrl!!)
                                }
                            } else {
                                Thread.sleep(500)
                                val msg = getString(com.norlanex.ekyc.R.string.ekyc_cust_pic_not_match)
                                showRetryDialog(msg, object : RetryCallback {
                                    override fun onRetry() {
                                        startSelfieCapture()
                                    }
                                })
                            }
                        } else {
                            val msg = getString(com.norlanex.ekyc.R.string.ekyc_cust_pic_not_match)
                            showRetryDialog(msg, object : RetryCallback {
                                override fun onRetry() {
                                    startSelfieCapture()
                                }
                            })
                        }
                    } else {
                        val msg = getString(com.norlanex.ekyc.R.string.ekyc_cust_pic_not_match)
                        showRetryDialog(msg, object : RetryCallback {
                            override fun onRetry() {
                                startSelfieCapture()
                            }
                        })
                    }
                }
            })
    }

    /**
     * Copies the SDK's selfie file to the path from the imageName extra, then clears the SDK's
     * local storage and closes. The copy runs first, so the selfie is taken before that storage is
     * cleared.
     */
    private fun clearLocalFilesAndFinish(selfieImageUrl: String) {
        val sourceFile = File(selfieImageUrl)
        val destFile = imagePath?.let { File(it) }
        CameraFileUtils.copyFile(sourceFile, destFile)
        TrustVisionSDK.clearLocalStorageFiles(applicationContext)
        finish()
    }

    /**
     * Uploads the identity photo as a non-live customer portrait, so its image id can serve as the
     * reference side of the face match.
     */
    private fun uploadPortrait(bitmap: Bitmap) {
        val out = ByteArrayOutputStream()
        // PNG is lossless, so Android ignores the quality argument here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)
        val buffer = out.toByteArray()
        buffer.toString()
        TVApi.getInstance().uploadImage(
            buffer,
            "portrait",
            null,
            "CUST_NONLIVE",
            object : TVCallback<TVUploadImageResponse> {
                override fun onError(error: List<TVApiError>) {
                    TVApiError.internalError(Exception())
                    Thread.sleep(500)
                    showErrorAlert(error.toString())
                }

                // Only the image id is kept; a null response leaves historicalImageId unchanged.
                override fun onSuccess(data: TVUploadImageResponse?) {
                    if (data != null) {
                        historicalImageId = data.imageId
                    }
                }
            })
    }

    /**
     * Success here only means parseTime did not throw. Any exception is logged and finishes the
     * screen, which the liveness path then detects through isFinishing.
     */
    private fun handleTimeStamp(timestamp: String?) {
        try {
            log.info("handleTimeStamp ::# started")
            val aiTimeStampUtil = AiTimeStampUtil(false, false)
            aiTimeStampUtil.parseTime(timestamp)
        } catch (e: Exception) {
            log.info("handleTimeStamp ::# " + e.message)
            finish()
        }
    }

    private fun showErrorAlert(msg: String) {
        try {
            runOnUiThread(Runnable {
                showErrorAlertUi(msg)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Confirming restarts capture without changing retryCount, and the cancel action leaves the
     * screen idle.
     */
    private fun showErrorAlertUi(msg: String) {
        CommonUtils.showPositiveDialog(
            this,
            getString(R.string.alert_title),
            msg, object : ConfirmListener {
                override fun onConfirm() {
                    startSelfieCapture()
                }

                override fun onCancel() {}
            })
    }

    /**
     * Extras and builder options are set first and the portrait upload is started. The view model
     * is assigned before the permission request, which can lead to startSelfieCapture, whose
     * callbacks use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.norlanex.ekyc.R.layout.layout_hyper_doc_capture)
        session = HypervergeSession.getInstance()
        imagePath = intent?.extras?.getString(imageNameKey)
        appName = intent?.extras?.getString(appNameKey)
        channel = intent?.extras?.getString(channelKey)
        customerMobile = intent?.extras?.getString(custMobKey)
        aadhaarImagePath = intent?.extras?.getString(adharImageKey)
        // Bundle.getBoolean gives false when the key is missing. The whole expression is null only
        // when the intent has no extras.
        isBlindSelfie = intent?.extras?.getBoolean(pwdKey)
        retryCount = 0

        selfieConfigBuilder.setCameraOption(TVSDKConfiguration.TVCameraOption.BOTH)
        selfieConfigBuilder.setEnableSound(false)
        selfieConfigBuilder.setEnableSanityCheck(true)
        selfieConfigBuilder.setEnableVerticalChecking(true)
        selfieConfigBuilder.setLivenessMode(TVSDKConfiguration.TVLivenessMode.PASSIVE)
        // The upload starts only for a valid path that decodes to a bitmap; otherwise
        // historicalImageId stays null.
        if (CommonUtils.isValidString(aadhaarImagePath)) {
            val bitmap = BitmapFactory.decodeFile(aadhaarImagePath)
            if (bitmap != null) {
                uploadPortrait(bitmap)
            }
        }
        reportViewModel = ViewModelProvider(this)[AiReportViewModel::class.java]

        requestAppPermissions(
            PermissionUtils.cameraPermissions(),
            "CAMERA",
            this
        )
    }

    /**
     * Any grant reported here starts capture; neither the granted list nor the request type is
     * checked.
     */
    override fun onPermissionsGranted(grantedList: ArrayList<String>, requestType: String) {
        startSelfieCapture()
    }

    /**
     * Any denial, permanent or not, closes the screen.
     */
    override fun onPermissionsDenied(isPermanentlyDeclined: Boolean) {
        finish()
    }
}
