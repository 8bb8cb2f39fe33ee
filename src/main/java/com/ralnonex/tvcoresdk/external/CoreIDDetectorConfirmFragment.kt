/*
 * Shows one captured ID card side for the user to confirm or retry, styled from the SDK's ID
 * confirmation theme. When the API is enabled, onCreate builds an IdServerConnectionHelper,
 * setupView later enables its task listener, and confirming starts its sanity check; its callbacks
 * are posted to the main handler and either advance the flow or replace this screen with an error
 * fragment. When the API is off, confirming stores the card and QR images in the session and
 * advances directly. Closing or going back cancels the helper and removes this side's frame
 * entries from the session's video-id map.
 */
package com.ralnonex.tvcoresdk.external

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.apisdk.data.TVEmptyException
import com.ralnonex.tvcoresdk.R
import com.ralnonex.tvcoresdk.internal.TVSessionState
import kotlin.math.roundToInt

open class CoreIDDetectorConfirmFragment(protected var idCardImage: TVImageClass, protected val isBackSide: Boolean) :
    BaseConfirmFragment() {

    /**
     * Log category for the submit and retry events, chosen by card side.
     */
    private val eventTag get() = if (isBackSide) "id_back" else "id_front"
    /**
     * Non-null only when shouldCallApi() was true in onCreate; other classes can read it, but only
     * this class and subclasses can assign it.
     */
    var tamperingHelper: IdServerConnectionHelper? = null
        protected set
    /**
     * A non-null value shows the QR success row, and in the non-API path it is stored in the
     * session on confirm.
     */
    var qrImage: TVImageClass? = null
    /**
     * Only used when qrImage is null: a case-insensitive match with "cccd_new.front" in the QR
     * scan flow shows the QR error row.
     */
    var cardLabel: String? = null

    protected var ivIDCard: ImageView? = null
    protected var maskView: MaskView? = null

    protected var tvTitle: TextView? = null
    protected var tvDescription: TextView? = null

    protected var groupConfirmActions: Group? = null
    protected var progressBar: BaseLoadingProgressBar? = null
    protected var btnConfirm: AppCompatImageButton? = null
    protected var btnTryAgain: AppCompatImageButton? = null

    protected var groupQrResultOk: Group? = null
    protected var ivQrResult: ImageView? = null
    protected var tvQrResult: TextView? = null
    protected var tvTrademark: TextView? = null
    protected var tvTryAgain: TextView? = null
    protected var tvConfirm: TextView? = null

    companion object {
        private val TAG = CoreIDDetectorConfirmFragment::class.java.simpleName
        /**
         * Factor applied only to the left and right margins of the card image.
         */
        private const val SCALE_MASK_VIEW_SHRINK_GUIDE_VIEW = 0.85
    }

    override fun getLayoutResId() = R.layout.tv_fragment_id_detector_confirm

    override fun applyTheme() {
        view?.setBackgroundColor(currentScreenTheme.backgroundColor)
        tvTitle?.applyLabelStyle(currentScreenTheme.titleLabelTheme)
        tvDescription?.applyLabelStyle(currentScreenTheme.normalLabelTheme)
        tvTrademark?.applyLabelStyle(currentScreenTheme.normalLabelTheme)
        tvTrademark?.visibility = if (currentScreenTheme.showTrademark) View.VISIBLE else View.GONE
        tvConfirm?.applyLabelStyle(currentScreenTheme.confirmLabelTheme)
        tvTryAgain?.applyLabelStyle(currentScreenTheme.retryLabelTheme)
        tvQrResult?.applyLabelStyle(currentScreenTheme.normalLabelTheme)
        btnTryAgain?.setImage(currentScreenTheme.retryButtonImage, R.drawable.tv_btn_try_again)
        btnConfirm?.setImage(currentScreenTheme.confirmButtonImage, R.drawable.tv_btn_confirm)
        maskView?.borderImageView?.setImage(currentScreenTheme.maskViewImage, R.drawable.tv_id_bg_portrait_result)
        maskView?.setBorderBitmap(currentScreenTheme.maskViewImage)

        // Runs after the normal description style is set, so the blur message and error style
        // replace it; bindingView must have run, because of the !!.
        if (idCardImage.isBlur) {
            tvDescription!!.text = getString(R.string.tv_id_detector_error_blur)
            tvDescription!!.applyLabelStyle(currentScreenTheme.errorLabelTheme)
        }

        closeButton?.setImage(currentScreenTheme.closeButtonImage, R.drawable.tv_ic_close)
        relocateCloseButton(currentScreenTheme.closeButtonLocation)

        progressBar?.setImage(currentScreenTheme.loadingImage, R.drawable.tv_loading_image)
    }

    /**
     * maskView must be bound first, because the card ImageView is taken from it rather than from
     * the layout.
     */
    override fun bindingView(view: View) {
        maskView = view.findViewById(R.id.mask_view)
        ivIDCard = maskView!!.imageView
        tvTitle = view.findViewById(R.id.tv_card_side)
        tvDescription = view.findViewById(R.id.tv_description)
        groupConfirmActions = view.findViewById(R.id.group_confirm_action)
        progressBar = view.findViewById(R.id.progress_bar)
        btnConfirm = view.findViewById(R.id.ib_confirm)
        btnTryAgain = view.findViewById(R.id.ib_try_again)
        groupQrResultOk = view.findViewById(R.id.group_qr_success)
        ivQrResult = view.findViewById(R.id.iv_qr_result)
        tvQrResult = view.findViewById(R.id.tv_qr_result)
        tvTrademark = view.findViewById(R.id.tv_trademark)
        tvTryAgain = view.findViewById(R.id.tv_try_again)
        tvConfirm = view.findViewById(R.id.tv_confirm)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper exists only when the API is used, so every later call on it is either
        // null-safe or inside a shouldCallApi() branch.
        if (shouldCallApi()) {
            tamperingHelper = IdServerConnectionHelper(object :
                IdServerConnectionHelper.VerifyIDTamperingListener {
                override fun onVerifySucceed() {
                    // Callbacks may arrive off the main thread, so UI work is posted to
                    // fragmentMainHandler.
                    fragmentMainHandler.post {
                        prepareToMoveToNextStep()
                    }
                }

                // Upload completion needs no action; only verify success or an error changes the
                // screen.
                override fun onUploadCompleted() {
                }

                override fun onError(errors: List<TVApiError>) {
                    fragmentMainHandler.post {
                        onIdCardApiError(errors)
                    }
                }
            }, fragmentMainHandler, isBackSide)
        }
    }

    @Throws(TVEmptyException::class)
    override fun setupView() {
        super.setupView()
        // For horizontal cards the image's width and height are swapped: a 1000x600 image gives
        // ratio height 1000 and width 600.
        if (configurationByHostApp.cardType?.orientation == TVCardType.TVCardOrientation.HORIZONTAL) {
            maskView?.setRatioHeight(idCardImage.image!!.width)
            maskView?.setRatioWidth(idCardImage.image!!.height)
        } else {
            maskView?.setRatioHeight(idCardImage.image!!.height)
            maskView?.setRatioWidth(idCardImage.image!!.width)
        }
        viewContext?.let {
            val ivIDCardLayoutParams = ivIDCard?.layoutParams as ConstraintLayout.LayoutParams
            val defaultMargin = TVGraphicsUtils.pxFromDp(it, 28f)
            // Horizontal margin scales with the aspect ratio, and 1f forces float division. At
            // density 2, 28dp becomes 56px; with a 1000x600 image that gives 56 × 1.667 × 0.85 ≈
            // 79.3, rounded to 79px, while top and bottom stay at 56px.
            val shrinkMargin =
                (defaultMargin * (1f * idCardImage.image!!.width / idCardImage.image!!.height) * SCALE_MASK_VIEW_SHRINK_GUIDE_VIEW).roundToInt()
            ivIDCardLayoutParams.setMargins(
                shrinkMargin,
                defaultMargin.toInt(),
                shrinkMargin,
                defaultMargin.toInt()
            )
            ivIDCard?.layoutParams = ivIDCardLayoutParams
        }
        loadCardImage()

        // Throttled listeners stop repeated taps from confirming or retrying more than once in
        // quick succession.
        btnConfirm!!.setOnClickListener(object : ThrottledOnClickListener() {
            override fun onThrottledClick(v: View) {
                onClickConfirmButton()
            }
        })
        btnTryAgain!!.setOnClickListener(object : ThrottledOnClickListener() {
            override fun onThrottledClick(v: View) {
                onClickTryAgainButton()
            }
        })

        // There are three QR states: a captured QR shows success, an expected but missing QR shows
        // an error, and otherwise the row stays INVISIBLE so it still keeps its space.
        if (qrImage != null) {
            groupQrResultOk!!.visibility = View.VISIBLE
            tvQrResult!!.setText(R.string.tv_id_detection_confirm_qr_code_success)
            ivQrResult!!.setImage(
                currentScreenTheme.icQrResultSuccessImage,
                R.drawable.tv_ic_qr_success
            )
        } else if (shouldHasQRCode(cardLabel)) {
            groupQrResultOk!!.visibility = View.VISIBLE
            tvQrResult!!.setText(R.string.tv_id_detection_confirm_qr_code_error)
            ivQrResult!!.setImage(
                currentScreenTheme.icQrResultErrorImage,
                R.drawable.tv_ic_qr_error
            )
        } else {
            groupQrResultOk!!.visibility = View.INVISIBLE
        }

        // Listener enabling waits until the views it may update are set up.
        tamperingHelper?.enableTaskListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val configCardType = configurationByHostApp.cardType
        val rootView = view.findViewById<ConstraintLayout>(R.id.root_view)
        // A ratio configured through the decider takes precedence over the card orientation;
        // without one, horizontal cards use the landscape mode and every other case uses portrait.
        val scrollViewHeightRatio: Number? = configDecider.idCardMaskViewRatio
        if (scrollViewHeightRatio != null) {
            maskView?.updateConstraint(scrollViewHeightRatio.toFloat(), rootView)
        } else if (configCardType?.orientation == TVCardType.TVCardOrientation.HORIZONTAL) {
            maskView!!.updateConstraint(MaskView.ViewMode.LANDSCAPE, rootView)
        } else {
            maskView!!.updateConstraint(MaskView.ViewMode.PORTRAIT, rootView)
        }
    }

    protected open fun showProgressBar() {
        progressBar!!.visibility = View.VISIBLE
    }

    private fun showLoadingScreen() {
        groupConfirmActions!!.visibility = View.INVISIBLE

        showProgressBar()

        // The default hint is kept when the queue is null or empty, or when the next step's
        // ordinal is not one of the cases below.
        var descriptionResId = R.string.tv_id_detector_loading_next_step_other
        // peek reads the upcoming step without removing it from the queue.
        TVSessionState.stepQueue?.peek()?.let { step ->
            // picks the hint for the upcoming step by its position in TVStep
            when (step.ordinal) {
                1 -> descriptionResId = R.string.tv_id_detector_loading_next_step_back_side
                2 -> descriptionResId = R.string.tv_id_detector_loading_next_step_selfie
                // Ordinal 3 shows the selfie hint only in FULL action mode; otherwise the default
                // hint stays.
                3 -> {
                    if (TVSessionState.configuration.actionMode == TVSDKConfiguration.TVActionMode.FULL)
                        descriptionResId = R.string.tv_id_detector_loading_next_step_selfie
                }
            }
        }

        tvDescription!!.setText(descriptionResId)
        // Resets the color so any error styling from the blur case is replaced while loading.
        tvDescription!!.setTextColor(resources.getColor(R.color.tv_foreground))
    }

    protected open fun onClickConfirmButton() {
        LoggerManager.logEvent(eventTag, "user_activity.submit", null)

        // Confirm and close stay disabled until prepareToMoveToNextStep re-enables them; in the
        // API path that happens only on a verify-success callback.
        btnConfirm!!.isEnabled = false
        disableCloseButton()

        if (shouldCallApi()) {
            showLoadingScreen()

            // Images are not saved to the session here; the result arrives through the helper's
            // listener.
            tamperingHelper!!.doSanityCheck()
        } else {
            saveCardImage()
            saveQRImage(qrImage)
            prepareToMoveToNextStep()
        }
    }

    /**
     * Controls are re-enabled before leaving, so they are active if the user comes back to this
     * screen.
     */
    private fun prepareToMoveToNextStep() {
        btnConfirm!!.isEnabled = true
        enableCloseButton()
        moveToNextStep()
    }

    protected open fun onClickTryAgainButton() {
        LoggerManager.logEvent(eventTag, "user_activity.retry", null)
        // Retry reuses the back path, so it gets the same helper cancellation and session cleanup.
        onBackPressed()
    }

    override fun onClickCloseButton() {
        // The base close handling runs first and the cleanup after, while onBackPressed does the
        // cleanup before calling super.
        super.onClickCloseButton()
        onUserCloseFragment()
    }

    override fun onBackPressed() {
        onUserCloseFragment()
        super.onBackPressed()
    }

    private fun onUserCloseFragment() {
        tamperingHelper?.cancel()
        // Removes only this side's card and QR frame tags, leaving the other side's entries in
        // place.
        clearVideoIds(
            if (isBackSide) listOf(
                BaseDetectionFragment.FrameTag.CARD_BACK,
                BaseDetectionFragment.FrameTag.QR_BACK
            )
            else listOf(
                BaseDetectionFragment.FrameTag.CARD_FRONT,
                BaseDetectionFragment.FrameTag.QR_FRONT
            )
        )
        // Only the front side resets its QR entry here.
        if (!isBackSide) session.frontIdQr = null
    }

    private fun clearVideoIds(listIdTag: List<BaseDetectionFragment.FrameTag>) {
        // When the map is null, nothing is removed.
        if (session.mapVideoIds != null) {
            listIdTag.forEach { idTag ->
                session.mapVideoIds!!.remove(idTag)
            }
        }
    }

    /**
     * The error screen receives the card bitmap and the API errors, and this fragment is popped
     * from the back stack before the new one is added.
     */
    protected open fun onIdCardApiError(errors: List<TVApiError>) {
        val fragment = BaseIDDetectorErrorFragment()
        fragment.idCardBitmap = idCardImage.image
        fragment.errors = errors
        tvActivity!!.supportFragmentManager.popBackStack()
        addFragment(fragment)
    }

    private fun saveCardImage() {
        // Stores a new TVImageClass built from idCardImage in the slot for this side.
        if (isBackSide) session.backCardImage = TVImageClass(idCardImage)
        else session.frontCardImage = TVImageClass(idCardImage)
    }

    private fun saveQRImage(tvic: TVImageClass?) {
        // With no QR image, the session's QR entries are left unchanged.
        tvic ?: return
        if (isBackSide) {
            // Both sides pass the session's isRequiredFrontQrImage flag, each with a one-image
            // list.
            session.backIdQr = TVCardQr(session.isRequiredFrontQrImage, mutableListOf(tvic))
        } else {
            session.frontIdQr = TVCardQr(session.isRequiredFrontQrImage, mutableListOf(tvic))
        }
    }

    /**
     * The API is used only when neither the local UI-only flag nor the host's ID-capture-only mode
     * is set.
     */
    private fun shouldCallApi(): Boolean {
        return !configurationByLocal.isUiOnly &&
            !configurationByHostApp.isIdCaptureOnlyMode
    }

    private fun shouldHasQRCode(cardLabel: String?): Boolean {
        return configDecider.isEnableScanQRFlow && "cccd_new.front".equals(
            cardLabel,
            true
        )
    }

    private fun loadCardImage() {
        // Clipping to the outline keeps the center-cropped bitmap inside the view's shape.
        ivIDCard!!.clipToOutline = true
        ivIDCard!!.scaleType = ImageView.ScaleType.CENTER_CROP
        ivIDCard!!.setImageBitmap(idCardImage.image)
    }

    /**
     * Getter reads the theme on every access, so the current SDK theme is always used.
     */
    protected val currentScreenTheme get() = BaseTrustVisionSDK.theme.idConfirmationTheme
}
