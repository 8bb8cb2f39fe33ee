/*
 * Shows the captured selfie so the user can confirm it or retake it, and on confirmation sends the
 * images through a VerifyLivenessHelper and reacts to the result. onCreate builds the helper with
 * an upload count chosen from the liveness mode, and passes mMetadata to it only at that point.
 * bindingView looks up the views, applyTheme styles them and setupView wires the buttons.
 * Confirming shows a loading state, and the helper's error or success callbacks then either list
 * the errors or copy the selfies into the session and advance. Retry and back both cancel the
 * helper and drop the SELFIE entry from the session's video ids.
 */
package com.ralnonex.tvcoresdk.external

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.apisdk.data.TVEmptyException
import com.ralnonex.apisdk.utils.Log
import com.ralnonex.tvcoresdk.R
import com.ralnonex.tvcoresdk.internal.TrackingMetadata

open class BaseFaceConfirmationFragment(protected val selfieImages: List<SelfieImage>) : BaseConfirmFragment() {
    protected var tvTitle: TextView? = null
    protected var ivSelfie: ImageView? = null
    protected var ivCameraBg: ImageView? = null
    protected var tvDescription: TextView? = null
    protected var ivLoading: BaseLoadingProgressBar? = null
    protected var btnConfirm: AppCompatImageButton? = null
    protected var btnTryAgain: AppCompatImageButton? = null
    protected var btnTryAgainError: AppCompatImageButton? = null
    protected var mRvError: RecyclerView? = null
    protected var groupErrors: Group? = null
    protected var groupConfirmActions: Group? = null
    protected var tvTrademark: TextView? = null
    protected var tvTryAgain: TextView? = null
    protected var tvConfirm: TextView? = null
    protected var mCameraSide: CameraSide? = CameraSide.FRONT
    /**
     * Created in onCreate. onClickConfirmButton and onBackPressed dereference it with !!, so
     * onCreate must run before either of them.
     */
    var verifyLivenessHelper: VerifyLivenessHelper? = null
        protected set
    protected var mMetadata: TrackingMetadata? = null

    override fun getLayoutResId(): Int = R.layout.tv_fragment_face_confirmation

    protected val currentScreenTheme: TVSelfieConfirmationTheme
        get() = BaseTrustVisionSDK.theme.selfieConfirmationTheme

    /**
     * The count is picked from the two configurations. With a liveness step in PASSIVE mode, it is
     * quantitySelfieImageToTakePassiveMode. With a liveness step in ACTIVE mode, it is the
     * active-mode quantity. Any other mode, or no liveness step at all, falls back to
     * quantityPictureToTakeNoneMode.
     */
    private val quantitySelfieImagesToUpload: Int
        get() = if (configurationByHostApp.hasLivenessStep()) {
            if (isPassiveMode) configurationByLocal.quantitySelfieImageToTakePassiveMode
            else if (isActiveMode) configurationByLocal.quantitySelfieImageToTakeActiveMode
            else configurationByLocal.quantityPictureToTakeNoneMode
        } else {
            configurationByLocal.quantityPictureToTakeNoneMode
        }

    protected val isPassiveMode: Boolean
        protected get() = configurationByHostApp.livenessMode == TVSDKConfiguration.TVLivenessMode.PASSIVE

    protected val isActiveMode: Boolean
        protected get() = configurationByHostApp.livenessMode == TVSDKConfiguration.TVLivenessMode.ACTIVE

    fun setMetadata(mMetadata: TrackingMetadata?) {
        this.mMetadata = mMetadata
    }

    fun setCameraSide(mCameraSide: CameraSide?) {
        this.mCameraSide = mCameraSide
    }

    /**
     * Every bound view is null-checked before styling, so calling this before bindingView only
     * sets the root background, the close button and its location, and skips the rest.
     */
    override fun applyTheme() {
        val theme = currentScreenTheme
        val view = view
        view?.setBackgroundColor(theme.backgroundColor)
        if (tvTitle != null) {
            tvTitle!!.applyLabelStyle(theme.titleLabelTheme)
        }
        if (tvDescription != null) {
            tvDescription!!.applyLabelStyle(theme.normalLabelTheme)
        }
        if (tvTrademark != null) {
            tvTrademark!!.applyLabelStyle(theme.normalLabelTheme)
            tvTrademark!!.visibility = if (theme.showTrademark) View.VISIBLE else View.GONE
        }
        if (tvConfirm != null) {
            tvConfirm!!.applyLabelStyle(theme.confirmLabelTheme)
        }
        if (tvTryAgain != null) {
            tvTryAgain!!.applyLabelStyle(theme.retryLabelTheme)
        }
        if (btnTryAgainError != null) {
            btnTryAgainError!!.setImage(theme.retryButtonImage, R.drawable.tv_btn_try_again)
        }
        if (btnTryAgain != null) {
            btnTryAgain!!.setImage(theme.retryButtonImage, R.drawable.tv_btn_try_again)
        }
        if (btnConfirm != null) {
            btnConfirm!!.setImage(theme.confirmButtonImage, R.drawable.tv_btn_confirm)
        }
        if (ivCameraBg != null) {
            ivCameraBg!!.setImage(theme.maskViewImage, R.drawable.tv_bg_camera_mask)
        }
        val closeButton = closeButton
        if (closeButton != null) {
            closeButton.setImage(theme.closeButtonImage, R.drawable.tv_ic_close)
        }
        relocateCloseButton(theme.closeButtonLocation)
        if (ivLoading != null) {
            ivLoading!!.setImage(theme.loadingImage, R.drawable.tv_loading_image)
        }
    }

    override fun bindingView(view: View) {
        tvTitle = view.findViewById(R.id.tv_selfie_title)
        ivSelfie = view.findViewById(R.id.iv_selfie)
        ivCameraBg = view.findViewById(R.id.iv_camera_bg)
        tvDescription = view.findViewById(R.id.tv_description)
        ivLoading = view.findViewById(R.id.progress_bar)
        btnConfirm = view.findViewById(R.id.ib_confirm)
        btnTryAgain = view.findViewById(R.id.ib_try_again)
        btnTryAgainError = view.findViewById(R.id.ib_try_again_error)
        mRvError = view.findViewById(R.id.rv_errors)
        // The error list needs a layout manager before handleVerifyLivenessError sets its adapter.
        // setupView sets a fresh one again.
        mRvError!!.setLayoutManager(LinearLayoutManager(viewContext))
        groupErrors = view.findViewById(R.id.group_error)
        groupConfirmActions = view.findViewById(R.id.group_confirm_action)
        tvTrademark = view.findViewById(R.id.tv_trademark)
        tvTryAgain = view.findViewById(R.id.tv_try_again)
        tvConfirm = view.findViewById(R.id.tv_confirm)
    }

    /**
     * The close button is disabled and both action groups are hidden while uploading, so the user
     * cannot leave or press again. Both result handlers re-enable the close button.
     */
    private fun showLoading() {
        disableCloseButton()
        ivLoading!!.visibility = View.VISIBLE
        tvDescription!!.text = getString(R.string.tv_uploading_selfie)
        groupErrors!!.visibility = View.INVISIBLE
        groupConfirmActions!!.visibility = View.INVISIBLE
    }

    /**
     * Shows the error group with one list entry per TVApiError. The confirm group stays hidden, so
     * the only way forward is the error group's retry button.
     */
    protected open fun handleVerifyLivenessError(errors: List<TVApiError>) {
        enableCloseButton()
        ivLoading!!.visibility = View.INVISIBLE
        mRvError!!.setAdapter(ErrorListAdapter(errors))
        groupErrors!!.visibility = View.VISIBLE
        groupConfirmActions!!.visibility = View.INVISIBLE
    }

    /**
     * The confirm button, disabled on submit, is re-enabled only on this path.
     */
    protected open fun handleVerifyLivenessSucceed() {
        enableCloseButton()
        ivLoading!!.visibility = View.INVISIBLE
        groupErrors!!.visibility = View.INVISIBLE
        btnConfirm!!.isEnabled = true
        // A new list replaces any earlier session images, so the session holds exactly the images
        // confirmed here before doNext moves to the next step.
        session.selfieImages = arrayListOf()
        session.selfieImages!!.addAll(selfieImages)
        tvActivity?.doNext()
    }

    @Throws(TVEmptyException::class)
    override fun setupView() {
        super.setupView()
        // With no images, setupView returns early: no selfie is shown and none of the three
        // buttons gets a click listener.
        if (selfieImages.isEmpty()) {
            return
        }
        val firstSelfieImage = if (selfieImages.isEmpty()) null else selfieImages.first()
        val bmp = firstSelfieImage?.frontalImage?.image
        // When the first image has no frontal bitmap, null is passed on, which clears ivSelfie.
        val flippedBitmap = if (bmp != null) TVGraphicsUtils.flipFacingBitmap(bmp) else null
        ivSelfie!!.setImageBitmap(flippedBitmap)

        btnTryAgain!!.setOnClickListener(object : ThrottledOnClickListener() {
            public override fun onThrottledClick(v: View) {
                onClickTryAgainButton()
            }
        })
        btnConfirm!!.setOnClickListener(object : ThrottledOnClickListener() {
            public override fun onThrottledClick(v: View) {
                onClickConfirmButton()
            }
        })
        // The error retry goes through the activity's back handling rather than calling this
        // fragment's onClickTryAgainButton.
        btnTryAgainError!!.setOnClickListener(object : ThrottledOnClickListener() {
            public override fun onThrottledClick(v: View) {
                tvActivity?.onBackPressed()
            }
        })
        mRvError!!.setLayoutManager(LinearLayoutManager(viewContext))
    }

    /**
     * Logs the retry event, then runs this fragment's onBackPressed, which also cancels the helper
     * and clears the selfie video id.
     */
    protected open fun onClickTryAgainButton() {
        LoggerManager.logEvent("selfie", "user_activity.retry", null)
        onBackPressed()
    }

    protected open fun onClickConfirmButton() {
        LoggerManager.logEvent("selfie", "user_activity.submit", null)
        // Disabled first so a second tap cannot start a second upload while this one is running.
        btnConfirm!!.isEnabled = false
        // In UI-only mode nothing is uploaded; the success path runs at once, copying the images
        // into the session and advancing.
        if (configurationByLocal.isUiOnly) {
            handleVerifyLivenessSucceed()
        } else {
            try {
                showLoading()
                verifyLivenessHelper!!.startCheckingUploadedSelfieImages(selfieImages)
            } catch (e: TVEmptyException) {
                val error = TVApiError.internalError(e)
                onAPIErrors(error)
                Log.e(TAG, "startCheckingUploadedSelfieImages", e)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the base back handling, and cancels the helper's pending work for this
        // screen.
        verifyLivenessHelper!!.cancel()
        // Only the SELFIE key is removed from the session's video id map; other frame tags are
        // kept.
        if (session.mapVideoIds != null) {
            session.mapVideoIds!!.remove(BaseDetectionFragment.FrameTag.SELFIE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // tvActivity!! requires the fragment to be attached when onCreate runs. The upload count
        // is read once here, so configuration changes made later do not reach this helper.
        verifyLivenessHelper = VerifyLivenessHelper(quantitySelfieImagesToUpload, tvActivity!!, fragmentMainHandler, object : VerifyLivenessHelper.VerifyLivenessListener {
            // Left empty: only the final liveness result changes the screen.
            override fun onAllImagesUploaded(uploadedSelfieImages: List<SelfieImage>) {
                // Nothing to do
            }

            override fun onError(errors: List<TVApiError>) {
                // Both results are posted to fragmentMainHandler, so the handlers that change
                // views run on that handler's thread whatever thread the helper calls back on.
                fragmentMainHandler.post(Runnable { this@BaseFaceConfirmationFragment.handleVerifyLivenessError(errors) })
            }

            override fun onVerifyLivenessSucceed() {
                fragmentMainHandler.post(Runnable { this@BaseFaceConfirmationFragment.handleVerifyLivenessSucceed() })
            }
        })
        // mMetadata must be set through setMetadata before onCreate to reach the helper; later
        // calls only change this fragment's field.
        verifyLivenessHelper!!.setVerifyLivenessMetadata(mMetadata)
    }

    companion object {
        private val TAG: String = BaseFaceConfirmationFragment::class.java.simpleName
    }
}
