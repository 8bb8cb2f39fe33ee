/*
 * A passive face-capture screen built on the core SDK's base fragment. It adds a square-mask
 * variant with a horizontal progress bar, a network-strength icon and a retry path for network
 * trouble. Views are bound in bindingView and configured in setupView from configDecider. When
 * network checking is enabled, the listener is registered in onStart and removed in onStop. Both a
 * "network_error" API error and a SLOW strength signal pass through networkIssue(), increment the
 * shared networkRetryCount, reset with NETWORK_ISSUE and show the retake hint for 3000 ms.
 */
package com.ralnonex.tvsdk

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.tvcoresdk.external.BaseDetectionFragment
import com.ralnonex.tvcoresdk.external.BaseFaceConfirmationFragment
import com.ralnonex.tvcoresdk.external.BaseFaceDetectorFragment
import com.ralnonex.tvcoresdk.external.BaseFaceDetectorPassiveFragment
import com.ralnonex.tvcoresdk.external.CameraSide
import com.ralnonex.tvcoresdk.external.FaceDetectorFullPresenter
import com.ralnonex.tvcoresdk.external.LivenessDetectorInvalidType
import com.ralnonex.tvcoresdk.external.MaskView
import com.ralnonex.tvcoresdk.external.SelfieImage
import com.ralnonex.tvcoresdk.external.TVGraphicsUtils
import com.ralnonex.tvcoresdk.external.setImage
import java.lang.ref.WeakReference

class FaceDetectorFragment : BaseFaceDetectorPassiveFragment(), DataStrengthUtils.NetworkListener {
    /**
     * Lazy, so `context` is read on first use in setupView or onStart rather than at construction,
     * when a fragment has no context yet; the `dataStrengthUtils` getter near the end only returns
     * this value.
     */
    private val dataStrengthUtilsLazy by lazy { DataStrengthUtils(context) }

    private var horizontalProgressBar: ProgressBar? = null
    private var cameraHolderLayout: LinearLayout? = null
    private var progressBarContainer: LinearLayout? = null
    private var trademarkHelper: TrademarkHelper? = null
    private var networkStatusView: ImageView? = null
    private var retakePhotoView: View? = null
    private var networkTextView: View? = null
    /**
     * Shared by onAPIErrors and onChange and only ever incremented here, so the limit in
     * networkIssue() counts retries over the fragment's whole lifetime.
     */
    private var networkRetryCount = 0

    /**
     * The presenter holds this fragment only through a WeakReference.
     */
    override val presenter: FaceDetectorFullPresenter = FaceDetectorFullPresenter(
        WeakReference(this),
        tvAppState
    )

    override fun getLayoutResId(): Int = R.layout.tv_fragment_passive_face_detector

    override fun setupView() {
        super.setupView()
        // With network checking off, both network indicators are hidden and no ping is sent.
        if (configDecider.isEnableCheckNetwork) {
            dataStrengthUtils.pingServer()
        } else {
            networkStatusView?.visibility = View.GONE
            networkTextView?.visibility = View.GONE
        }
        // The square mask swaps the circular progress for the horizontal bar, starting at 0, plus
        // a bordered camera holder; otherwise the horizontal container stays hidden.
        if (isSquareMaskView()) {
            progressBarContainer?.visibility = View.VISIBLE
            horizontalProgressBar?.progress = 0
            circleProgressBar?.visibility = View.GONE
            cameraHolderLayout?.background = ContextCompat.getDrawable(requireContext(), R.drawable.tv_bg_camera_border)
        } else {
            progressBarContainer?.visibility = View.GONE
        }
    }

    override fun onAPIErrors(apiError: TVApiError) {
        // Only "network_error" codes within the retry allowance take the retry path; e.g. with
        // maxRetriesNetworkIssue = 2, the first two such errors retry and the third goes to the
        // base handler.
        if (apiError.code == "network_error" && networkIssue()) {
            networkRetryCount += 1
            // The reset and view changes are posted to fragmentMainHandler, and the retake hint
            // hides after 3000 ms, matching handleNetworkIssue.
            fragmentMainHandler.post {
                reset(BaseFaceDetectorFragment.ResetReason.NETWORK_ISSUE)
                retakePhotoView?.visibility = View.VISIBLE
                fragmentMainHandler.postDelayed({ retakePhotoView?.visibility = View.INVISIBLE }, 3000)
            }
        } else {
            super.onAPIErrors(apiError)
        }
    }

    override fun startCapturingAnimation(animationTime: Int) {
        // For the square mask, the horizontal bar is animated from 0 to 100 over animationTime ms
        // (e.g. 1500 gives 1.5 s), and onAnimationEndImpl runs when it ends; other masks use the
        // base animation.
        if (isSquareMaskView()) {
            isFinishedCapturingAnimation = false

            horizontalProgressBar?.progress = 0
            // `!!` requires bindingView to have found the horizontal bar in the layout.
            val progressAnimator = ObjectAnimator.ofInt(horizontalProgressBar!!, "progress", 100)
                    .setDuration(animationTime.toLong())

            progressAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    onAnimationEndImpl()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
            progressAnimator.start()
        } else {
            super.startCapturingAnimation(animationTime)
        }
    }

    private fun isSquareMaskView(): Boolean {
        return Constants.SELFIE_MASK_VIEW_TYPE_SQUARE == configDecider.livenessMaskViewType
    }

    // A retry is allowed only while a request is in progress and the retry limit is not reached
    private fun networkIssue(): Boolean {
        return progressBar?.visibility == View.VISIBLE && configDecider.isEnableCheckNetwork && configDecider.maxRetriesNetworkIssue > networkRetryCount
    }

    override fun getFaceConfirmationFragment(selfieImages: ArrayList<SelfieImage?>?): BaseFaceConfirmationFragment {
        // Null entries are dropped before the list is passed on; a null list throws here.
        return FaceConfirmationFragment(selfieImages!!.filterNotNull())
    }

    override fun onStart() {
        // The listener is registered before super.onStart and removed after super.onStop, so it
        // spans the started state; the trademark helper is rebuilt on each start and dropped on
        // each stop.
        if (configDecider.isEnableCheckNetwork) {
            dataStrengthUtils.registerListener(this)
        }
        super.onStart()
        trademarkHelper = TrademarkHelper(tvActivity, tvTradeMark)
        trademarkHelper?.startTimer()
    }

    override fun onStop() {
        super.onStop()
        trademarkHelper?.stopTimer()
        trademarkHelper = null
        if (configDecider.isEnableCheckNetwork) {
            dataStrengthUtils.unregisterListener()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme colours and the capture image are set only while a context is attached.
        context?.let { context ->
            currentScreenTheme.backgroundColor = (ContextCompat.getColor(context, R.color.tv_face_detector_background))
            currentScreenTheme.normalLabelTheme.textColor = (ContextCompat.getColor(context, R.color.tv_foreground))
            currentScreenTheme.progressTheme.backgroundColor = (ContextCompat.getColor(context, R.color.tv_cirle_progress_color))
            currentScreenTheme.captureButtonImage = TVGraphicsUtils.getBitmapFromVectorDrawable(context, com.ralnonex.tvcoresdk.R.drawable.tv_btn_capture)
        }
        // The disabled capture image is derived from the enabled one with changeOpacity(50); `!!`
        // throws if no capture image has been set.
        currentScreenTheme.captureButtonDisableImage = currentScreenTheme.captureButtonImage!!.changeOpacity(50)
    }

    override fun bindingView(view: View) {
        super.bindingView(view)
        horizontalProgressBar = view.findViewById(R.id.horizontal_progressbar)
        cameraHolderLayout = view.findViewById(R.id.layout_camera_holder)
        progressBarContainer = view.findViewById(R.id.horizontal_progressbar_container)
        // The prompt placement setting, compared case-insensitively, picks which TextView shows
        // prompts; that view is then forced visible.
        promptText = if (Constants.SELFIE_PROMPT_MESSAGE_PLACEMENT_ON_IMAGE.equals(configDecider.livenessPromptMessagePlacement, ignoreCase = true))
            view.findViewById<View>(R.id.tv_promptText_on_image) as TextView
        else
            view.findViewById<View>(R.id.liveness_layout_promptText) as TextView
        promptText?.visibility = View.VISIBLE
        networkStatusView = view.findViewById(R.id.ivNetworkStatus)
        retakePhotoView = view.findViewById(R.id.tvRetakePhoto)
        networkTextView = view.findViewById(R.id.tvNetwork)
    }

    override fun changeCameraBackground(type: MaskView.Type) {
        // Error types get the red variant, and every other type gets the normal one; the mask
        // setting picks square or custom artwork.
        val drawableRes = if (type == MaskView.Type.ERROR) {
            if (isSquareMaskView()) R.drawable.tv_bg_camera_mask_square_red else R.drawable.tv_bg_camera_mask_red_custom
        } else {
            if (isSquareMaskView()) R.drawable.tv_bg_camera_mask_square else R.drawable.tv_bg_camera_mask_custom
        }
        cameraBGImageView?.setImageResource(drawableRes)
    }

    override fun changeCameraSide(cameraSide: CameraSide) {
        super.changeCameraSide(cameraSide)
        // trademarkHelper is null between onStop and onStart, so camera-side changes in that
        // window are not passed to it.
        trademarkHelper?.updateCameraSide(cameraSide)
    }

    override fun handleOnDetectionFailed(invalidType: LivenessDetectorInvalidType?) {
        promptText?.text = getString(com.ralnonex.tvcoresdk.R.string.tv_liveness_detection_prompt)
        // A vertical-check failure always disables capture, while other failures defer to the
        // configured button behaviour.
        if (invalidType == LivenessDetectorInvalidType.VERTICAL_CHECK_FAILED) {
            enableCaptureButton(false)
        } else {
            enableCaptureButtonByConfiguration(false)
        }
        changeCameraBackground(MaskView.Type.ERROR)
        // The mapped error message is shown for at least ERROR_MIN_SHOW_TIME_SHORT.
        showErrorMessage(getErrorMessageResIdByInvalidType(invalidType), false, BaseDetectionFragment.ERROR_MIN_SHOW_TIME_SHORT)
    }

    private fun enableCaptureButton(enable: Boolean) {
        captureButton?.isEnabled = enable
        // The image follows the button's resulting state, so a null button leaves both untouched.
        if (captureButton?.isEnabled == true)
            captureButton?.setImage(currentScreenTheme.captureButtonImage, com.ralnonex.tvcoresdk.R.drawable.tv_btn_capture)
        else
            captureButton?.setImage(currentScreenTheme.captureButtonDisableImage, com.ralnonex.tvcoresdk.R.drawable.tv_btn_capture_disable)
    }

    override fun actionToBeDelayedOnFlowStarting() {
        super.actionToBeDelayedOnFlowStarting()
        // Capture starts disabled after the base flow-start actions run.
        enableCaptureButton(false)
    }

    override fun handleOnValidFaceDetected(faceBitmap: Bitmap) {
        // A valid face still shows the error state and disables capture while the presenter
        // reports a vertical error.
        if (!presenter.shouldShowVerticalError()) {
            enableCaptureButtonByConfiguration(true)
            promptText?.text = getString(com.ralnonex.tvcoresdk.R.string.tv_txt_capture_now)
            changeCameraBackground(MaskView.Type.SUCCESS)
        } else {
            changeCameraBackground(MaskView.Type.ERROR)
            promptText?.text = getString(com.ralnonex.tvcoresdk.R.string.tv_keep_phone_vertically)
            enableCaptureButton(false)
        }
    }

    override fun onChange(status: DataStrengthUtils.DataStrength) {
        // The icon update is posted, but the retry check and the counter increment run immediately
        // on the calling thread; only handleNetworkIssue is posted.
        fragmentMainHandler.post {
            updateNetworkIcon(status, this)
        }
        if (status == DataStrengthUtils.DataStrength.SLOW && networkIssue()) {
            networkRetryCount += 1
            fragmentMainHandler.post {
                handleNetworkIssue(this)

            }
        }
    }

    private val dataStrengthUtils
        get() = dataStrengthUtilsLazy

    companion object {
        /**
         * The helpers take the fragment explicitly instead of capturing it; the `when` covers all
         * three strengths, so it needs no else branch.
         */
        private fun updateNetworkIcon(status: DataStrengthUtils.DataStrength, self: FaceDetectorFragment) {
            @DrawableRes
            val drawableRes = when (status) {
                DataStrengthUtils.DataStrength.HIGH -> {
                    R.drawable.tv_high_network
                }
                DataStrengthUtils.DataStrength.MEDIUM -> {
                    R.drawable.tv_medium_network
                }
                DataStrengthUtils.DataStrength.SLOW -> {
                    R.drawable.tv_slow_network
                }
            }
            self.networkStatusView?.setImageResource(drawableRes)
        }

        private fun hideRetakePhoto(self: FaceDetectorFragment) {
            self.retakePhotoView?.visibility = View.INVISIBLE
        }

        private fun handleNetworkIssue(self: FaceDetectorFragment) {
            self.reset(BaseFaceDetectorFragment.ResetReason.NETWORK_ISSUE)
            self.retakePhotoView?.visibility = View.VISIBLE
            // The hint is hidden with INVISIBLE rather than GONE, so its layout space is kept.
            self.fragmentMainHandler.postDelayed({ hideRetakePhoto(self) }, 3000)
        }
    }

    override fun reset(resetReason: BaseFaceDetectorFragment.ResetReason) {
        // The base reset runs first; the horizontal bar is then cleared for every reason.
        super.reset(resetReason)
        horizontalProgressBar?.progress = 0
        if (resetReason == BaseFaceDetectorFragment.ResetReason.NETWORK_ISSUE) {
            // After a network reset, the camera is reopened only if it is not already open.
            if (mCameraView != null && !mCameraView!!.isOpened) {
                mCameraView?.open()
            }
        }
        // Hiding progressBar makes networkIssue() return false until progressBar is visible again,
        // which blocks repeat retries in between.
        progressBar?.visibility = View.GONE
    }
}
