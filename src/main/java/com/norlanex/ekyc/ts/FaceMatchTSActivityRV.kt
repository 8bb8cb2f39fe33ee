/*
 * Runs one face-verification step of a re-verification journey. It uploads stored reference
 * photos, captures a live selfie through the TrustVision SDK, checks the selfie's timestamp,
 * quality and liveness, and then chains face comparisons whose results go into the shared
 * HypervergeSession. onCreate reads the intent extras, configures the selfie builder, starts the
 * non-live uploads and asks for camera permission; a granted permission starts the capture. Each
 * SDK callback then calls the next comparison, finishes the activity, or shows a retry alert whose
 * confirm button starts the capture again. Every retry alert increments one shared attempt counter
 * checked against smartUser.aiRetryAttempt, and reaching that limit ends the journey with an abort
 * broadcast.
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

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.ArrayList

import org.apache.log4j.Logger

/**
 * Implements PermissionCallback so that the camera permission request made at the end of onCreate
 * reports back through onPermissionsGranted or onPermissionsDenied.
 */
class FaceMatchTSActivityRV : BaseActivity(), PermissionCallback {
    /**
     * The logger is named after FaceMatchTSActivity's simple name, so log lines from this activity
     * carry that tag rather than this class's name.
     */
    private val logger = Logger.getLogger(FaceMatchTSActivity::class.java.simpleName)
    /**
     * Keys of the intent extras read once in onCreate; an absent key leaves the matching field
     * null.
     */
    private val imageNameKey = "imageName"
    private val appNameKey = "appName"
    private val channelKey = "channel"
    private val custMobKey = "custMob"
    private val customerLiveImgPathKey = "customerLiveImgPath"
    private val customerCafImgPathKey = "customerCafImgPath"
    private var channel: String? = null
    private var appName: String? = null
    private var customerLiveImgPath: String? = null
    private var customerCafImgPath: String? = null
    /**
     * Holds the image id returned by the upload of the CAF bitmap, not a file path. A valid value
     * decides whether the CAF comparison runs after the document comparison or after a customer
     * selfie.
     */
    private var customerLiveImagePath: String? = null
    /**
     * Set from the selfie result only on the agent channel; startSelfieCapture needs it non-null
     * before any agent comparison starts.
     */
    private var agentSelfieId: String? = null
    /**
     * Set from the selfie result on the customer channel and also saved to preferences, where the
     * agent channel reads it back.
     */
    private var customerSelfieId: String? = null
    /**
     * Overwritten just before each faceMatching call with that comparison's type string, so it
     * holds the type of the latest comparison started.
     */
    private var matchType: String? = null
    private var errorMessage: String? = null
    /**
     * Holds the image id returned by the historical-photo upload. The local of the same name in
     * onCreate is a different variable, so this field is set only by the upload callback.
     */
    private var historicalPhotoPath: String? = null
    /**
     * One counter shared by all five retry alert methods. It is set to zero only in onCreate, so
     * failures of different comparisons add up toward the same limit.
     */
    private var attemptCount: Int = 0
    /**
     * Recomputed as maxRetryAttempts minus attemptCount just before each alert is posted, and
     * shown in the alert text.
     */
    private var remainingAttempts: Int = 0
    /**
     * Taken from smartUser.aiRetryAttempt in onCreate. The alert methods dereference it with !!,
     * so it must be non-null by the time any alert is raised.
     */
    private var maxRetryAttempts: Int? = 0
    /**
     * Overwritten with the selfie image URL on every successful capture that carries a liveness
     * result; it is the source file for copyImageToDevice at the end of a chain.
     */
    private var liveImageUri: String? = null
    private var custMobile: String? = null
    private lateinit var viewModel: AiReportViewModel
    private var selfieMode: String? = null
    /**
     * The session singleton that collects liveness and face-match results for whatever reads them
     * after this activity finishes.
     */
    private lateinit var session: HypervergeSession

    lateinit var smartUser: SmartUser

    /**
     * Destination file path for copyImageToDevice, taken from the imageName extra.
     */
    private var imagePath: String? = null

    /**
     * A single builder reused for every capture: onCreate sets the common options and
     * startSelfieCapture sets the camera side and selfie mode before each build().
     */
    private val selfieConfigBuilder = TVSelfieConfiguration.Builder()

    /**
     * Removes the SDK's local files. It runs just before finish() on the paths that end a
     * comparison chain with a result, but not on the hard-stop, cancel or fatal-error finishes.
     */
    private fun clearLocalStorage() {
        val context=this@FaceMatchTSActivityRV.applicationContext
        TrustVisionSDK.clearLocalStorageFiles(context)
    }

    /**
     * Compares the customer selfie with the ID document image (type CUST_LIVE_POI). There is no
     * score threshold here: any non-null match result is stored and the flow goes on to the CAF
     * comparison when a CAF image id exists, otherwise it ends.
     */
    private fun startFaceMatching(CustomerselfieId:String,documentId: String)
    {
        matchType="CUST_LIVE_POI"
        TrustVisionSDK.faceMatching(
            CustomerselfieId,
            documentId,
            false,
            "CUST_LIVE_POI",
            object : TVCapturingCallBack{
                override fun onSuccess(result: TVDetectionResult) {
                    // The POI comparison count is updated on both success and error, so every
                    // completed SDK call is counted once.
                    viewModel.updatePoiFaceMatchCount(session.trxnId)
                    val faceCompareResult = result.faceCompareResult
                    // A null match result ends the activity after clearing storage, without
                    // writing any face-match value to the session.
                    if (faceCompareResult?.matchResult != null) {
                        val matchResult = faceCompareResult.matchResult!!.name
                        val matchScore = faceCompareResult.score
                        val fmatch= result.faceCompareResult!!.matchResult
                        logger.info("onSuccess startFaceMatch matchScore " + matchScore)
                        logger.info("onSuccess startFaceMatch fmatch " + fmatch)

                        // The SDK score is scaled by 100 before storing; for example a score of
                        // 0.5 becomes 50.0 and is saved as the string "50.0".
                        val score= matchScore.toFloat().times(100)

                        session.setFaceMatch(matchResult)
                        session.setFaceMatchScore(score.toString())
                        // If the CAF upload has returned its image id by now, the same selfie id
                        // is compared against it next; otherwise the selfie is copied to imagePath
                        // and the activity ends.
                        if (CommonUtils.isValidString(customerLiveImagePath)) {
                            matchCustomerLiveWithCaf(CustomerselfieId, customerLiveImagePath)
                        } else {
                            liveImageUri?.let {
                                copyImageToDevice(it)
                            }
                            clearLocalStorage()
                            finish()
                        }
                    } else {
                        clearLocalStorage()
                        finish()
                    }
                }

                override fun onError(error: TVDetectionError) {
                    viewModel.updatePoiFaceMatchCount(session.trxnId)
                    val errorMessage = "${error.detailErrorCode}:${error.errorDescription}"
                    logger.info("onError startFaceMatch score " + errorMessage)
                    // Each handled error code leads to the CLvsCP retry alert with "-" as the
                    // score, so every failure here uses up one shared attempt.
                    when (error.errorCode) {
                        1001 -> {
                            // Pauses the thread running this callback for half a second before the
                            // alert is raised.
                            Thread.sleep(500L)
                            val retryMessage = getString(R.string.msg_internet_issue_with_ai)
                            showClvsCpMatchAlert(retryMessage,"-",RetryCallback {
                                startSelfieCapture()
                            })
                        }
                        1002 -> {
                            Thread.sleep(500L)
                            val retryMessage = getString(R.string.msg_internet_issue_with_ai)
                            showClvsCpMatchAlert(retryMessage,"-", RetryCallback {
                                startSelfieCapture()
                            })
                        }
                        1003 -> {
                            Thread.sleep(500L)
                            val retryMessage = "Unknown error, Kindly re-take."
                            showClvsCpMatchAlert(retryMessage,"-", RetryCallback {
                                startSelfieCapture()
                            })
                        }
                        1006 -> {
                            Thread.sleep(500L)

                            // For code 1006 a detail code containing "network_error" gets the
                            // internet-issue message; any other detail, or a null detail, shows
                            // the combined "detail:description" string.
                            val retryMessage = if (error.detailErrorCode != null) {
                                if (error.detailErrorCode!!.contains("network_error")) {
                                    getString(R.string.msg_internet_issue_with_ai)
                                } else {
                                    errorMessage
                                }
                            } else {
                                errorMessage
                            }

                            showClvsCpMatchAlert(retryMessage,"-", RetryCallback {
                                startSelfieCapture()
                            })
                        }
                        else -> {
                            // Other codes show the SDK's error description. When that description
                            // is null, no alert is shown and this callback does nothing further.
                            Thread.sleep(500L)
                            val errorDescription = error.errorDescription
                            if (errorDescription != null) {
                                showClvsCpMatchAlert(errorDescription, "-",RetryCallback {
                                    startSelfieCapture()
                                })
                            }
                        }
                    }
                }

                override fun onCanceled() {
                    Thread.sleep(500L)

                    // The tag "startFacematch" has no case of its own in showCancelAlert, so
                    // confirming there leads to the CLvsCP retry alert.
                    showCancelDialog("startFacematch")
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the document-capture layout as the activity's content view while the SDK screens
        // run on top of it.
        setContentView(R.layout.layout_hyper_doc_capture)
        session = HypervergeSession.getInstance()

        // Extras may be absent; then every value read below is null, including imagePath, the copy
        // destination.
        val extras = intent.extras
        imagePath = extras?.getString(imageNameKey)
        appName = extras?.getString(appNameKey)
        channel = extras?.getString(channelKey)
        custMobile = extras?.getString(custMobKey)
        customerLiveImgPath = extras?.getString(customerLiveImgPathKey)
        customerCafImgPath = extras?.getString(customerCafImgPathKey)
        attemptCount = 0
        smartUser = SmartUser.getInstance()
        maxRetryAttempts = smartUser.aiRetryAttempt
        // Options shared by every capture: both cameras offered, sound off, sanity and vertical
        // checks on, and passive liveness.
        selfieConfigBuilder.setCameraOption(TVSDKConfiguration.TVCameraOption.BOTH)
        selfieConfigBuilder.setEnableSound(false)
        selfieConfigBuilder.setEnableSanityCheck(true)
        selfieConfigBuilder.setEnableVerticalChecking(true)
        selfieConfigBuilder.setLivenessMode(TVSDKConfiguration.TVLivenessMode.PASSIVE)
        logger.info("channel $channel")
        logger.info("appName $appName")
        logger.info("TrxnId ${session.trxnId}")
        // The view model is created here and used by every SDK callback to update per-transaction
        // attempt counts, so it must exist before any capture starts.
        viewModel = ViewModelProvider(this).get(AiReportViewModel::class.java)

        // Reads the agent's historical photo path from SmartUser; a file that fails to decode
        // gives a null bitmap and no upload is started.
        val historicalPhotoPath = SmartUser.getInstance().agentHistoricalPhotoPath
        if(CommonUtils.isValidString(historicalPhotoPath)){
            val bitmap = BitmapFactory.decodeFile(historicalPhotoPath)
            if (bitmap != null) {
                // The true flag sends the returned image id to the historicalPhotoPath field.
                uploadNonLiveImage(bitmap,true)
            }
        }
        if(CommonUtils.isValidString(customerCafImgPath)){
            val bitmap = BitmapFactory.decodeFile(customerCafImgPath)
            if (bitmap != null) {
                // The false flag sends the returned image id to customerLiveImagePath.
                uploadNonLiveImage(bitmap,false)
            }
        }
        // The uploads above run asynchronously and are not awaited. If a selfie succeeds before an
        // upload callback arrives, the matching field is still null and the comparison that needs
        // it is skipped.
        requestAppPermissions(PermissionUtils.getCameraPermissions(), "CAMERA", this)
    }

    /**
     * Checks the liveness timestamp with AiTimeStampUtil; its second argument is true only when
     * the channel is "agent", compared without case.
     */
    private fun validateTimeStamp(timestamp:String?){
        try {
            logger.info("handleTimeStamp ::# started")
            // A parse failure calls finish(), but this method still returns normally. The capture
            // handler checks isFinishing after the call and stops there.
            AiTimeStampUtil(false,channel.equals("agent",true)).parseTime(timestamp)
        }catch (ex: Exception){
            logger.info("handleTimeStamp ::# ${ex.message}")
            finish()
        }
    }

    /**
     * Called from the upload error callback; runOnUiThread lets it be called from any thread. If
     * posting throws, the activity finishes without showing the alert.
     */
    private fun showFatalError(msg: String) {
        try {
            runOnUiThread { showFatalAlert(msg) }
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    /**
     * The from tag is passed on to showCancelAlert, which uses it to pick the retry alert shown
     * after the user confirms. A failure here is only printed.
     */
    private fun showCancelDialog(from: String) {
        try {
            runOnUiThread { showCancelAlert(from) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality argument of 90 has no effect,
     * and uploads the bytes as a portrait. Both uploads from onCreate use the same mode,
     * AGENT_NONLIVE on the agent channel and CUST_NONLIVE otherwise.
     */
    private fun uploadNonLiveImage(bitmap: Bitmap,isHistorical: Boolean) {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream)
        val byteArray = stream.toByteArray()
        val selfieMode = if(channel.equals("agent",true)) "AGENT_NONLIVE" else "CUST_NONLIVE"
        TVApi.getInstance().uploadImage(byteArray, "portrait", null, selfieMode, object : TVCallback<TVUploadImageResponse?> {
            override fun onSuccess(response: TVUploadImageResponse?) {
                // A null response leaves the target field null, which later reads as "no reference
                // image".
                val imageId = response?.imageId
                if(isHistorical){
                    historicalPhotoPath = imageId
                } else {
                    customerLiveImagePath = imageId
                }
            }
            override fun onError(errors: List<TVApiError>) {
                // Joins every returned error as "code:message" with ", " between them; for
                // example, two errors give "c1:m1, c2:m2". The result is logged and shown in the
                // fatal alert that finishes the activity.
                val errorMessage = errors.joinToString { "${it.code}:${it.message}" }
                logger.info("Non-live image upload result"+errorMessage)
                showFatalError(errorMessage)
            }
        })
    }

    /**
     * On confirm, the from tag picks which retry alert to show with "Kindly re-take". That alert
     * counts as an attempt, so cancelling a capture also uses up a re-take. On cancel, the
     * activity finishes.
     */
    private fun showCancelAlert(from: String) {
        CommonUtils.showErrorDialogWithActions(this,getString(com.norlanex.core.R.string.alert_title),"Are you sure, you want to cancel",object : ConfirmListener {
                override fun onConfirm() {
                    when (from) {
                        "startSelfieCapture" -> {
                            showNotLiveAlert("Kindly re-take",  RetryCallback {
                                startSelfieCapture()
                            })
                        }
                        "compareAgentCust" -> {
                            showClvsAlMatchAlert("Kindly re-take", "-", RetryCallback {
                                startSelfieCapture()
                            })
                        }
                        "compareAgentPhotos" -> {
                            showAlvsAhMatchAlert("Kindly re-take", "-", RetryCallback {
                                startSelfieCapture()
                            })
                        }
                        "compareCustCaf" -> {
                            showCvsCafMatchAlert("Kindly re-take", "-", RetryCallback {
                                startSelfieCapture()
                            })
                        }
                        else -> {
                            showClvsCpMatchAlert("Kindly re-take", "-", RetryCallback {
                                startSelfieCapture()
                            })
                        }
                    }
                }
                override fun onCancel() {
                    finish()
                }
            })
    }
    /**
     * Counts the attempt before posting the UI part, so the UI check sees the updated value. For
     * example, with a limit of 3 the first failure shows "2 re-take attempts left", and the third
     * failure reaches the hard stop.
     */
    private fun showAlvsAhMatchAlert(msg: String,matchScore:String,cb: RetryCallback) {
        attemptCount++
        remainingAttempts = maxRetryAttempts?.minus(attemptCount)!!
        // The argument order changes here: the UI method takes the score first and the message
        // second.
        runOnUiThread { showAlvsAhMatchAlertOnUi(matchScore,msg,cb) }
    }

    private fun showAlvsAhMatchAlertOnUi(matchScore:String,msg: String,cb: RetryCallback) {
        // While attempts remain, confirm restarts the capture through the callback. Once
        // attemptCount reaches the limit, a fixed hard-stop message replaces msg.
        if (attemptCount < maxRetryAttempts!!) {
            this.let { it ->
                showAlertWithListener("Alert",msg + "( " + remainingAttempts + " re-take attempts left)" + "\n"  + "ALvsAH MatchScore: "+matchScore, object : ConfirmListener {
                    override fun onConfirm() {
                        cb.onRetry()
                    }
                    override fun onCancel() {
                    }
                })
            }
        } else {
            this.let { ctx ->
                showAlertWithListener("Alert",getString(R.string.pos_face_not_match_with_pos_permanent_Photo_hardstop) , object : ConfirmListener {
                    override fun onConfirm() {
                        // Sends a broadcast with action ACTION_TRXN_ABORT_REVERIFICATION so that
                        // components registered for it can abort the transaction, then closes this
                        // activity.
                        val intent = Intent()
                        intent.action = "ACTION_TRXN_ABORT_REVERIFICATION"
                        ctx.sendBroadcast(intent)
                        finish()
                    }
                    override fun onCancel() {

                    }
                })
            }
        }
    }

    /**
     * Retry alert for the customer live versus CAF comparison; it counts an attempt and posts the
     * UI part in the same way as the other alert methods.
     */
    private fun showCvsCafMatchAlert(msg: String,matchScore:String,cb: RetryCallback) {
        attemptCount++
        remainingAttempts = maxRetryAttempts?.minus(attemptCount)!!
        runOnUiThread { showCvsCafMatchAlertOnUi(matchScore,msg,cb) }
    }

    /**
     * Here the parameter end carries the score text, or "-" when there is no score.
     */
    private fun showCvsCafMatchAlertOnUi(end:String,msg: String,cb: RetryCallback) {
        if (attemptCount < maxRetryAttempts!!) {
            this.let { it ->
                showAlertWithListener("Alert",msg+" (" + remainingAttempts + " re-take attempts left)"+ "\n"  + "CLvsCAF MatchScore: "+end,object : ConfirmListener {
                    override fun onConfirm() { cb.onRetry()
                    }
                    override fun onCancel() {
                    }
                })
            }
        } else {
            // Unlike the agent hard stops, this hard stop keeps the caller's message and appends
            // the journey-cancelled text to it.
            this.let { ctx ->
                showAlertWithListener("Alert", msg+" "+getString(R.string.hence_journey_cancelled), object : ConfirmListener{
                    override fun onConfirm() {
                        val intent = Intent()
                        intent.action = "ACTION_TRXN_ABORT_REVERIFICATION"
                        ctx.sendBroadcast(intent)
                        finish()
                    }
                    override fun onCancel() {
                    }
                })
            }
        }
    }

    /**
     * Retry alert for the customer live versus agent live comparison, used by its error callback,
     * its at-or-above-threshold case and its cancel path.
     */
    private fun showClvsAlMatchAlert(msg: String,matchScore: String,cb: RetryCallback) {
        attemptCount++
        remainingAttempts = maxRetryAttempts?.minus(attemptCount)!!
        runOnUiThread { showClvsAlMatchAlertOnUi(matchScore,msg,cb) }
    }

    private fun showClvsAlMatchAlertOnUi(matchScore: String,msg: String,cb: RetryCallback) {
        if (attemptCount < maxRetryAttempts!!) {
            this.let { it ->
                showAlertWithListener("Alert",msg + "( " + remainingAttempts + " re-take attempts left)"+ "\n"  + "CLvsAL MatchScore: "+matchScore,object : ConfirmListener {
                    override fun onConfirm() {
                        cb.onRetry()
                    }
                    override fun onCancel() {

                    }
                })
            }
        } else {
            // At the limit a fixed hard-stop message replaces msg, and confirming sends the abort
            // broadcast and finishes.
            this.let {
                showAlertWithListener("Alert",getString(R.string.cust_face_match_with_pos_live_Photo_hardstop),object : ConfirmListener {
                    override fun onConfirm() {
                        val intent = Intent()
                        intent.action = "ACTION_TRXN_ABORT_REVERIFICATION"
                        it.sendBroadcast(intent)
                        finish()
                    }
                    override fun onCancel() {
                    }
                })
            }
        }
    }

    /**
     * Retry alert for the customer live versus ID document comparison; its error callback and
     * unmatched cancel tags use it.
     */
    private fun showClvsCpMatchAlert(msg: String,matchScore: String,cb: RetryCallback) {
        attemptCount++
        remainingAttempts = maxRetryAttempts?.minus(attemptCount)!!
        runOnUiThread { showClvsCpMatchAlertOnUi(matchScore, msg, cb) }
    }

    private fun showClvsCpMatchAlertOnUi(matchScore: String, msg: String, cb: RetryCallback) {
        if (attemptCount < maxRetryAttempts!!) {
            this.let { it ->
                showAlertWithListener("Alert",msg + " (" + remainingAttempts + " re-take attempts left)"+ "\n"  + "CLvsCP MatchScore: "+matchScore,object : ConfirmListener {
                    override fun onConfirm() {
                        cb.onRetry()
                    }
                    override fun onCancel() {

                    }
                })
            }
        } else {
            // The final alert combines the caller's message with the journey-cancelled text;
            // confirming aborts the transaction by broadcast and finishes.
            this.let { ctx ->
                showAlertWithListener("Alert", msg+" "+getString(R.string.hence_journey_cancelled), object : ConfirmListener{
                    override fun onConfirm() {
                        val intent = Intent()
                        intent.action = "ACTION_TRXN_ABORT_REVERIFICATION"
                        ctx.sendBroadcast(intent)
                        finish()
                    }
                    override fun onCancel() {
                    }
                })
            }
        }
    }

    /**
     * Only the confirm button ends the activity; the cancel handler does nothing.
     */
    private fun showFatalAlert(msg: String) {
        CommonUtils.showPositiveDialog(this@FaceMatchTSActivityRV,getString(com.norlanex.core.R.string.alert_title),msg,object : ConfirmListener {
                override fun onConfirm() {
                    finish()
                }
                override fun onCancel() {

                }
            })
    }

    /**
     * Retry alert for capture-stage failures: no liveness result, bad timestamp, poor quality, not
     * live, missing ids, or an SDK capture error. It shows no score line.
     */
    private fun showNotLiveAlert(msg: String, cb: RetryCallback) {
        attemptCount++
        remainingAttempts = maxRetryAttempts?.minus(attemptCount)!!
        runOnUiThread { showNotLiveAlertOnUi(msg, cb) }
    }

    private fun showNotLiveAlertOnUi(msg: String, cb: RetryCallback) {
        if (attemptCount < maxRetryAttempts!!) {
            this.let {
                showAlertWithListener("Alert",msg+" (" + remainingAttempts + " re-take attempts left)",object : ConfirmListener {
                    override fun onConfirm() {
                        cb.onRetry()
                    }
                    override fun onCancel() {

                    }
                })
            }
        } else {
            // This method runs inside runOnUiThread, so this pause holds the UI thread for half a
            // second before the hard-stop alert.
            Thread.sleep(500L)
            // The hard-stop text depends on the channel: the agent version on the "agent" channel,
            // the customer version otherwise.
            val errorMessage = if(channel.equals("agent",true)){
                getString(R.string.agent_face_not_live_hardstop)
            }else{
                getString(R.string.cust_face_not_live_hardstop)
            }

            this.errorMessage=errorMessage
            this.let {
                showAlertWithListener("Alert",errorMessage,object : ConfirmListener {
                    override fun onConfirm() {
                        val intent = Intent()
                        intent.action = "ACTION_TRXN_ABORT_REVERIFICATION"
                        it.sendBroadcast(intent)
                        finish()
                    }
                    override fun onCancel() {
                    }
                })
            }
        }
    }

    /**
     * A fun interface, so callers can write RetryCallback { ... } as a lambda. Every use in this
     * class restarts the selfie capture.
     */
    fun interface RetryCallback {
        fun onRetry()
    }

    /**
     * Any denial finishes the activity, whether or not it came from the settings screen.
     */
    override fun onPermissionsDenied(isFromSetting: Boolean) {
        finish()
    }

    /**
     * The granted list and request type are not checked; any grant starts the capture.
     */
    override fun onPermissionsGranted(grantedList: ArrayList<String>, requestType: String) {
        startSelfieCapture()
    }

    /**
     * Starts one capture. Its success callback runs the timestamp, quality and liveness checks in
     * that order, then chooses the first comparison for the channel.
     */
    private fun startSelfieCapture(){
        // The agent channel uses the front camera with the no-white-background selfie type and
        // mode AGENT_LIVE; any other channel uses the back camera and mode CUST_LIVE.
        if (channel.equals("agent", true)) {
            selfieConfigBuilder.setDefaultCameraSide(TVSDKConfiguration.TVDefaultCameraSide.FRONT)
            selfieConfigBuilder.setSelfieType("no_white_background_check")
            selfieMode = "AGENT_LIVE"
        } else {
            selfieConfigBuilder.setDefaultCameraSide(TVSDKConfiguration.TVDefaultCameraSide.BACK)
            selfieMode = "CUST_LIVE"
        }
        TrustVisionSDK.startSelfieCapturing(
            this@FaceMatchTSActivityRV,selfieConfigBuilder.build(),selfieMode,object : TVCapturingCallBack {
                override fun onSuccess(result: TVDetectionResult) {
                    // Every capture result counts as one liveness attempt for the transaction, on
                    // both success and error.
                    viewModel.updateLivenessCount(session.trxnId)
                    logger.info("onSuccess checkLiveness")
                    // With no liveness result, the run block at the end shows the liveness-null
                    // retry alert instead.
                    result.livenessResult?.let { livenessResult ->
                        val isLive = livenessResult.isLive.toString()
                        val isGood = result.selfieSanityResult
                        liveImageUri = result.selfieImageUrl
                        val selfieImageUrl = result.selfieImageUrl
                        // The customer selfie id is also saved under the preference key "Customer
                        // selfi id", because the agent branch later reads the customer image from
                        // there.
                        if(channel.equals("agent",true)){
                            agentSelfieId=result.selfieImageId
                        }else {
                            customerSelfieId=result.selfieImageId
                            PrefsManager.getInstance().putString("Customer selfi id",customerSelfieId)
                        }

                        // The builder text only goes to the log; no decision reads it.
                        val builder = StringBuilder()
                        if(livenessResult.isLive) {
                            builder.append("Liveness verification: Passed")
                        }else {
                            builder.append("Liveness verification: Failed")
                        }

                        logger.info("onSuccess startSelfieCapturing $isLive")
                        logger.info("onSuccess startSelfieCapturing ${isGood?.isGood}")
                        // A missing or invalid timestamp skips every other check and goes straight
                        // to the timestamp-null retry alert.
                        if(CommonUtils.isValidString(livenessResult.timestamp)) {
                            validateTimeStamp(timestamp = livenessResult.timestamp)
                            // Stops if the timestamp check finished the activity. return@let
                            // yields Unit, which is not null, so the ?: run fallback is not
                            // triggered.
                            if (isFinishing) return@let

                            // Quality is checked before liveness. A null sanity result fails this
                            // test, and its message then becomes the text "null".
                            if (isGood?.isGood == true) {
                                builder.append("\n").append("Selfie image quality: Good")
                                // isLive is the Boolean turned into a string, so this test passes
                                // exactly when the SDK reported the face as live.
                                if (isLive.equals("true", true)) {
                                    // Liveness outcome, score and selfie URL are stored before any
                                    // comparison starts, so they stay in the session even if a
                                    // later comparison fails.
                                    session.setLive(isLive)
                                    session.setLivenessScore(result.livenessResult?.score.toString())
                                    session.setLiveImageUri(liveImageUri)
                                    val selfieImageId = result.selfieImageId
                                    if(channel.equals("agent",true)) {
                                        val customerSelfieImageId = PrefsManager.getInstance().getString("Customer selfi id","")
                                        if (agentSelfieId != null) {
                                            // The historical comparison runs first only when both
                                            // SmartUser flags are set and the historical upload id
                                            // has arrived; otherwise the agent selfie goes
                                            // straight to the customer comparison.
                                            if(SmartUser.getInstance().isActPosPhotoCompare &&
                                                CommonUtils.isValidString(historicalPhotoPath) && smartUser.isUserPermPhotoComparisonRequired) {
                                                matchAgentPhotos(agentSelfieId, historicalPhotoPath)
                                            } else {
                                                matchAgentWithCustomerPhoto(agentSelfieId, customerSelfieImageId)
                                            }
                                        } else {
                                            // An agent capture without a selfie id counts as a
                                            // not-live attempt and offers a re-take.
                                            Thread.sleep(500L)
                                            showNotLiveAlert("Need to capture id and selfie first", RetryCallback {
                                                startSelfieCapture()
                                            })
                                        }
                                    } else {
                                        // On the customer channel a valid front-ID image id in the
                                        // session takes priority, so the document comparison runs
                                        // before the CAF comparison.
                                        if (CommonUtils.isValidString(session.idFrontImageId)) {
                                            if (selfieImageId != null && session.idFrontImageId != null) {
                                                startFaceMatching(selfieImageId, session.idFrontImageId)
                                            } else {
                                                Thread.sleep(500L)
                                                showNotLiveAlert("Need to capture id and selfie first", RetryCallback {
                                                    startSelfieCapture()
                                                })
                                            }
                                        }else {
                                            // Without a document id, the selfie is compared with
                                            // the CAF image if its upload id exists; with neither,
                                            // the selfie is kept and the activity ends with no
                                            // comparison.
                                            if (selfieImageId != null && CommonUtils.isValidString(customerLiveImagePath)) {
                                                matchCustomerLiveWithCaf(selfieImageId, customerLiveImagePath)
                                            } else {
                                                selfieImageUrl?.let { copyImageToDevice(it) }
                                                clearLocalStorage()
                                                finish()
                                            }
                                        }
                                    }
                                } else {
                                    // A good-quality selfie that is not live uses a
                                    // channel-specific message and counts as an attempt.
                                    Thread.sleep(500L)
                                    val errorMessage=if(channel.equals("agent",true)){
                                        getString(R.string.agent_face_not_live)
                                    }else{
                                        getString(R.string.cust_face_not_live)
                                    }
                                    this@FaceMatchTSActivityRV.errorMessage=errorMessage
                                    showNotLiveAlert(errorMessage,  RetryCallback {
                                        startSelfieCapture()
                                    })
                                }
                            } else {
                                // The SDK's quality error text is matched exactly:
                                // "not_white_background", "closed eye,closed eye" and
                                // "incomplete_face" get custom messages, and any other text is
                                // shown as is.
                                builder.append("\n").append("Selfie image quality: ${isGood?.error}")
                                Thread.sleep(500L)
                                val retryMessage = isGood?.error.toString()

                                when (retryMessage) {
                                    "not_white_background" -> {
                                        val errorMessage = "The customer photo is not in white background. Kindly re-take customer photo"
                                        this@FaceMatchTSActivityRV.errorMessage=errorMessage
                                        showNotLiveAlert(errorMessage,  RetryCallback {
                                            startSelfieCapture()
                                        })
                                    }
                                    "closed eye,closed eye" -> {
                                        // The closed-eyes message names the pos photo on the agent
                                        // channel and the customer photo otherwise.
                                        val errorMessage=if(channel.equals("agent",true))
                                            "The pos photo has Both eyes are closed, Please keep open eyes. Kindly re-take pos photo"
                                        else
                                            "The customer photo has Both eyes are closed, Please keep open eyes. Kindly re-take customer photo"

                                        this@FaceMatchTSActivityRV.errorMessage=errorMessage
                                        showNotLiveAlert(errorMessage,  RetryCallback {
                                            startSelfieCapture()
                                        })
                                    }
                                    "incomplete_face" -> {
                                        val errorMessage="Incomplete face, kindly re-take."
                                        showNotLiveAlert(errorMessage,  RetryCallback {
                                            startSelfieCapture()
                                        })
                                    }
                                    else -> {
                                        showNotLiveAlert(retryMessage,  RetryCallback {
                                            startSelfieCapture()
                                        })
                                    }
                                }
                            }
                            logger.info("onSuccess startSelfieCapturing ${isGood?.score}")
                            logger.info("onSuccess startSelfieCapturing $builder")
                        }else {
                            // Reached when the liveness result has no valid timestamp.
                            Thread.sleep(500L)
                            val retryMessage=getString(R.string.msg_timestamp_null)
                            showNotLiveAlert(retryMessage,  RetryCallback {
                                startSelfieCapture()
                            })
                        }

                    } ?: run {
                        Thread.sleep(500L)
                        val retryMessage=getString(R.string.msg_liveness_null)
                        showNotLiveAlert(retryMessage,  RetryCallback {
                            startSelfieCapture()
                        })
                    }
                }
                override fun onError(error: TVDetectionError) {
                    viewModel.updateLivenessCount(session.trxnId)
                    val errorMessage = "${error.detailErrorCode}:${error.errorDescription}"
                    logger.info("##::## onError checkliveness$errorMessage")
                    // Codes 1001 and 1002 get the internet-issue message; other codes show the
                    // "detail:description" string unless the 1006 check below replaces it.
                    var retryMessage = when (error.errorCode) {
                        1001 -> getString(R.string.msg_internet_issue_with_ai)
                        1002 -> getString(R.string.msg_internet_issue_with_ai)
                        else -> errorMessage
                    }
                    // Code 1006 with a detail containing "network_error" also gets the
                    // internet-issue message.
                    if (error.errorCode == 1006 && error.detailErrorCode != null) {
                        retryMessage = if (error.detailErrorCode!!.contains("network_error")) {
                            getString(R.string.msg_internet_issue_with_ai)
                        } else {
                            errorMessage
                        }
                    }
                    Thread.sleep(500L)
                    // Every capture error counts as a not-live attempt, so capture errors and
                    // comparison failures use up the same attempt limit.
                    showNotLiveAlert(retryMessage, RetryCallback {
                        startSelfieCapture()
                    })
                    logger.info("onError checkLiveness:: $retryMessage")
                }
                override fun onCanceled() {
                    Thread.sleep(500L)
                    // The tag "startSelfieCapture" makes a confirmed cancel show the not-live
                    // retry alert.
                    showCancelDialog("startSelfieCapture")
                }
            }
        )
    }

    /**
     * Compares the agent's live selfie id with the historical photo's upload id (type
     * AGENT_LIVE_AGENT_NONLIVE). Both arguments are dereferenced with !!, so callers must pass
     * non-null ids.
     */
    private fun matchAgentPhotos(photoPath: String?, historicalPhotoPath: String?) {
        matchType="AGENT_LIVE_AGENT_NONLIVE"
        TrustVisionSDK.faceMatching(
            photoPath!!,
            historicalPhotoPath!!,
            false,
            matchType,
            object : TVCapturingCallBack {
                override fun onSuccess(result: TVDetectionResult) {
                    // Counts one permanent-photo comparison for the transaction on both success
                    // and error.
                    viewModel.updateRetPermFaceCompareCount(session.trxnId)

                    val faceCompareResult = result.faceCompareResult
                    if (faceCompareResult?.matchResult != null) {
                        logger.info("compareAgentHistoricalPhotos Face Compare Result Value:" + faceCompareResult.matchResult)
                        faceCompareResult.matchResult?.let { matchResult ->
                        }
                        // Only a match result named MATCHED, compared without case, goes on to the
                        // score check; any other result shows the AH retry alert with "-".
                        if (result.faceCompareResult!!.matchResult.toString().equals("MATCHED",true)) {
                            val thresholdValue = SmartUser.getInstance().posLiveVsHistoricalScoreTs
                            // The threshold comes from SmartUser; text that cannot be parsed as a
                            // float gives a NumberFormatException and the default of 55.
                            val threshold = try {
                                (thresholdValue.toFloat())
                            } catch (ex: NumberFormatException) {
                                ex.printStackTrace()
                                55f
                            }

                            val matchScore = result.faceCompareResult!!.score.toFloat()
                            val matchScoreValue = matchScore.times(100)
                            logger.info("onSuccess rvTS compareAgentHistoricalPhotos thresholdValue $threshold")

                            // Here a scaled score at or above the threshold passes. For example,
                            // 0.6 becomes 60.0 and passes 55, while 0.5 becomes 50.0 and shows the
                            // retry alert with score 50.0.
                            if(matchScoreValue >= threshold){
                                session.setAgentLivevsHistoricalCompareScore(matchScoreValue.toString())
                                // On a pass, the agent selfie is compared next with the customer
                                // selfie id saved in preferences.
                                val customerSelfieId = PrefsManager.getInstance().getString("Customer selfi id","")
                                matchAgentWithCustomerPhoto(photoPath, customerSelfieId)
                            }else{
                                Thread.sleep(500L)
                                val retryMessage = getString(R.string.pos_permanent_photo_vs_live_photo_error_rv)
                                showAlvsAhMatchAlert(retryMessage,matchScoreValue.toString(),  RetryCallback {
                                    startSelfieCapture()
                                })
                            }
                        } else {
                            Thread.sleep(500L)
                            val retryMessage = getString(R.string.pos_permanent_photo_vs_live_photo_error_rv)
                            showAlvsAhMatchAlert(retryMessage,"-", RetryCallback {
                                startSelfieCapture()
                            })
                        }
                    } else {
                        Thread.sleep(500L)
                        val retryMessage = getString(R.string.pos_permanent_photo_vs_live_photo_error_rv)
                        showAlvsAhMatchAlert(retryMessage,"-",  RetryCallback {
                            startSelfieCapture()
                        })
                    }
                }
                override fun onError(error: TVDetectionError) {
                    viewModel.updateRetPermFaceCompareCount(session.trxnId)
                    val errorMessage = "${error.detailErrorCode}:${error.errorDescription}"
                    // The message is chosen by error code, with a half-second pause in every
                    // branch; code 1006 may override it below.
                    var retryMessage = when (error.errorCode) {
                        1001 -> {
                            Thread.sleep(500L)
                            getString(R.string.msg_internet_issue_with_ai)
                        }
                        1002 -> {
                            Thread.sleep(500L)
                            getString(R.string.msg_internet_issue_with_ai)
                        }
                        1003 -> {
                            Thread.sleep(500L)
                            "Unknown error,Kindly re-take"
                        }
                        else -> {
                            Thread.sleep(500L)
                            errorMessage
                        }
                    }
                    // Both branches show the same AH alert; the 1006 check only changes the
                    // message text.
                    if (error.errorCode == 1006 && error.detailErrorCode != null) {
                        retryMessage = if (error.detailErrorCode!!.contains("network_error")) {
                            getString(R.string.msg_internet_issue_with_ai)
                        } else {
                            errorMessage
                        }
                        showAlvsAhMatchAlert(retryMessage,"-",  RetryCallback {
                            startSelfieCapture()
                        })
                    } else {
                        showAlvsAhMatchAlert(retryMessage,"-", RetryCallback {
                            startSelfieCapture()
                        })
                    }
                }
                override fun onCanceled() {
                    Thread.sleep(500L)
                    showCancelDialog("compareAgentPhotos")
                }
            }
        )
    }

    /**
     * Compares the agent's live selfie with the customer's live selfie (type
     * CUST_LIVE_AGENT_LIVE). Both arguments are dereferenced with !!, so callers must pass
     * non-null ids.
     */
    private fun matchAgentWithCustomerPhoto(photoPath: String?, customerPhotoPath: String?) {
        matchType="CUST_LIVE_AGENT_LIVE"
        TrustVisionSDK.faceMatching(
            photoPath!!,
            customerPhotoPath!!,
            false,
            matchType,
            object : TVCapturingCallBack {
                override fun onSuccess(result: TVDetectionResult) {
                    // Counts one customer-versus-agent comparison for the transaction on both
                    // success and error.
                    viewModel.updateCustRetFaceCompareCount(session.trxnId)
                    val faceCompareResult = result.faceCompareResult
                    if (faceCompareResult?.matchResult != null) {
                        logger.info("onSuccess compareAgentVsCustomerPhoto " + faceCompareResult.matchResult)
                        faceCompareResult.matchResult?.let { matchResult ->
                        }
                        logger.info("onSuccess compareAgentVsCustomerPhoto score " + faceCompareResult.score)
                        if (result.faceCompareResult!!.matchResult.toString().equals("MATCHED",true)) {
                            val matchScore = result.faceCompareResult!!.score
                            val matchScoreValue = matchScore.toFloat().times(100)
                            val thresholdValue = smartUser.actCustomerFaceCompareScoreTs
                            // Any failure to parse the configured threshold, not only a format
                            // error, falls back to 37.
                            val threshold = try {
                                (thresholdValue.toFloat())
                            } catch (ex: Exception) {
                                37f
                            }
                            logger.info("onSuccess rvTS compareAgentVsCustomerPhoto thresholdValue $threshold")
                            // In this comparison, a score at or above the threshold is the retry
                            // path. A score below it records the history and ends the activity.
                            // The alert gets the score scaled by 100. For example, a score of
                            // 0.42 scales to 42.0, passes a default threshold of 37, and the
                            // alert shows 42.0.
                            if(matchScoreValue >= threshold){
                                val retryMessage = getString(R.string.cust_face_match_with_pos_live_Photo)
                                showClvsAlMatchAlert(retryMessage,matchScoreValue.toString(),  RetryCallback {
                                    startSelfieCapture()
                                })
                            } else {
                                // Records the match name, the scaled score as history and as the
                                // agent-versus-customer score, then keeps the selfie and ends the
                                // activity.
                                val session = HypervergeSession.getInstance()
                                session.setFaceMatchHistory(result.faceCompareResult!!.matchResult!!.name)
                                session.faceMatchScoreHistory = matchScoreValue.toString()
                                session.setAgentLivevsCustLiveCompareScore(matchScoreValue.toString())
                                if (liveImageUri != null) {
                                    liveImageUri?.let { uri -> copyImageToDevice(uri) }
                                }
                                clearLocalStorage()
                                finish()
                            }
                        } else {
                            // A result other than MATCHED records its name with a history score of
                            // "0" and ends the journey the same way, without a retry alert.
                            val session = HypervergeSession.getInstance()
                            session.setFaceMatchHistory(result.faceCompareResult!!.matchResult!!.name)
                            session.faceMatchScoreHistory = 0.toString()
                            if (liveImageUri != null) {
                                liveImageUri?.let { uri -> copyImageToDevice(uri) }
                            }
                            clearLocalStorage()
                            finish()
                        }
                    } else {
                        // With no match result at all, the activity finishes without writing to
                        // the session or clearing SDK storage.
                        finish()
                    }
                }
                override fun onError(error: TVDetectionError) {
                    viewModel.updateCustRetFaceCompareCount(session.trxnId)
                    val errorMessage = "${error.detailErrorCode}:${error.errorDescription}"
                    logger.info("onError compareHistoricalPhoto $errorMessage")
                    // Same code-to-message mapping as the other comparisons; every outcome shows
                    // the CLvsAL retry alert.
                    var retryMessage = when (error.errorCode) {
                        1001 -> {
                            Thread.sleep(500L)
                            getString(R.string.msg_internet_issue_with_ai)
                        }
                        1002 -> {
                            Thread.sleep(500L)
                            getString(R.string.msg_internet_issue_with_ai)
                        }
                        1003 -> {
                            Thread.sleep(500L)
                            "Unknown error,Kindly re-take"
                        }
                        else -> {
                            Thread.sleep(500L)
                            errorMessage
                        }
                    }
                    if (error.errorCode == 1006 && error.detailErrorCode != null) {
                        retryMessage = if (error.detailErrorCode!!.contains("network_error")) {
                            getString(R.string.msg_internet_issue_with_ai)
                        } else {
                            errorMessage
                        }
                        showClvsAlMatchAlert(retryMessage,"-", RetryCallback {
                            startSelfieCapture()
                        })
                    } else {
                        showClvsAlMatchAlert(retryMessage,"-", RetryCallback {
                            startSelfieCapture()
                        })
                    }
                }
                override fun onCanceled() {
                    Thread.sleep(500L)
                    // The tag "compareAgentCust" makes a confirmed cancel show the CLvsAL retry
                    // alert.
                    showCancelDialog("compareAgentCust")
                }
            }
        )
    }

    /**
     * Compares the customer selfie with the CAF image's upload id (type CUST_LIVE_CAF). There is
     * no threshold: any match result is stored and the activity ends. Both arguments are
     * dereferenced with !!, so callers must pass non-null ids.
     */
    private fun matchCustomerLiveWithCaf(photoPath: String?, customerPhotoPath: String?) {
        matchType="CUST_LIVE_CAF"
        TrustVisionSDK.faceMatching(
            photoPath!!,
            customerPhotoPath!!,
            false,
            matchType,
            object : TVCapturingCallBack {
                override fun onSuccess(result: TVDetectionResult) {
                    // This comparison updates the doc-capture count, on both success and error.
                    viewModel.updateDocCaptureCount(session.trxnId)

                    val faceCompareResult = result.faceCompareResult
                    if (faceCompareResult?.matchResult != null) {

                        logger.info("compareCustomerLiveVsCustomerCafPhoto Face Compare Result Value:" + faceCompareResult.matchResult)

                        faceCompareResult.matchResult?.let { matchResult ->
                        }

                        val faceM=faceCompareResult.matchResult!!.name
                        val matchScore = result.faceCompareResult!!.score
                        val matchScoreValue= matchScore.toFloat().times(100)

                        // When this runs after the document comparison, it overwrites the
                        // face-match name that startFaceMatching stored.
                        session.setFaceMatch(faceM)
                        session.setCustomerLiveVsCafCompareScore(matchScoreValue.toString())
                        liveImageUri?.let {
                            copyImageToDevice(it)
                        }
                        clearLocalStorage()
                        finish()
                    } else {
                        clearLocalStorage()
                        finish()
                    }
                }
                override fun onError(error: TVDetectionError) {
                    viewModel.updateDocCaptureCount(session.trxnId)
                    val errorMessage = "${error.detailErrorCode}:${error.errorDescription}"
                    // Errors map to messages as in the other comparisons, and every outcome shows
                    // the CvsCaf retry alert.
                    var retryMessage = when (error.errorCode) {
                        1001 -> {
                            Thread.sleep(500L)
                            getString(R.string.msg_internet_issue_with_ai)
                        }
                        1002 -> {
                            Thread.sleep(500L)
                            getString(R.string.msg_internet_issue_with_ai)
                        }
                        1003 -> {
                            Thread.sleep(500L)
                            "Unknown error,Kindly re-take"
                        }
                        else -> {
                            Thread.sleep(500L)
                            errorMessage
                        }
                    }
                    if (error.errorCode == 1006 && error.detailErrorCode != null) {
                        retryMessage = if (error.detailErrorCode!!.contains("network_error")) {
                            getString(R.string.msg_internet_issue_with_ai)
                        } else {
                            errorMessage
                        }
                        showCvsCafMatchAlert(retryMessage,"-", RetryCallback {
                            startSelfieCapture()
                        })
                    } else {
                        showCvsCafMatchAlert(retryMessage,"-", RetryCallback {
                            startSelfieCapture()
                        })
                    }
                }
                override fun onCanceled() {
                    Thread.sleep(500L)
                    // The tag "compareCustCaf" makes a confirmed cancel show the CvsCaf retry
                    // alert.
                    showCancelDialog("compareCustCaf")
                }
            }
        )
    }

    /**
     * Copies the file at filePath to the imagePath extra's location; a missing extra passes a null
     * destination to copyFile. It returns true in every case, and no caller in this class reads
     * the result.
     */
    private fun copyImageToDevice(filePath: String): Boolean {
        val source = File(filePath)
        val imageFile = imagePath?.let { File(it) }
        CameraFileUtils.copyFile(source, imageFile)
        return true
    }


}
