/*
 * Runs the camera side of a selfie liveness flow. Preview frames go to a liveness detector, whose
 * callbacks are moved to the main thread for subclasses to handle. Once capture starts, a timer
 * takes square picture snapshots, and a progress animation and optional video recording run
 * alongside it. The presenter decides when the flow is finished, and then the remaining saved
 * frames are shipped. Volatile flags, checked under processorLock, coordinate the camera worker
 * threads with the main thread. reset stops everything and, for some reasons, schedules
 * restartLivenessDetection; onResume restarts the flow and onStop resets it.
 */
package com.ralnonex.tvcoresdk.external

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.common.util.CollectionUtils
import com.otaliastudios.cameraview.BitmapCallback
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor
import com.otaliastudios.cameraview.size.AspectRatio
import com.otaliastudios.cameraview.size.SizeSelectors
import com.ralnonex.apisdk.data.TVEmptyException
import com.ralnonex.apisdk.utils.Log
import com.ralnonex.tvcoresdk.R
import com.ralnonex.tvcoresdk.internal.FaceDetectorListener
import com.ralnonex.tvcoresdk.internal.FrameBitmapConverter
import com.ralnonex.tvcoresdk.internal.LivenessDetector
import com.ralnonex.tvcoresdk.internal.SoundPlayer
import com.ralnonex.tvcoresdk.internal.TVFileUtils
import com.ralnonex.tvcoresdk.internal.TrackingMetadata
import java.util.Locale
import kotlin.math.min

/**
 * T is the concrete detector type returned by getLivenessDetector; subclasses supply the
 * presenter, the confirmation fragment and the reactions to valid and invalid faces.
 */
abstract class BaseFaceDetectorFragment<T : LivenessDetector> :
    BaseDetectionFragment(), BaseFaceDetectorView {
    /**
     * Assigned in setUpCameraSide and toggled by the switch button; reading it before
     * setUpCameraSide has assigned it throws.
     */
    override lateinit var cameraSide: CameraSide
    /**
     * Stays null if initFaceDetector fails inside setupView; restartLivenessDetection then returns
     * early, so no frames are ever analysed.
     */
    protected var livenessDetector: T? = null
    private var mProgressAnimation: BaseCircleProgressBar.CircleProgressBarAnimation? = null
    protected var soundPlayer: SoundPlayer? = null

    /**
     * Set first in reset and cleared last in restartLivenessDetection, so frames and valid-face
     * callbacks arriving in between are dropped.
     */
    @Volatile
    override var isStopped = false

    /**
     * Flipped to true once per flow on the first valid face, and cleared again by reset; frame
     * saving and video-upload readiness both depend on it.
     */
    @Volatile
    protected var isStartedHandleValidFaceDetected = false

    /**
     * True at creation and after every reset, and cleared DELAY_DETECTION_TIME (2000 ms) after a
     * restart; while it is true, frames are skipped and detection failures are not shown.
     */
    @Volatile
    private var isDelayingTimeOnStart = true
    protected var cameraBGImageView: ImageView? = null
    protected var ivMaskViewFocus: ImageView? = null
    protected var circleProgressBar: BaseCircleProgressBar? = null

    protected var progressBar: BaseLoadingProgressBar? = null
    override var isFinishedCapturingAnimation = false
    internal var tvFaceTrackingScore: TextView? = null
    protected var tvCapturingCountdown: TextView? = null
    protected var tvLivenessError: TextView? = null
    protected var livenessLayoutGesture: RelativeLayout? = null
    protected var switchCameraButton: ImageView? = null
    protected var tvTitle: TextView? = null
    protected var faceTrackingCountDownTimer: CountDownTimer? = null
    protected var tvFlowCountDownTimer: TextView? = null
    protected var tvTradeMark: TextView? = null

    /**
     * Set when capture starts so the preview processor stops analysing frames while pictures are
     * being taken; cleared only by reset.
     */
    @Volatile
    private var isCapturing = false

    /**
     * Keeps frames from overlapping: a frame that finds it true is skipped instead of being
     * queued.
     */
    @Volatile
    protected var isLivenessDetecting = false

    /**
     * Checked by the frame processor and the valid-face callback; it is only set back to false in
     * reset.
     */
    @Volatile
    protected var isFinishedActiveLivenessDetection = false
    /**
     * Created once on the first startFlowCountdownTimer call and reused afterwards; it is
     * cancelled when capture starts and on reset.
     */
    private var flowTimeoutTimer: CountDownTimer? = null
    /**
     * Replaced on each capturePictureFollowingTimer call; reset cancels the current instance.
     */
    private var mCapturingCountdown: CountDownTimer? = null
    private var timeForDebug: Long = 0

    @Volatile
    override var isVideoTaken = false
    /**
     * Created only when image encryption is configured; otherwise runEncryptImage passes null.
     */
    protected var dispatchGroup: TaskGroup? = null
    override var verifyLivenessMetadata: TrackingMetadata? = null
    /**
     * Called on the camera's frame executors, which setUpCameraView configures as 2 threads with a
     * pool of 3 frames.
     */
    protected val previewFrameProcessor: FrameProcessor = object : FrameProcessor {
        override fun process(frame: Frame) {
            // Only one frame is analysed at a time, and only while the detector is ready and idle.
            synchronized(processorLock) {
                if (isFinishedActiveLivenessDetection || isStopped
                    || isCapturing || isLivenessDetecting || !livenessDetector!!.isReady()
                    || isDelayingTimeOnStart
                ) {
                    return
                } else {
                    isLivenessDetecting = true
                }
            }
            TVCommonUtils.logFrameI(TAG, "currentProcessor PREVIEW")
            // 400x400 matches the minimum preview size chosen in setUpCameraView.
            val bitmap =
                FrameBitmapConverter.toBitmap(frame, cameraSide, 400, 400)
            // The index advances only for frames that may be saved, so it counts eligible frames
            // rather than all frames.
            if (isAllowedToStartFrameSavingProcess()) {
                mCurrentFrameIndex++
            }
            doLivenessDetection(bitmap, mCurrentFrameIndex)
            isLivenessDetecting = false
        }
    }

    /**
     * Results come back through mFaceDetectorListener, not as a return value. The vertical-error
     * flag comes from the presenter and the frontal-image rule from mustHasFrontalImage.
     */
    private fun doLivenessDetection(bitmap: Bitmap, index: Int) {
        livenessDetector!!.doDetection(
            bitmap,
            index,
            presenter.shouldShowVerticalError(),
            mustHasFrontalImage()
        )
    }

    /**
     * The detector may call these methods off the main thread, so every UI reaction is posted to
     * fragmentMainHandler.
     */
    private val mFaceDetectorListener: FaceDetectorListener = object : FaceDetectorListener {
        override fun onDetectionFailed(invalidType: LivenessDetectorInvalidType) {
            val message = getErrorMessageResIdByInvalidType(invalidType)
            TVCommonUtils.logFrameD(TAG, "onDetectionFailed: Message- " + message.name)
            // Failures during the start delay are ignored, so no error appears in the first 2
            // seconds of a flow.
            if (!isAdded || isDelayingTimeOnStart) return
            fragmentMainHandler.post { handleOnDetectionFailed(invalidType) }
        }

        override fun onValidFaceDetected(faceBitmap: Bitmap) {
            TVCommonUtils.logFrameI(TAG, "onFaceDetected")
            if (!isAdded || isStopped || isFinishedActiveLivenessDetection) return
            fragmentMainHandler.post {
                // Runs on the main thread, so this check-and-set cannot race with other posted
                // runnables; onFirstValidFaceDetected fires once per flow.
                if (!isStartedHandleValidFaceDetected) {
                    isStartedHandleValidFaceDetected = true
                    onFirstValidFaceDetected()
                }
                handleOnValidFaceDetected(faceBitmap)
                // A valid face clears any shown error without forcing it, using the short minimum
                // display time.
                showErrorMessage(AlertCode.NONE, false, ERROR_MIN_SHOW_TIME_SHORT)
            }
        }

        // Every detected face, valid or not, is offered for saving; saveFrameIfReady applies the
        // interval and allowance rules.
        override fun onFaceDetected(bitmap: Bitmap, faceArea: Int) {
            saveFrameIfReady(
                bitmap,
                faceArea,
                configDecider.saveSelfieFramesQuality,
                null,
                FrameTag.SELFIE
            )
        }
    }

    /**
     * Order matters here: the detector must exist before the camera is configured, and the camera
     * side must be chosen before the switch button is wired.
     */
    @Throws(TVEmptyException::class)
    override fun setupView() {
        if (activity == null) return
        super.setupView()
        soundPlayer =
            SoundPlayer(activity!!, configurationByHostApp.enableSound)
        // Initialisation errors are printed and shown as a camera error, and livenessDetector then
        // stays null.
        try {
            initFaceDetector()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            showCameraError(throwable.message)
        }
        setUpCameraSide()
        setUpCameraView()
        setUpCameraSwitchView()
        // With a time limit, the timer label starts hidden but keeps its layout space;
        // updateCountDownTimerText shows it in the last seconds.
        if (configDecider.shouldLimitTimeLivenessCheck) {
            if (tvFlowCountDownTimer != null) tvFlowCountDownTimer!!.visibility =
                View.INVISIBLE
        }
        if (shouldEncryptImage()) {
            dispatchGroup = TaskGroup(null)
        }
    }

    /**
     * Encryption is treated as on whenever the SDK holds an imageEncryption value.
     */
    protected open fun shouldEncryptImage(): Boolean {
        return BaseTrustVisionSDK.imageEncryption != null
    }

    /**
     * True when the flow has a time limit or selfie video must be uploaded.
     */
    protected open fun shouldRecordVideo(): Boolean {
        return configDecider.shouldLimitTimeLivenessCheck || configDecider.shouldUploadSelfieVideo
    }

    abstract fun onFirstValidFaceDetected()
    protected abstract fun handleOnValidFaceDetected(bitmap: Bitmap)
    protected abstract fun handleOnDetectionFailed(
        invalidType: LivenessDetectorInvalidType?
    )

    /**
     * The listener is attached here and again on every restart, because reset calls
     * livenessDetector.reset().
     */
    protected open fun initFaceDetector() {
        Log.d(TAG, "initFaceDetector")
        livenessDetector = getLivenessDetector(tvActivity!!)
        livenessDetector!!.setDetectionListener(mFaceDetectorListener)
    }

    protected abstract fun getLivenessDetector(context: Context): T

    /**
     * The ids are looked up as given; any missing view leaves its field null, and the null checks
     * elsewhere tolerate that.
     */
    override fun bindingView(view: View) {
        tvTitle = view.findViewById(R.id.tv_selfie_title)
        cameraBGImageView = view.findViewById(R.id.camera_mask_bg)
        ivMaskViewFocus = view.findViewById(R.id.camera_mask)
        mCameraView = view.findViewById(R.id.camera_view)
        tvFaceTrackingScore = view.findViewById(R.id.tv_face_tracking_score)
        tvLivenessError = view.findViewById(R.id.tv_liveness_error)
        circleProgressBar = view.findViewById(R.id.liveness_progress)
        tvCapturingCountdown = view.findViewById(R.id.tv_capturing_countdown)
        livenessLayoutGesture = view.findViewById(R.id.liveness_layout_gesture)
        switchCameraButton = view.findViewById(R.id.btn_flip)
        tvTradeMark = view.findViewById(R.id.tv_trademark)
        tvFlowCountDownTimer = view.findViewById(R.id.tv_timer)
        progressBar = view.findViewById(R.id.progress_bar)
    }

    /**
     * FRONT and BACK fix the side and hide the switch button. BOTH picks the configured default
     * side (front unless BACK) and shows the button.
     */
    private fun setUpCameraSide() {
        when (configurationByHostApp.cameraOption) {
            TVSDKConfiguration.TVCameraOption.FRONT -> {
                cameraSide = CameraSide.FRONT
                if (switchCameraButton != null) {
                    switchCameraButton!!.visibility = View.INVISIBLE
                }
            }

            TVSDKConfiguration.TVCameraOption.BACK -> {
                cameraSide = CameraSide.BACK
                if (switchCameraButton != null) {
                    switchCameraButton!!.visibility = View.INVISIBLE
                }
            }

            TVSDKConfiguration.TVCameraOption.BOTH -> {
                if (configurationByHostApp.livenessCheckDefaultCameraSide
                        ==
                        TVSDKConfiguration.TVDefaultCameraSide.BACK
                ) {
                    cameraSide = CameraSide.BACK
                } else {
                    cameraSide = CameraSide.FRONT
                }
                if (switchCameraButton != null) {
                    switchCameraButton!!.visibility = View.VISIBLE
                }
            }

            else -> {}
        }
        changeCameraSide(cameraSide)
    }

    /**
     * Picture and preview sizes share one selector. A size must be within 400..1080 on both sides
     * and within 0.2 of a 1:1 ratio, and the smallest survivor wins. Example: from 1280x720,
     * 720x720 and 480x480, only the squares pass, and 480x480 is chosen.
     */
    private fun setUpCameraView() {
        mCameraView!!.setFrameProcessingExecutors(2)
        mCameraView!!.setFrameProcessingPoolSize(3)
        mCameraView!!.setMode(Mode.PICTURE)
        mCameraView!!.setFrameProcessingFormat(0)
        // Configure input image (camera) sizes.
        val sizeFilter = SizeSelectors.and(
            SizeSelectors.maxWidth(1080),
            SizeSelectors.maxHeight(1080),
            SizeSelectors.minWidth(400),
            SizeSelectors.minHeight(400),
            SizeSelectors.aspectRatio(AspectRatio.of(1, 1), 0.2f),
            SizeSelectors.smallest()
        )
        mCameraView!!.setPictureSize(sizeFilter)
        mCameraView!!.setPreviewStreamSize(sizeFilter)
        mCameraView!!.setSnapshotMaxWidth(1080)
        mCameraView!!.setSnapshotMaxHeight(1080)
        // Listeners are cleared first so repeated setup does not register cameraListener twice.
        mCameraView!!.clearCameraListeners()
        mCameraView!!.addCameraListener(cameraListener)
    }

    protected open fun onCameraOpened() {}
    /**
     * These callbacks drive the end of capture: each picture and the finished video report back
     * through finishFaceDetectingIfReady.
     */
    private val cameraListener: CameraListener = object : CameraListener() {
        override fun onCameraOpened(options: CameraOptions) {
            super.onCameraOpened(options)
            this@BaseFaceDetectorFragment.onCameraOpened()
        }

        // The decoded bitmap is capped at 1080x1080. A null or black result triggers a new
        // snapshot, up to 3 retries. After that a black bitmap is accepted, while a null one is
        // dropped without notice.
        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            try {
                result.toBitmap(
                    1080,
                    1080,
                    object : BitmapCallback {
                        override fun onBitmapReady(bitmap: Bitmap?) {
                            if ((bitmap == null || isBlackImage(bitmap)) && numRetry < 3) {
                                // numRetry is reset to 0 on every capture-timer tick, so the
                                // 3-retry budget applies per scheduled snapshot.
                                numRetry++
                                mCameraView!!.takePictureSnapshot()
                                return
                            }
                            if (bitmap != null) {
                                // The image is labelled with mediaLabel ("portrait") and cropped
                                // to a square by getFaceBitmap before subclasses see it.
                                val selfieImage = SelfieImage(
                                    FaceDetectionType(1),
                                    null, TVImageClass(mediaLabel, getFaceBitmap(bitmap))
                                )
                                onCameraCapturedPicture(selfieImage)
                                finishFaceDetectingIfReady()
                            }
                        }
                    })
            } catch (e: Exception) {
                Log.e(TAG, "convert result to bitmap", e)
                showCameraError(e.message)
            }
        }

        // The video is kept only if the flow is still running and uploads are enabled. Otherwise
        // the file is deleted, for example when reset stopped the recording.
        override fun onVideoTaken(result: VideoResult) {
            super.onVideoTaken(result)
            if (!isStopped && configDecider.shouldUploadSelfieVideo) {
                isVideoTaken = true
                finishFaceDetectingIfReady()
            } else {
                TVFileUtils.deleteFile(result.file)
            }
        }
    }

    /**
     * Centre-crops the picture to a square and scales it down if it exceeds the upload limits.
     * Example: a 1080x1440 input gives offsetY=(1440-1080)/2=180 and size=1080. If both limits
     * were 720, the crop would be scaled by 720/1080≈0.667. A square input already within the
     * limits is copied with an identity matrix.
     */
    private fun getFaceBitmap(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val matrix = Matrix()
        var faceBitmap: Bitmap
        if (width == height && width <= Constant.SELFIE_MAX_UPLOAD_WIDTH && height <= Constant.SELFIE_MAX_UPLOAD_HEIGHT) {
            faceBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
        } else {
            var offsetX = 0
            var offsetY = 0
            val size: Int
            if (width > height) {
                offsetX = (width - height) / 2
                size = height
            } else {
                offsetY = (height - width) / 2
                size = width
            }
            if (size > Constant.SELFIE_MAX_UPLOAD_WIDTH || size > Constant.SELFIE_MAX_UPLOAD_HEIGHT) {
                // Using the smaller limit keeps the square within both the width and height
                // limits.
                val scale = min(Constant.SELFIE_MAX_UPLOAD_WIDTH, Constant.SELFIE_MAX_UPLOAD_HEIGHT).toFloat()
                matrix.postScale(scale / size, scale / size)
            }
            faceBitmap = Bitmap.createBitmap(bitmap, offsetX, offsetY, size, size, matrix, false)
        }
        return faceBitmap
    }

    /**
     * Theme images fall back to the bundled drawables named as second arguments. The flow-timer
     * label is set to GONE here, even when setupView made it INVISIBLE.
     */
    override fun applyTheme() {
        if (view != null) {
            requireView().setBackgroundColor(currentScreenTheme.backgroundColor)
        }
        if (tvTitle != null) {
            tvTitle!!.applyLabelStyle(currentScreenTheme.titleLabelTheme)
        }
        if (tvFaceTrackingScore != null) {
            tvFaceTrackingScore!!.applyLabelStyle(currentScreenTheme.normalLabelTheme)
        }
        if (tvLivenessError != null) {
            tvLivenessError!!.applyLabelStyle(currentScreenTheme.errorLabelTheme)
        }
        if (tvFlowCountDownTimer != null) {
            tvFlowCountDownTimer!!.applyLabelStyle(currentScreenTheme.timeoutLabelTheme)
            tvFlowCountDownTimer!!.visibility = View.GONE
        }
        if (tvTradeMark != null) {
            tvTradeMark!!.applyLabelStyle(currentScreenTheme.normalLabelTheme)
            tvTradeMark!!.visibility = if (currentScreenTheme.showTrademark) View.VISIBLE else View.GONE
        }
        changeCameraBackground(MaskView.Type.NEUTRAL)
        if (ivMaskViewFocus != null) {
            ivMaskViewFocus!!.setImage(currentScreenTheme.maskViewFocusImage,
                R.drawable.tv_bg_face_border_blue
            )
        }
        if (circleProgressBar != null) {
            circleProgressBar!!.visibility = if (currentScreenTheme.progressTheme.isHidden) View.GONE else View.VISIBLE
        }
        if (circleProgressBar != null) {
            circleProgressBar!!.setProgressBackgroundColor(currentScreenTheme.progressTheme.backgroundColor)
        }
        if (circleProgressBar != null) {
            circleProgressBar!!.setProgressStartColor(currentScreenTheme.progressTheme.progressColor)
        }
        if (circleProgressBar != null) {
            circleProgressBar!!.setProgressEndColor(currentScreenTheme.progressTheme.progressColor)
        }
        if (closeButton != null) {
            closeButton!!.setImage(currentScreenTheme.closeButtonImage,
                R.drawable.tv_ic_close
            )
        }
        relocateCloseButton(currentScreenTheme.closeButtonLocation)
        if (progressBar != null) {
            progressBar!!.setImage(currentScreenTheme.loadingImage,
                R.drawable.tv_loading_image
            )
        }
        if (switchCameraButton != null) {
            switchCameraButton!!.setImage(currentScreenTheme.switchCameraSideImage,
                R.drawable.tv_ic_flip_camera
            )
        }
    }

    /**
     * Read from the SDK-wide theme on every access, so the current value is always used.
     */
    protected val currentScreenTheme: TVSelfieCapturingTheme
        get() = BaseTrustVisionSDK.theme.selfieCapturingTheme
    private val mediaLabel: String
        get() = "portrait"

    /**
     * False while no list exists or the configured batch length is 0 or less. Example: with a
     * batch length of 5, the fifth saved frame makes it true.
     */
    override fun isFrameBatchReadyToShip(): Boolean {
        return if (currentFrameList == null) {
            false
        } else {
            configDecider.selfieFramesBatchLen > 0 && currentFrameList!!
                .size >= configDecider.selfieFramesBatchLen
        }
    }

    /**
     * An empty or null list completes the listener at once, so finishFaceDetecting still reaches
     * onCompleted.
     */
    override fun onFrameBatchReadyToShip(
        frameTypeTag: FrameTag,
        listener: FrameBatchShippingListener?
    ) {
        if (CollectionUtils.isEmpty(
                currentFrameList
            )
        ) {
            listener?.onCompleted()
            return
        }
        // The list is copied and then cleared, so frames saved after this point start the next
        // batch instead of being sent twice.
        val frameBatch = java.util.ArrayList(currentFrameList!!)
        currentFrameList!!.clear()
        presenter.onFrameBatchReadyToShip(frameTypeTag, frameBatch, listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (tvActivity != null) {
            tvActivity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        presenter.onCreate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated()
    }

    override val errorTextView: TextView?
        get() = tvLivenessError

    /**
     * The timeout text needs the time limit in seconds as a format argument; every other message
     * is resolved by the base class.
     */
    override fun getErrorText(resId: Int): String {
        return if (resId == R.string.tv_active_liveness_mode_timeout) getString(
            resId, configDecider.activeLivenessLimitTimeSecond
        ) else super.getErrorText(resId)
    }

    /**
     * The click listener is throttled. A switch flips the side and resets with SWITCH_CAMERA,
     * which restarts detection after the configured interval.
     */
    private fun setUpCameraSwitchView() {
        if (switchCameraButton != null) {
            switchCameraButton!!.setOnClickListener(object : ThrottledOnClickListener() {
                override fun onThrottledClick(v: View) {
                    cameraSide = if (cameraSide == CameraSide.BACK) CameraSide.FRONT else CameraSide.BACK
                    changeCameraSide(cameraSide)
                    reset(ResetReason.SWITCH_CAMERA)
                }
            })
        }
    }

    /**
     * 1000 ms per remaining picture plus 200 ms. Example: 3 pictures left gives 3*1000+200 = 3200
     * ms.
     */
    private val timeToTakeRemainingPictures: Int
        get() {
            val time =
                TIME_TO_TAKE_ONE_PICTURE * presenter.quantityRemainingPicturesToTake + CAPTURING_EXTRA_TIME
            Log.i(TAG, "#getTimeToTakeRemainingPictures : $time")
            return time
        }

    /**
     * isCapturing stops frame analysis. The flow timeout is cancelled so a TIMEOUT reset cannot
     * fire during capture.
     */
    protected open fun startCaptureIfNeeded() {
        isCapturing = true
        hideCountDownTimer()
        if (flowTimeoutTimer != null) flowTimeoutTimer!!.cancel()
        var pictureCapturingTime: Int
        // If no pictures remain, only the minimum 1200 ms animation runs and finishing is tried at
        // once. Otherwise the timer takes the remaining snapshots.
        if (isEnoughPicturesTaken()) {
            pictureCapturingTime =
                MIN_CAPTURING_ANIMATION_TIME
            finishFaceDetectingIfReady()
        } else {
            pictureCapturingTime = timeToTakeRemainingPictures
            capturePictureFollowingTimer()
        }
        // Without the animation, the video stops right away. With it, onAnimationEndImpl stops the
        // video when the progress completes.
        if (configurationByLocal.shouldShowCaptureAnimation) {
            startCapturingAnimation(pictureCapturingTime)
        } else {
            stopRecordVideo()
        }
    }

    /**
     * INVISIBLE keeps layout space when the flow is time-limited; otherwise the label is removed
     * with GONE.
     */
    private fun hideCountDownTimer() {
        if (shouldShowCountDownTimer()) {
            if (tvFlowCountDownTimer != null) tvFlowCountDownTimer!!.visibility =
                View.INVISIBLE
        } else {
            if (tvFlowCountDownTimer != null) tvFlowCountDownTimer!!.visibility = View.GONE
        }
    }

    /**
     * Uses <= 0, so taking more pictures than required still counts as enough.
     */
    fun isEnoughPicturesTaken(): Boolean {
        return presenter.quantityRemainingPicturesToTake <= 0
    }

    /**
     * Called at each completion point (capture start, picture, video and animation end); the
     * presenter decides whether all parts are done.
     */
    protected open fun finishFaceDetectingIfReady() {
        presenter.finishFaceDetectingIfReady()
    }

    /**
     * Saving is stopped under processorLock before the batch is copied, so no frame can be added
     * after the final shipment. The camera is closed and the presenter told only after shipping
     * completes, on the main thread.
     */
    override fun finishFaceDetecting() {
        synchronized(processorLock) {
            stopSavingFrame = true
        }
        onFrameBatchReadyToShip(
            FrameTag.SELFIE,
            object : FrameBatchShippingListener {
                override fun onCompleted() {
                    fragmentMainHandler.post {
                        mCameraView!!.close()
                        presenter.onFinishFaceDetecting()
                    }
                }
            })
    }

    /**
     * Any type not listed, including null, maps to NONE, which clears the message.
     */
    protected open fun getErrorMessageResIdByInvalidType(type: LivenessDetectorInvalidType?): AlertCode {
        when (type) {
            LivenessDetectorInvalidType.NO_FACE -> return AlertCode.NO_FACE_WARNING
            LivenessDetectorInvalidType.MULTIPLE_FACES -> return AlertCode.MULTIPLE_FACES
            LivenessDetectorInvalidType.FACE_TOO_SMALL -> return AlertCode.FACE_TOO_SMALL
            LivenessDetectorInvalidType.FACE_TOO_LARGE -> return AlertCode.FACE_TOO_LARGE
            LivenessDetectorInvalidType.FACE_OUT_OF_RECT -> return AlertCode.FACE_OUT_OF_RECT
            LivenessDetectorInvalidType.NOT_VERTICAL -> return AlertCode.NOT_VERTICAL
            else -> {}
        }

        // Do nothing for other cases
        return AlertCode.NONE
    }

    /**
     * Also requires the first valid face, so frames before a face is confirmed are never saved.
     * The lock keeps this check consistent with the frame processor's own checks.
     */
    override fun isAllowedToStartFrameSavingProcess(): Boolean {
        synchronized(processorLock) {
            return (super.isAllowedToStartFrameSavingProcess()
                    && isStartedHandleValidFaceDetected)
        }
    }

    protected open fun clearFrameProcessor() {
        mCameraView!!.clearFrameProcessors()
    }

    abstract fun onCameraCapturedPicture(selfieImage: SelfieImage?)
    override fun configWantToSaveFrame(): Boolean {
        return configDecider.shouldSaveSelfieFrames
    }

    /**
     * A null image does nothing; each image that is present updates its encrypted copy using
     * dispatchGroup.
     */
    protected open fun runEncryptImage(selfieImage: SelfieImage?) {
        if (selfieImage == null) {
            return
        }
        val frontImage = selfieImage.frontalImage
        frontImage?.updateEncryptedImage(dispatchGroup)
        val gestureImage = selfieImage.gestureImage
        gestureImage?.updateEncryptedImage(dispatchGroup)
    }

    override val savingFrameIntervalTime: Int
        get() = configDecider.saveSelfieFramesIntervalMs

    protected abstract fun getFaceConfirmationFragment(images: ArrayList<SelfieImage?>?): BaseFaceConfirmationFragment
    /**
     * Passed to every doDetection call; subclasses override it to require a frontal image.
     */
    protected open fun mustHasFrontalImage(): Boolean {
        return false
    }

    /**
     * The camera side and metadata are handed over before the reset, because reset sets
     * verifyLivenessMetadata to null.
     */
    override fun prepareToGoToConfirmFragment(images: List<SelfieImage?>) {
        val targetFragment =
            getFaceConfirmationFragment(ArrayList(images))
        targetFragment.setCameraSide(cameraSide)
        targetFragment.setMetadata(verifyLivenessMetadata)
        goToConfirmFragment(targetFragment)
        reset(ResetReason.GOING_TO_ANOTHER_FRAGMENT)
    }

    protected open fun goToConfirmFragment(confirmationFragment: BaseFaceConfirmationFragment) {
        if (tvActivity != null) {
            tvActivity!!.let {
                it.commitReplaceAddToBackStackFragment(
                    confirmationFragment
                )
            }
        }
    }

    /**
     * Synchronized on the fragment instance so concurrent resets (timer, switch, onStop) do not
     * interleave.
     */
    @Synchronized
    protected open fun reset(resetReason: ResetReason) {
        isStopped = true
        Log.d(TAG, "#reset started")
        Log.d(TAG, "#reset reason: $resetReason")
        onReset()
        presenter.reset(resetReason)
        // Drops every pending post, including an earlier scheduled restart and the start-delay
        // action. The new restart is posted afterwards, so it survives.
        fragmentMainHandler.removeCallbacksAndMessages(null)
        verifyLivenessMetadata = null
        isVideoTaken = false

        //Liveness Detection
        isCapturing = false
        isStartedHandleValidFaceDetected = false
        isFinishedCapturingAnimation = false
        isFinishedActiveLivenessDetection = false

        //Timers
        isDelayingTimeOnStart = true
        stopRecordVideo()
        clearFrameProcessor()
        if (faceTrackingCountDownTimer != null) faceTrackingCountDownTimer!!.cancel()
        hideCountDownTimer()
        if (tvFlowCountDownTimer != null) tvFlowCountDownTimer!!.text = ""
        if (flowTimeoutTimer != null) flowTimeoutTimer!!.cancel()
        if (mCapturingCountdown != null) mCapturingCountdown!!.cancel()
        if (livenessDetector != null) livenessDetector!!.reset()

        circleProgressBar?.clearAnimation()
        circleProgressBar?.setProgress(0)
        mProgressAnimation?.let {
            it.cancel()
            it.setAnimationListener(null)
            mProgressAnimation = null
        }

        changeCameraBackground(MaskView.Type.NEUTRAL)
        // Shown with force and the long minimum time; reasons without a message show NONE, which
        // clears the text.
        showResetReason(resetReason)
        if (shouldAutoRestartAfterReset(resetReason)) {
            // restart automatically after the configured interval
            fragmentMainHandler.postDelayed(
                { restartLivenessDetection() },
                configDecider.flowIntervalTimeForActiveLiveness.toLong()
            )
        }
    }

    /**
     * ON_STOP and GOING_TO_ANOTHER_FRAGMENT do not auto-restart; after ON_STOP, onResume starts
     * the next flow.
     */
    private fun shouldAutoRestartAfterReset(resetReason: ResetReason): Boolean {
        return resetReason == ResetReason.FACE_TRACKING_TERMINATE || resetReason == ResetReason.FACE_TRACKING_WARNING || resetReason == ResetReason.NO_FACE || resetReason == ResetReason.TIMEOUT || resetReason == ResetReason.SWITCH_CAMERA || resetReason == ResetReason.NETWORK_ISSUE
    }

    /**
     * Returns early when initialisation failed. The steps run in order: listener, cleared message,
     * sound, cleared SELFIE frames, frame processor, then the start delay. isStopped is cleared
     * last, so frames arriving mid-restart are still dropped.
     */
    protected open fun restartLivenessDetection() {
        Log.d(TAG, "#restartLivenessDetection")
        if (livenessDetector == null) return
        livenessDetector!!.setDetectionListener(
            mFaceDetectorListener
        )
        showErrorMessage(
            AlertCode.NONE,
            true,
            ERROR_MIN_SHOW_TIME_SHORT
        )
        if (soundPlayer != null) {
            soundPlayer!!.playSound(R.raw.tv_face_mask)
        }
        clearSavedFrames(listOf(FrameTag.SELFIE), true)
        startFrameProcessor()
        delayActionsOnFlowStarting()
        isStopped = false
        presenter.onRestartLivenessDetection()
    }

    /**
     * Each resume starts a fresh flow; each stop resets it with ON_STOP.
     */
    override fun onResume() {
        super.onResume()
        restartLivenessDetection()
    }

    override fun onStop() {
        super.onStop()
        reset(ResetReason.ON_STOP)
    }

    override fun onDestroy() {
        if (soundPlayer != null) {
            soundPlayer!!.release()
        }
        presenter.onViewDestroy()
        super.onDestroy()
    }

    /**
     * Skipped when the UI-only config is set; posted to the main thread so it can be called from
     * any thread.
     */
    override fun showLoading(isLoading: Boolean) {
        if (configurationByLocal.isUiOnly) return
        fragmentMainHandler.post {
            if (progressBar != null) {
                progressBar!!.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }
    }

    private fun shouldShowCountDownTimer(): Boolean {
        return configDecider.shouldLimitTimeLivenessCheck
    }

    /**
     * Stopping the video triggers onVideoTaken asynchronously, which calls
     * finishFaceDetectingIfReady again once the file exists.
     */
    protected open fun onAnimationEndImpl() {
        isFinishedCapturingAnimation = true
        stopRecordVideo()
        finishFaceDetectingIfReady()
    }

    /**
     * The label starts at the number of remaining pictures. The timer lasts
     * timeToTakeRemainingPictures and ticks every 1000 ms; each tick takes a snapshot while
     * pictures are still missing.
     */
    private fun capturePictureFollowingTimer() {
        if (tvCapturingCountdown != null) {
            tvCapturingCountdown!!.text = String.format(
                Locale.getDefault(),
                "%d",
                presenter.quantityRemainingPicturesToTake
            )
        }
        mCapturingCountdown = object : CountDownTimer(timeToTakeRemainingPictures.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                numRetry = 0
                if (!isEnoughPicturesTaken()) {
                    mCameraView!!.takePictureSnapshot()
                }
                Log.i("onTick", " $millisUntilFinished")
                if (tvCapturingCountdown != null) {
                    tvCapturingCountdown!!.text = String.format(
                        Locale.getDefault(),
                        "%d",
                        (millisUntilFinished / 1000).toInt()
                    )
                }
            }

            override fun onFinish() {
                if (tvCapturingCountdown != null) {
                    tvCapturingCountdown!!.text = ""
                }
            }
        }
        mCapturingCountdown!!.start()
    }

    /**
     * The progress runs from 0 to 100 over totalTime ms, and onAnimationEndImpl fires when it
     * ends. The formatter is cleared, so no formatted progress text is set.
     */
    protected open fun startCapturingAnimation(totalTime: Int) {
        isFinishedCapturingAnimation = false
        circleProgressBar?.setProgressFormatter(null)
        circleProgressBar?.setProgress(0)
        mProgressAnimation = BaseCircleProgressBar.CircleProgressBarAnimation(circleProgressBar, totalTime)
        mProgressAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                onAnimationEndImpl()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        mProgressAnimation!!.setProgress(100)
    }

    /**
     * Does nothing while a recording runs. Any old file at the video path is deleted first, so
     * each recording starts with a fresh file.
     */
    protected open fun startRecordNewVideo() {
        Log.i(
            TAG,
            "startRecordNewVideo mCameraView.isTakingVideo() : " + mCameraView!!.isTakingVideo()
        )
        if (mCameraView!!.isTakingVideo()) {
            return
        }
        val context = requireContext()
        val newFile = TVFileUtils.getVideoFile(context)
        TVFileUtils.deleteFile(newFile)
        mCameraView!!.takeVideoSnapshot(newFile, 0)
    }

    /**
     * The finished file arrives through cameraListener.onVideoTaken, not from this call.
     */
    protected open fun stopRecordVideo() {
        if (mCameraView!!.isTakingVideo()) {
            mCameraView!!.stopVideo()
        }
    }

    /**
     * Recording for upload waits until uploads are enabled and a valid face has been seen in this
     * flow.
     */
    protected open fun readyToRecordVideoForUploading(): Boolean {
        return configDecider
            .shouldUploadSelfieVideo && isStartedHandleValidFaceDetected
    }

    /**
     * The duration comes from the limit on the first call only, since the timer is created once
     * and then reused. Calling start again restarts it from the full duration.
     */
    protected open fun startFlowCountdownTimer() {
        if (tvFlowCountDownTimer != null) tvFlowCountDownTimer!!.text = ""
        if (flowTimeoutTimer == null) {
            flowTimeoutTimer = object : CountDownTimer(
                (configDecider.activeLivenessLimitTimeSecond * 1000).toLong(),
                1000
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    // The remaining time is shown only under 11 s. Example: 10999 ms shows 10.
                    if (millisUntilFinished < 11000) {
                        updateCountDownTimerText(millisUntilFinished)
                    }
                }

                override fun onFinish() {
                    Log.d(
                        TAG, "#initActiveLivenessModeTimer " +
                                "isEnoughPicturesTaken() : " + isEnoughPicturesTaken()
                    )
                    // A timeout resets the flow only when pictures are still missing; capture
                    // start normally cancels the timer first.
                    if (!isEnoughPicturesTaken()) {
                        reset(ResetReason.TIMEOUT)
                    }
                }
            }
        }
        flowTimeoutTimer!!.start()
    }

    companion object {
        private const val TAG = "FaceDetectorFragment"

        private const val DELAY_DETECTION_TIME: Long = 2000 //milliseconds
        private const val TIME_TO_TAKE_ONE_PICTURE = 1000 //milliseconds
        private const val CAPTURING_EXTRA_TIME = 200 //milliseconds
        private const val MIN_CAPTURING_ANIMATION_TIME = 1200
    }

    enum class ResetReason {
        NETWORK_ISSUE,
        FACE_TRACKING_WARNING,
        FACE_TRACKING_TERMINATE,
        NO_FACE,
        ON_STOP,
        TIMEOUT,
        GOING_TO_ANOTHER_FRAGMENT,
        SWITCH_CAMERA
    }

    enum class AlertCode {
        NONE,
        FACE_TOO_SMALL,
        FACE_TOO_LARGE,
        FACE_OUT_OF_RECT,
        NO_FACE_WARNING,
        NO_FACE_TERMINATE,
        MULTIPLE_FACES,
        TIMEOUT,
        FACE_TRACKING_WARNING,
        FACE_TRACKING_TERMINATE,
        NOT_VERTICAL,
        COUNTDOWN_TIMER
    }

    /**
     * The action runs 2000 ms later unless reset removes it first.
     */
    private fun delayActionsOnFlowStarting() {
        fragmentMainHandler.postDelayed({
            actionToBeDelayedOnFlowStarting()
        }, DELAY_DETECTION_TIME)
    }

    /**
     * Decodes a drawable resource; it throws if viewContext is null.
     */
    fun getBitmap(drawable: Int): Bitmap {
        return BitmapFactory.decodeResource(viewContext!!.resources, drawable)
    }

    /**
     * Every reason is handled explicitly, so adding a ResetReason requires a new branch here.
     */
    protected open fun showResetReason(resetReason: ResetReason) {
        var code = AlertCode.NONE
        when (resetReason) {
            ResetReason.FACE_TRACKING_WARNING -> code = AlertCode.FACE_TRACKING_WARNING
            ResetReason.FACE_TRACKING_TERMINATE -> code = AlertCode.FACE_TRACKING_TERMINATE
            ResetReason.NO_FACE -> code = AlertCode.NO_FACE_TERMINATE
            ResetReason.TIMEOUT -> code = AlertCode.TIMEOUT
            ResetReason.NETWORK_ISSUE, ResetReason.ON_STOP, ResetReason.GOING_TO_ANOTHER_FRAGMENT, ResetReason.SWITCH_CAMERA -> {}
        }
        showErrorMessage(code, true, ERROR_MIN_SHOW_TIME_LONG)
    }

    protected open fun getActiveModeUIHelper(context: Context?, view: View?): BaseLivenessActiveModeUIHelper {
        return BaseLivenessActiveModeUIHelper(context, view)
    }

    /**
     * Uses the theme's image for each state, falling back to the bundled drawable; only ERROR
     * falls back to the red mask.
     */
    protected open fun changeCameraBackground(type: MaskView.Type) {
        if (cameraBGImageView == null) return
        when (type) {
            MaskView.Type.NEUTRAL -> cameraBGImageView!!.setImage(currentScreenTheme.maskViewNeutralImage,
                R.drawable.tv_bg_camera_mask
            )

            MaskView.Type.SUCCESS -> cameraBGImageView!!.setImage(currentScreenTheme.maskViewSuccessImage,
                R.drawable.tv_bg_camera_mask
            )

            MaskView.Type.ERROR -> cameraBGImageView!!.setImage(currentScreenTheme.maskViewErrorImage,
                R.drawable.tv_bg_camera_mask_red
            )
        }
    }

    protected abstract val presenter: FaceDetectorPresenter

    /**
     * Cleared under processorLock so the frame processor's combined check sees a consistent value.
     */
    protected open fun actionToBeDelayedOnFlowStarting() {
        synchronized(processorLock) { isDelayingTimeOnStart = false }
    }

    /**
     * Clearing first ensures the processor is attached once, even after repeated restarts.
     */
    protected open fun startFrameProcessor() {
        clearFrameProcessor()
        mCameraView!!.addFrameProcessor(previewFrameProcessor)
    }

    /**
     * Integer division truncates. Example: 10999 ms becomes "10".
     */
    protected open fun updateCountDownTimerText(millisUntilFinished: Long) {
        if (tvFlowCountDownTimer != null) tvFlowCountDownTimer!!.visibility = View.VISIBLE
        if (tvFlowCountDownTimer != null) tvFlowCountDownTimer!!.text = resources.getString(
            R.string.tv_liveness_active_mode_timer,
            (millisUntilFinished.toInt() / 1000).toString()
        )
    }

    /**
     * Maps each code to a string resource, with NONE mapping to NO_TEXT_RES. The base class
     * decides whether the message is shown, given the minimum display time. The presenter is told
     * only when the message actually changes, and the same result is returned.
     */
    protected fun showErrorMessage(code: AlertCode, forceShowImmediately: Boolean, minShowTime: Int): Boolean {
        val resId: Int = when (code) {
            AlertCode.NONE -> NO_TEXT_RES
            AlertCode.FACE_TOO_SMALL -> R.string.tv_face_too_small
            AlertCode.FACE_TOO_LARGE -> R.string.tv_face_too_large
            AlertCode.FACE_OUT_OF_RECT -> R.string.tv_face_out_of_rect
            AlertCode.NO_FACE_WARNING -> R.string.tv_face_not_found
            AlertCode.NO_FACE_TERMINATE ->
                R.string.tv_active_liveness_mode_terminated_by_no_face
            AlertCode.MULTIPLE_FACES -> R.string.tv_multiple_face
            AlertCode.TIMEOUT -> R.string.tv_active_liveness_mode_timeout
            AlertCode.FACE_TRACKING_WARNING ->
                R.string.tv_active_liveness_mode_terminated_by_face_tracking_warning
            AlertCode.FACE_TRACKING_TERMINATE ->
                R.string.tv_active_liveness_mode_terminated_by_face_tracking_termination
            AlertCode.NOT_VERTICAL -> R.string.tv_keep_phone_vertically
            AlertCode.COUNTDOWN_TIMER -> R.string.tv_liveness_active_mode_timer
        }
        val shouldShowNewMessage = super.showErrorMessage(resId, forceShowImmediately, minShowTime)
        if (shouldShowNewMessage) {
            presenter.onErrorMessageChanged(code)
        }
        return shouldShowNewMessage
    }
}
