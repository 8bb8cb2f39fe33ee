/*
 * Runs a capture session inside one activity. startTrustVisionSDK parks the configuration and
 * callback in the companion, then launches the activity; onCreate moves the configuration into the
 * shared TVSessionState and calls doNext. doNext takes one step at a time from the shared queue
 * and opens its screen through abstract methods that subclasses implement. When the queue is
 * empty, the server may first be asked to read the card from the uploaded images; after that,
 * checkFinish builds the result from the session and finishDetection hands it to the callback
 * exactly once and closes the activity. All screens share one container, frame_layout.
 */
package com.ralnonex.tvcoresdk.external

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ralnonex.apisdk.TVApi
import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.apisdk.data.TVCallback
import com.ralnonex.apisdk.data.TVCardInfoResponse
import com.ralnonex.apisdk.data.TVSyncCardInfoRequest
import com.ralnonex.apisdk.data.TVSyncFile
import com.ralnonex.tvcoresdk.R
import com.ralnonex.tvcoresdk.internal.TVSessionState
import okhttp3.Call

/**
 * The capture activity's frame: it runs the configuration's steps one screen at a time, has the
 * captured card read by the server, and hands the result to the host app's callback.
 */
abstract class BaseTrustVisionActivity : AppCompatActivity() {

    companion object {
        /**
         * Static, so the values outlive the static start call and are picked up by the new
         * activity's onCreate; the callback is cleared once a result or a cancel is delivered.
         */
        private var pendingCallback: TVCapturingCallBack? = null
        private var pendingConfiguration: TVSDKConfiguration? = null

        /** Opens the capture activity, which sets the session up for the configuration. */
        @JvmStatic
        fun startTrustVisionSDK(activity: Activity, intent: Intent, configuration: TVSDKConfiguration?, callBack: TVCapturingCallBack) {
            // A new session; the host app's own requests (uploads it starts beside the capture) go on.
            TVSessionState.resetSession(mutableListOf())
            // A null configuration becomes a Builder-default one.
            pendingConfiguration = configuration ?: TVSDKConfiguration.Builder().build()
            pendingCallback = callBack
            activity.startActivity(intent)
        }
    }

    /**
     * Requests started for this screen are kept here so onDestroy can cancel the ones still
     * running.
     */
    val apiCalls: MutableList<Call> = mutableListOf()

    /**
     * Read from TVSessionState on each access, so these getters reflect whatever session
     * startTrustVisionSDK reset.
     */
    internal val mSession: DetectionSession
        get() = TVSessionState.session

    val configurationByHostApp: TVSDKConfiguration
        get() = TVSessionState.configuration

    /**
     * Becomes null after finishDetection or a cancel at the root screen.
     */
    val callback: TVCapturingCallBack?
        get() = pendingCallback

    /**
     * While true, checkFinish will not build a success result, so the flow waits for the card-read
     * response; isFinished makes a second finish or cancel do nothing.
     */
    private var isReadingCardInfo = false
    private var isFinished = false

    abstract fun goToScanningScreen()

    abstract fun startLivenessDetection()

    abstract fun startCaptureID(isBackSide: Boolean)

    abstract fun onReceivedCardInfoFromServer(data: TVCardInfoResponse)

    abstract fun finishDetectionSpecializedForClient(builder: TVDetectionResult.DetectionResultBuilder)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trustvision)
        // Only on first creation: after recreation the session already holds the configuration and
        // fragments are restored, and calling doNext again would consume another step.
        if (savedInstanceState == null) {
            TVSessionState.setConfiguration(pendingConfiguration ?: TVSDKConfiguration.Builder().build())
            mSession.imageUploadTag = intent.getStringExtra("imageUploadTag")
            doNext()
        }
    }

    /** Opens the next step's screen; after the last one the card is read, then the flow ends. */
    fun doNext() {
        // poll removes the head, so each call advances exactly one step; a null or empty queue
        // gives null.
        when (TVSessionState.stepQueue?.poll()) {
            TVSDKConfiguration.TVStep.FRONT_CARD -> startCaptureID(false)
            TVSDKConfiguration.TVStep.BACK_CARD -> startCaptureID(true)
            TVSDKConfiguration.TVStep.SELFIE -> startLivenessDetection()
            TVSDKConfiguration.TVStep.SCANNING -> goToScanningScreen()
            null -> if (shouldReadCardInfo()) readCardInfo() else checkFinish()
        }
    }

    /**
     * Card info is read only when a card type is set, the mode is not ID-capture-only, no card
     * info is already in the session, and at least one captured side has a server image id.
     */
    private fun shouldReadCardInfo(): Boolean =
        configurationByHostApp.cardType != null && !configurationByHostApp.isIdCaptureOnlyMode &&
                mSession.cardInfoBuilder == null &&
                (TVImageClass.hasId(mSession.frontCardImage) || TVImageClass.hasId(mSession.backCardImage))

    private fun readCardInfo() {
        // The flag is raised before anything else so that a checkFinish triggered in the meantime
        // cannot end the flow before the response arrives.
        setReadingCardInfo(true)
        goToScanningScreen()
        val request = TVSyncCardInfoRequest()
        request.setCardType(configurationByHostApp.cardType?.cardId)
        // Front comes before back, so if only the back has an id it is sent as image1; with only
        // the front, image2 is left unset.
        val images = listOfNotNull(mSession.frontCardImage, mSession.backCardImage).filter { TVImageClass.hasId(it) }
        request.setImage1(TVSyncFile.createByIdAndLabel(images[0].imageId, images[0].label))
        if (images.size > 1) request.setImage2(TVSyncFile.createByIdAndLabel(images[1].imageId, images[1].label))
        try {
            // Both callbacks hop to the UI thread with runOnUiThread before touching screens or
            // finishing the activity.
            TVApi.getInstance().syncReadIdCardInfo(request, object : TVCallback<TVCardInfoResponse> {
                override fun onSuccess(data: TVCardInfoResponse) {
                    runOnUiThread { onReceivedCardInfoFromServer(data) }
                }

                override fun onError(errors: List<TVApiError>) {
                    // Only the first error is kept; clearing the flag then runs checkFinish, which
                    // sees the error and ends the flow with it.
                    mSession.error = TVDetectionError(errors[0])
                    runOnUiThread { setReadingCardInfo(false) }
                }
            })
        } catch (e: Exception) {
            // A failure while building or sending the request ends the flow with the generic 1006
            // error.
            handleUnexpectedException(e)
        }
    }

    fun setReadingCardInfo(reading: Boolean) {
        isReadingCardInfo = reading
        // Clearing the flag re-checks the end conditions, so the result goes out once the card
        // read is done.
        if (!reading) checkFinish()
    }

    /** Ends the flow with the session's error, or with its result once no step is left. */
    fun checkFinish() {
        // A session error ends the flow at once, even with steps still queued.
        val error = mSession.error
        if (error != null) {
            finishDetection(TVDetectionResult(error))
        } else if (!isReadingCardInfo && TVSessionState.stepQueue.isNullOrEmpty()) {
            val builder = TVDetectionResult.DetectionResultBuilder()
                .setCardType(configurationByHostApp.cardType)
                .setActionMode(configurationByHostApp.actionMode)
                .setFrontCardImage(mSession.frontCardImage)
                .setBackCardImage(mSession.backCardImage)
                .setFrontIdQr(mSession.frontIdQr)
                .setBackIdQr(mSession.backIdQr)
                .setCardInfoResult(mSession.cardInfoBuilder?.build())
                .setLivenessResult(mSession.livenessBuilder?.build())
                .setSelfieSanityResult(mSession.selfieSanityBuilder?.build())
                .setIdSanityResult(mSession.idSanityBuilder?.build())
                .setIdTamperingResult(mSession.idTamperingBuilder?.build())
                .setSelfieImages(mSession.selfieImages)
                .setSelfieVideos(mSession.selfieVideos)
                .setLivenessMetadata(mSession.livenessMetadata)
                .setCroppedCardFrontImageId(mSession.croppedCardFrontImageId)
                .setCroppedCardBackImageId(mSession.croppedCardBackImageId)
            // The cards a non-AI capture detected (IDCardDetectorPresenter keeps them in the session).
            mSession.detectIDCardResult?.let { builder.setDetectIDCardsResult(it) }
            // Subclasses add their own fields to the builder before the result is built.
            finishDetectionSpecializedForClient(builder)
            finishDetection(builder.build())
        }
    }

    fun finishDetection(result: TVDetectionResult) {
        // Guards against a second delivery, for example an error callback arriving after a
        // back-press cancel.
        if (isFinished) return
        isFinished = true
        // The callback is taken and cleared before it is called, so any call made during delivery
        // finds it null.
        val callBack = pendingCallback
        pendingCallback = null
        val error = result.error
        if (error != null) callBack?.onError(error) else callBack?.onSuccess(result)
        finish()
    }

    fun handleUnexpectedException(e: Throwable) {
        Log.e("TrustVisionActivity", "unexpected error", e)
        finishDetection(TVDetectionResult(TVDetectionError(1006, "unexpected_error", e.message)))
    }

    fun handleBackPressed() {
        // Back first pops this activity's own fragment stack; the session is cancelled only at the
        // root screen.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            // Setting isFinished here makes any later finishDetection a no-op, so the host sees
            // only onCanceled.
            isFinished = true
            pendingCallback?.onCanceled()
            pendingCallback = null
            finish()
        }
    }

    override fun onBackPressed() {
        val current = supportFragmentManager.findFragmentById(R.id.frame_layout)
        // A BaseFragment in the container handles back itself; anything else falls back to
        // handleBackPressed.
        if (current is BaseFragment) current.onBackPressed() else handleBackPressed()
    }

    /** Pictures picked from the gallery come back here; the screen that asked for them gets them. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(R.id.frame_layout)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Cancels requests still running so their responses are not handled after the activity is
        // gone.
        apiCalls.forEach { it.cancel() }
        super.onDestroy()
    }

    fun commitAddFragment(fragment: Fragment) {
        // commitAllowingStateLoss lets a transaction run after the state is saved, for instance
        // from a network callback, without IllegalStateException; the change can then be lost if
        // the activity is restored.
        supportFragmentManager.beginTransaction().add(R.id.frame_layout, fragment).commitAllowingStateLoss()
    }

    fun commitReplaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.frame_layout, fragment).commitAllowingStateLoss()
    }

    fun commitReplaceAddToBackStackFragment(fragment: Fragment) {
        // The back-stack entry lets handleBackPressed pop back to the previous screen.
        supportFragmentManager.beginTransaction().replace(R.id.frame_layout, fragment).addToBackStack(null)
            .commitAllowingStateLoss()
    }

    fun clearFragments() {
        // Passing null with INCLUSIVE pops every entry, leaving the back stack empty.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
