/*
 * Builds a passive liveness screen on the shared face-detector base: detection callbacks switch
 * the capture button, the prompt text and the camera mask between a success look and an error
 * look, and a tap on the button starts capture. The button and prompt are looked up in
 * bindingView, which BaseFragment.onViewCreated runs before setupView, so the later non-null
 * assertions on them rely on that order. Button state goes through
 * enableCaptureButtonByConfiguration except in reset, setupPassiveViews and startCaptureIfNeeded,
 * which disable it directly. Captured pictures and the first valid face are forwarded to the
 * presenter with a null second argument.
 */
package com.ralnonex.tvcoresdk.external

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageButton
import com.ralnonex.apisdk.data.TVEmptyException
import com.ralnonex.apisdk.utils.Log
import com.ralnonex.tvcoresdk.R
import com.ralnonex.tvcoresdk.internal.LivenessDetector

@Keep
abstract class BaseFaceDetectorPassiveFragment
    : BaseFaceDetectorFragment<LivenessDetector>() {
    companion object {
        private val TAG: String = BaseFaceDetectorPassiveFragment::class.java.simpleName
    }

    protected var captureButton: AppCompatImageButton? = null

    protected var promptText: TextView? = null

    // Only reached through restartLivenessDetection here; the countdown and the video recording
    // are each started independently, one by configuration and one by shouldRecordVideo.
    private fun startPassiveFlow() {
        if (configDecider.shouldLimitTimeLivenessCheck)
            startFlowCountdownTimer()

        if (shouldRecordVideo())
            startRecordNewVideo()
    }

    override fun actionToBeDelayedOnFlowStarting() {
        // The button is disabled, or forced on by configuration, before the base flow-start action
        // runs.
        enableCaptureButtonByConfiguration(false)
        super.actionToBeDelayedOnFlowStarting()
    }

    override fun bindingView(view: View) {
        super.bindingView(view)

        captureButton = view.findViewById(R.id.camera_button)
        promptText = view.findViewById(R.id.liveness_layout_promptText)
    }

    // The always-enable flag overrides the requested state, and the image is then chosen from the
    // button's resulting isEnabled rather than from the argument. Example: enabled=false with
    // isAlwaysEnableLivenessCaptureButton true leaves the button enabled and showing the enabled
    // capture image.
    protected open fun enableCaptureButtonByConfiguration(enabled: Boolean) {
        if (configDecider.isAlwaysEnableLivenessCaptureButton)
            captureButton!!.isEnabled = true
        else
            captureButton!!.isEnabled = enabled

        val isCaptureButtonEnable = captureButton?.isEnabled ?: false
        if (isCaptureButtonEnable)
            captureButton?.setImage(
                currentScreenTheme.captureButtonImage,
                R.drawable.tv_btn_capture
            )
        else
            captureButton?.setImage(
                currentScreenTheme.captureButtonDisableImage,
                R.drawable.tv_btn_capture_disable
            )
    }

    override fun getLayoutResId() = R.layout.tv_fragment_passive_face_detector

    override fun getLivenessDetector(context: Context) =
        LivenessDetector(context)

    // On failure the prompt goes back to the generic detection hint, the mask shows the error
    // look, and the invalid type selects the error message, shown for the short minimum time.
    override fun handleOnDetectionFailed(invalidType: LivenessDetectorInvalidType?) {
        promptText!!.text = getString(R.string.tv_liveness_detection_prompt)
        enableCaptureButtonByConfiguration(false)
        changeCameraBackground(MaskView.Type.ERROR)
        showErrorMessage(
            getErrorMessageResIdByInvalidType(invalidType), false,
            BaseDetectionFragment.ERROR_MIN_SHOW_TIME_SHORT
        )
    }

    override fun handleOnValidFaceDetected(faceBitmap: Bitmap) {
        Log.e(TAG, "if not isFinished")
        // A valid face enables capture only when the presenter reports no vertical error;
        // otherwise the user is asked to hold the phone vertically and the button is turned off.
        if (presenter.shouldShowVerticalError().not()) {
            Log.e(TAG, "if isVertical or Sensor not available Capture button Enable")
            enableCaptureButtonByConfiguration(true)
            promptText!!.text = getString(R.string.tv_txt_capture_now)
            changeCameraBackground(MaskView.Type.SUCCESS)
        } else {
            Log.d(TAG, "if isNotVertical Capture button Disable")
            changeCameraBackground(MaskView.Type.ERROR)
            promptText!!.text = getString(R.string.tv_keep_phone_vertically)
            enableCaptureButtonByConfiguration(false)
        }
    }

    override fun onAnimationEndImpl() {
        super.onAnimationEndImpl()
        showLoading(true)
    }

    override fun onCameraCapturedPicture(selfieImage: SelfieImage?) {
        presenter.onNewImageTaken(selfieImage, null)
    }

    override fun onFirstValidFaceDetected() {
        presenter.onFirstValidFaceDetected(null)
    }

    override fun readyToRecordVideoForUploading() =
        configDecider.shouldUploadSelfieVideo

    override fun reset(resetReason: ResetReason) {
        // Disables the button directly, so the always-enable configuration is not applied here,
        // and clears the prompt before the base reset runs.
        captureButton!!.isEnabled = false
        captureButton?.setImage(
            currentScreenTheme.captureButtonDisableImage,
            R.drawable.tv_btn_capture_disable
        )
        promptText!!.text = ""
        super.reset(resetReason)
    }

    override fun restartLivenessDetection() {
        super.restartLivenessDetection()
        startPassiveFlow()
    }

    protected open fun setupPassiveViews() {
        // The button starts disabled with its disabled image and stays so until
        // enableCaptureButtonByConfiguration turns it on.
        captureButton!!.isEnabled = false
        captureButton!!.setOnClickListener(object : ThrottledOnClickListener() {
            override fun onThrottledClick(view: View) {
                startCaptureIfNeeded()
            }
        })
        captureButton!!.setImage(
            currentScreenTheme.captureButtonDisableImage,
            R.drawable.tv_btn_capture_disable
        )
    }

    @Throws(TVEmptyException::class)
    override fun setupView() {
        // Base setup runs first (in BaseFragment it applies the theme), then the passive views are
        // configured.
        super.setupView()
        setupPassiveViews()
    }

    override fun startCaptureIfNeeded() {
        // Disabling before delegating means the button cannot deliver another click while this
        // capture is underway.
        captureButton!!.isEnabled = false
        captureButton?.setImage(
            currentScreenTheme.captureButtonDisableImage,
            R.drawable.tv_btn_capture_disable
        )
        super.startCaptureIfNeeded()
    }
}
