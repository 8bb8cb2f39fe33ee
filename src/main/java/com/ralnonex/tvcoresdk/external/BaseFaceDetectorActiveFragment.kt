/*
 * Runs the active (gesture) liveness flow on top of the base face detector fragment. It builds an
 * ActiveLivenessDetector from stepsToRandom, whose callbacks go through
 * activeLivenessDetectorListener to handleOnMoveToNextGesture and handleOnDetectionSuccess. These
 * post to fragmentMainHandler to update mActiveModeUIHelper, play sounds and hand images to the
 * presenter. Two mechanisms can abort an attempt: a face tracking listener with a warning count
 * and countdown timer, and a no-face streak counter configured in onCreate. Every abort goes
 * through reset, which clears local counters, cancels the timer and rebuilds the gesture UI.
 */
package com.ralnonex.tvcoresdk.external

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.ralnonex.apisdk.data.TVClientSettings
import com.ralnonex.apisdk.data.TVEmptyException
import com.ralnonex.apisdk.utils.Log
import com.ralnonex.tvcoresdk.R
import com.ralnonex.tvcoresdk.internal.ActiveLivenessDetector
import com.ralnonex.tvcoresdk.internal.DetectionListener
import com.ralnonex.tvcoresdk.internal.TrackingListener
import com.ralnonex.tvcoresdk.internal.TrackingMetadata
import com.ralnonex.tvcoresdk.internal.TrackingMetadata.SdkLogs
import com.ralnonex.tvcoresdk.internal.TrackingMetadata.SdkLogs.TrackingFrame
import java.text.DecimalFormat

abstract class BaseFaceDetectorActiveFragment : BaseFaceDetectorFragment<ActiveLivenessDetector>() {
    override fun getLayoutResId(): Int = R.layout.tv_fragment_active_face_detector

    /**
     * Read in onCreate. When it is null, initFaceTracking and setupTerminateIfNoFace fall back to
     * local configuration and Constant defaults.
     */
    private var activeLivenessConfigByServer: TVClientSettings.SDKSettings.ActiveLivenessSettings? = null

    /**
     * Created in setupView. Most handlers dereference it with !!, so they must not run before
     * setupView.
     */
    protected var mActiveModeUIHelper: BaseLivenessActiveModeUIHelper? = null

    // Gesture step codes handed to the liveness detector for random ordering
    protected open val stepsToRandom: ArrayList<Int> = arrayListOf(7, 8, 5, 6)
    /**
     * Warnings shown since the last reset. onWarning compares it with
     * livenessDetector.warningLimit, and reset sets it back to 0.
     */
    internal var numberOfFaceTrackingWarning = 0

    /**
     * Consecutive FACE_NOT_FOUND failures. A valid face or a reset clears it.
     */
    private var numberOfNoFaceFrameConsecutively = 0
    /**
     * Int.MAX_VALUE keeps the frame condition unreachable until setupTerminateIfNoFace overwrites
     * it.
     */
    private var maxNoFaceFrame = Int.MAX_VALUE
    private var maxIntervalTimeMs = 0
    private var shouldTerminateIfNoFace = false
    /**
     * -1 means no current no-face streak. Otherwise it holds the wall-clock ms of the streak's
     * first failure.
     */
    private var firstNoFaceTime: Long = -1

    /**
     * Returns false, so restartLivenessDetection sets the score view to GONE and initFaceTracking
     * leaves it untouched.
     */
    private fun shouldShowTrackingScore(): Boolean {
        return false
    }

    /**
     * Throws if the detector is null or has no steps.
     */
    val firstDetectionType: FaceDetectionType
        get() = livenessDetector!!.allSteps[0]

    override fun getLivenessDetector(context: Context): ActiveLivenessDetector {
        return ActiveLivenessDetector(tvActivity!!, stepsToRandom)
    }

    /**
     * Clears old selfie frames, starts the flow countdown and recording when configured, then
     * plays the first step's sound, starts the UI helper and reports the current gesture type to
     * the presenter.
     */
    override fun onFirstValidFaceDetected() {
        Log.i(TAG, "onFirstValidFaceDetected")
        if (configDecider.shouldSaveSelfieFrames) {
            this.clearSavedFrames(listOf(BaseDetectionFragment.FrameTag.SELFIE), true)
        }

        if (configDecider.shouldLimitTimeLivenessCheck) {
            this.startFlowCountdownTimer()
        }

        if (this.readyToRecordVideoForUploading()) {
            this.startFrameProcessor()
            startRecordNewVideo()
        }

        soundPlayer!!.playSound(mActiveModeUIHelper!!.getSoundID(livenessDetector!!.allSteps[0]))
        mActiveModeUIHelper!!.start()
        presenter.onFirstValidFaceDetected(livenessDetector?.getCurrentStep()?.toGestureType())
    }

    @Throws(TVEmptyException::class)
    override fun setupView() {
        super.setupView()
        mActiveModeUIHelper = getActiveModeUIHelper(this.viewContext, livenessLayoutGesture)
        mActiveModeUIHelper!!.setSteps(livenessDetector!!.allSteps)
    }

    /**
     * Only FACE_NOT_FOUND failures feed the no-face counter, and only when termination is enabled.
     */
    override fun handleOnDetectionFailed(invalidType: LivenessDetectorInvalidType?) {
        changeCameraBackground(MaskView.Type.ERROR)
        this.showErrorMessage(
            getErrorMessageResIdByInvalidType(invalidType),
            false,
            BaseDetectionFragment.ERROR_MIN_SHOW_TIME_SHORT
        )

        if(shouldTerminateIfNoFace && invalidType == LivenessDetectorInvalidType.FACE_NOT_FOUND)
            handleNoFaceTerminationIfNeeded()
    }

    /**
     * Progress UI is posted at once. The new gesture's sound waits 1000 ms, so it plays after the
     * well-done sound from onActiveLivenessMovedToNextStep. The finished/stopped check is repeated
     * inside the delay because the flow may end in between.
     */
    protected open fun handleOnMoveToNextGesture(type: FaceDetectionType,
                                                 selfieImage: SelfieImage) {
        if (!isFinishedActiveLivenessDetection && !isStopped) {
            fragmentMainHandler.post { onActiveLivenessMovedToNextStep(selfieImage, livenessDetector!!.progress) }
        }
        fragmentMainHandler.postDelayed({
            if (!isFinishedActiveLivenessDetection && !isStopped) {
                soundPlayer?.playSound(mActiveModeUIHelper!!.getSoundID(type))
            }
        }, 1000)
    }

    /**
     * With encryption on, success handling waits until dispatchGroup reports completion. This
     * needs dispatchGroup to be non-null once runEncryptImage has started.
     */
    protected open fun handleOnDetectionSuccess(selfieImage: SelfieImage, trackingFrames: List<TrackingFrame>?) {
        if (shouldEncryptImage()) {
            runEncryptImage(selfieImage)
            dispatchGroup!!.setTaskGroupListener(object : TaskGroup.TaskGroupListener {
                override fun onCompleted() {
                    executeDetectionSuccess(selfieImage, trackingFrames)
                }
            })
        } else {
            executeDetectionSuccess(selfieImage, trackingFrames)
        }
    }

    /**
     * Seeing a valid face ends any no-face streak.
     */
    override fun handleOnValidFaceDetected(faceBitmap: Bitmap) {
        resetNumberOfNoFaceFramesConsecutively()
        changeCameraBackground(MaskView.Type.SUCCESS)
    }

    private fun resetNumberOfNoFaceFramesConsecutively() {
        this.numberOfNoFaceFrameConsecutively = 0
        this.firstNoFaceTime = -1
    }

    /**
     * Resets only when both the frame count and the elapsed time exceed their limits. Example with
     * maxNoFaceFrame 5 and maxIntervalTimeMs 2000: failures one to five raise the count to 5. A
     * sixth or later failure resets with NO_FACE only if more than 2000 ms have passed since the
     * first; otherwise it keeps counting.
     */
    private fun handleNoFaceTerminationIfNeeded(){
        if(shouldTerminateIfNoFace && isStartedHandleValidFaceDetected){
            val isNoFaceFramesMoreThanMaxIntervalTime: Boolean

            val currentTimeMs = System.currentTimeMillis()
            // The first failure of a streak only records its time, so it can never terminate on
            // its own.
            isNoFaceFramesMoreThanMaxIntervalTime = if(firstNoFaceTime < 0) {
                firstNoFaceTime = currentTimeMs
                false
            } else
                currentTimeMs - firstNoFaceTime > maxIntervalTimeMs

            if (numberOfNoFaceFrameConsecutively >= this.maxNoFaceFrame && isNoFaceFramesMoreThanMaxIntervalTime)
                reset(BaseFaceDetectorFragment.ResetReason.NO_FACE)
            else
                this.numberOfNoFaceFrameConsecutively++
        }
    }

    /**
     * Runs on the main handler. isFinishedActiveLivenessDetection is set before the success
     * callback, so success or gesture runnables arriving later are ignored. Null trackingFrames
     * leave verifyLivenessMetadata as it was. Otherwise the frames are copied into new metadata.
     */
    private fun executeDetectionSuccess(selfieImage: SelfieImage, trackingFrames: List<TrackingFrame>?) {
        fragmentMainHandler.post {
            if (!isStopped && !isFinishedActiveLivenessDetection) {
                Log.e(TAG, "#onDetectionSuccess uploadImage")
                if (trackingFrames != null) {
                    verifyLivenessMetadata = TrackingMetadata()
                    verifyLivenessMetadata!!.sdkLogs = SdkLogs(ArrayList(trackingFrames))
                }
                isFinishedActiveLivenessDetection = true
                onActiveLivenessDetectionSucceed(selfieImage)
                // After 1000 ms, if still attached, recording stops, the message clears with
                // AlertCode.NONE, and capture starts if needed.
                fragmentMainHandler.postDelayed({
                    if (isAdded) {
                        Log.e(TAG, "#onDetectionSuccess finishCurrentStep")
                        stopRecordVideo()
                        showErrorMessage(BaseFaceDetectorFragment.AlertCode.NONE, true, BaseDetectionFragment.ERROR_MIN_SHOW_TIME_SHORT)
                        this.startCaptureIfNeeded()
                    }
                }, 1000)
            }
        }
    }

    /**
     * Encryption is started here but not awaited. Requires gestureImage and its image to be
     * non-null. The gesture type sent to the presenter is whatever the detector reports as current
     * when this runs.
     */
    protected open fun onActiveLivenessMovedToNextStep(selfieImage: SelfieImage, progress: Float) {
        if (shouldEncryptImage()) {
            runEncryptImage(selfieImage)
        }
        this.playFinishCurrentStep()
        val image = selfieImage.gestureImage!!.image!!
        mActiveModeUIHelper!!.finishCurrentStep(image)

        val type = livenessDetector!!.getCurrentStep()
        presenter.onNewImageTaken(selfieImage, type?.toGestureType())
    }

    /**
     * The final frontal image goes to the presenter with a null gesture type. Cancelling the
     * tracking timer keeps it from firing onFailed after success.
     */
    protected open fun onActiveLivenessDetectionSucceed(selfieImage: SelfieImage) {
        presenter.onNewImageTaken(selfieImage, null)
        val image = selfieImage.frontalImage!!.image!!
        mActiveModeUIHelper!!.finishCurrentStep(image)
        if (faceTrackingCountDownTimer != null) {
            faceTrackingCountDownTimer!!.cancel()
        }

        this.playFinishCurrentStep()
    }

    /**
     * Falls back to the tv_face_mask sound when the detector has no current step.
     */
    protected open fun playCurrentSound() {
        if (livenessDetector!!.getCurrentStep() != null) {
            soundPlayer!!.playSound(mActiveModeUIHelper!!.getSoundID(livenessDetector!!.getCurrentStep()!!))
        } else {
            soundPlayer!!.playSound(R.raw.tv_face_mask)
        }
    }

    protected open fun playFinishCurrentStep() {
        soundPlayer!!.playSound(R.raw.tv_well_done)
    }

    override fun restartLivenessDetection() {
        super.restartLivenessDetection()
        tvFaceTrackingScore?.let {
            it.visibility = if (shouldShowTrackingScore()) View.INVISIBLE else View.GONE
        }
    }

    /**
     * Counters and timer are cleared before super.reset. The timer is cancelled but kept, so
     * handleFaceTrackingMaxIntervalTime reuses it. The gesture UI is rebuilt afterwards from the
     * steps as they stand after super.reset.
     */
    override fun reset(resetReason: BaseFaceDetectorFragment.ResetReason) {
        this.resetNumberOfNoFaceFramesConsecutively()
        numberOfFaceTrackingWarning = 0
        if (faceTrackingCountDownTimer != null) {
            faceTrackingCountDownTimer!!.cancel()
        }

        super.reset(resetReason)
        this.resetGestureUI(resetReason)
    }

    /**
     * Skipped silently if the UI helper or detector does not exist yet.
     */
    protected open fun resetGestureUI(resetReason: BaseFaceDetectorFragment.ResetReason) {
        if (mActiveModeUIHelper != null && livenessDetector != null) {
            mActiveModeUIHelper!!.reset()
            mActiveModeUIHelper!!.setSteps(livenessDetector!!.allSteps)
        }
    }

    override fun onAnimationEndImpl() {
        super.onAnimationEndImpl()
        showLoading(true)
    }

    /**
     * The detection listener is attached after tracking is configured.
     */
    override fun initFaceDetector() {
        super.initFaceDetector()
        initFaceTracking()
        livenessDetector!!.setDetectionListener(activeLivenessDetectorListener)
    }

    private fun initFaceTracking() {
        if (shouldShowTrackingScore()) {
            tvFaceTrackingScore?.let {
                it.visibility = View.INVISIBLE
            }
        }

        // Enabled server settings win and pass their thresholds to configure. Otherwise the local
        // flag only attaches the listener. With neither, no tracking listener is set.
        val faceTrackingSetting = activeLivenessConfigByServer?.faceTrackingSetting

        if (faceTrackingSetting?.isEnable == true)
            livenessDetector!!.configure(faceTrackingSetting.warningThreshold, faceTrackingSetting.terminateThreshold,
                faceTrackingSetting.maxWarningTime, faceTrackingSetting.limitFor, faceTrackingListener)
        else if (configurationByLocal.useFaceTracking)
            livenessDetector!!.setTrackingListener(faceTrackingListener)
    }

    /**
     * Callbacks that touch UI or call reset post to fragmentMainHandler first.
     */
    private val faceTrackingListener: TrackingListener =
        object : TrackingListener {
            override fun onStart() {
                handleFaceTrackingMaxIntervalTime()
            }

            override fun onScore(score: Double) {
            }

            // Each warning up to warningLimit shows a long message. The first warning beyond it
            // resets with FACE_TRACKING_WARNING. With warningLimit 2, warnings one and two are
            // shown and the third resets.
            override fun onWarning() {
                fragmentMainHandler.post(Runnable {
                    if (synchronized(processorLock) { isStopped }) return@Runnable
                    if (numberOfFaceTrackingWarning < livenessDetector!!.warningLimit) {
                        numberOfFaceTrackingWarning++
                        showErrorMessage(
                            BaseFaceDetectorFragment.AlertCode.FACE_TRACKING_WARNING, true, BaseDetectionFragment.ERROR_MIN_SHOW_TIME_LONG
                        )
                        Log.i(TAG, "#onWarning numberOfFaceTrackingWarning : $numberOfFaceTrackingWarning")
                    } else {
                        reset(
                            BaseFaceDetectorFragment.ResetReason.FACE_TRACKING_WARNING
                        )
                    }
                })
            }

            override fun onFailed() {
                fragmentMainHandler.post(Runnable {
                    // The isStopped check and the reset both run while processorLock is held.
                    synchronized(processorLock) {
                        if (!isStopped) reset(
                            BaseFaceDetectorFragment.ResetReason.FACE_TRACKING_TERMINATE
                        )
                    }
                })
            }

            override fun onPassed() {
            }

            // Each onStart restarts a single timer from its full faceTrackingMaxInterval. Interval
            // and tick length are equal and onTick is empty. If no new onStart arrives before it
            // finishes, onFinish calls onFailed, which resets with FACE_TRACKING_TERMINATE. The
            // timer is created lazily once and then reused.
            private fun handleFaceTrackingMaxIntervalTime() {
                // Inside the CountDownTimer, this would mean the timer, so the listener is
                // captured as self.
                val self = this
                fragmentMainHandler.post(Runnable {
                    if (faceTrackingCountDownTimer == null) {
                        faceTrackingCountDownTimer = object : CountDownTimer(
                            configDecider.faceTrackingMaxInterval.toLong(),
                            configDecider.faceTrackingMaxInterval.toLong()
                        ) {
                            override fun onTick(millisUntilFinished: Long) {}
                            override fun onFinish() {
                                Log.e(TAG, "terminate because handleFaceTrackingMaxIntervalTime")
                                self.onFailed()
                            }
                        }
                    } else {
                        faceTrackingCountDownTimer!!.cancel()
                    }
                    faceTrackingCountDownTimer!!.start()
                })
            }

            private fun showTrackingScore(fragment: BaseFaceDetectorFragment<*>, score: Double) {
                fragment.tvFaceTrackingScore?.let {
                    it.visibility = View.VISIBLE
                }
                // Uses the default locale, grouping and up to six fraction digits: 1234.5 becomes
                // "1,234.5" with a comma-grouping locale.
                val scoreStr = DecimalFormat("#,###,###.######").format(score).toString()
                fragment.tvFaceTrackingScore?.let {
                    it.text = "Tracking score: $scoreStr"
                }
            }
        }

    /**
     * A frontal image is required only at step index 2, and only while the presenter holds none.
     */
    override fun mustHasFrontalImage(): Boolean {
        return (livenessDetector!!.currentStepIndex == 2
                && presenter.countNumOfFrontalImage() < 1)
    }

    override fun onCameraCapturedPicture(image: SelfieImage?) {
        presenter.onNewImageTaken(image, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Server settings must be loaded before setupTerminateIfNoFace reads them.
        activeLivenessConfigByServer = configDecider.serverActiveLivenessSettings
        setupTerminateIfNoFace()
    }

    /**
     * Server settings, when present, override all three values even if their isEnable is false.
     * Otherwise the local flag is combined with Constant defaults.
     */
    private fun setupTerminateIfNoFace(){
        val terminateOnNoFaceSettings = activeLivenessConfigByServer?.terminateIfNoFaceSettings

        if(terminateOnNoFaceSettings != null) {
            this.shouldTerminateIfNoFace = terminateOnNoFaceSettings.isEnable
            this.maxNoFaceFrame = terminateOnNoFaceSettings.maxInvalidFrame
            this.maxIntervalTimeMs = terminateOnNoFaceSettings.maxIntervalTimeMs
        } else {
            this.shouldTerminateIfNoFace = configurationByLocal.shouldTerminateIfNoFace
            this.maxNoFaceFrame = Constant.MAX_NO_FACE_FRAME_DEFAULT
            this.maxIntervalTimeMs = Constant.MAX_TIME_MS_ALLOW_NO_FACE
        }
    }

    private val activeLivenessDetectorListener: DetectionListener =
        object : DetectionListener {
            // Draws the landmark overlay only when DEBUGGING_LANDMARK is true, and it is false in
            // the companion.
            override fun onFaceLandmarkDetected(faceBitmap: Bitmap, points: Array<PointF>, rect: RectF?) {
                if (DEBUGGING_LANDMARK) {
                    updateViewBitmap(faceBitmap, points, rect)
                }
            }

            override fun onDetectionSuccess(selfieImage: SelfieImage, trackingFrames: List<TrackingFrame>?) {
                this@BaseFaceDetectorActiveFragment.handleOnDetectionSuccess(selfieImage, trackingFrames)
            }

            override fun onMovedToNextGesture(currentType: FaceDetectionType,
                                              selfieImage: SelfieImage) {
                this@BaseFaceDetectorActiveFragment.handleOnMoveToNextGesture(currentType, selfieImage)
            }

            // Sets faceBitmap on the view, then draws onto that same bitmap in place. Each point
            // is scaled by bitmap size / 128, so x = 64 on a 256-wide bitmap is drawn at 128.
            // Requires rect to be non-null.
            private fun updateViewBitmap(faceBitmap: Bitmap, points: Array<PointF>, rect: RectF?) {
                val fragment = this@BaseFaceDetectorActiveFragment
                fragment.cameraBGImageView?.setImageBitmap(faceBitmap)

                val canvas = Canvas(faceBitmap)
                val paint = Paint()
                paint.isAntiAlias = true
                paint.color = Color.BLUE
                for (point in points) {
                    canvas.drawCircle(point.x * faceBitmap.width / 128, point.y * faceBitmap.height / 128, 2f, paint)
                }

                val strokePaint = Paint()
                strokePaint.style = Paint.Style.STROKE
                paint.color = Color.BLUE
                canvas.drawRect(rect!!, strokePaint)
            }
        }

    companion object {
        private const val DEBUGGING_LANDMARK = false
        /**
         * Logging tag shared by this class and its listeners.
         */
        internal val TAG = BaseFaceDetectorActiveFragment::class.java.simpleName

        private const val TIME_USER_NEED_TO_TURN_THEIR_FACE_FRONTAL = 1000
    }
}
