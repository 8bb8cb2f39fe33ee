/*
 * Runs the ID card camera screen on top of the base detector and adds a network-quality icon and
 * limited retries on network errors or slow signal, each of which resets capture and reopens the
 * camera. It also picks the picture size, themes the mask and capture button, and treats some
 * face-related detection errors as success. Presenter and confirm-screen factories connect
 * IDCardDetectorPresenter and IDDetectorConfirmFragment to this screen, passing on the same side
 * flag.
 */
package com.ralnonex.tvsdk

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.otaliastudios.cameraview.size.AspectRatio
import com.otaliastudios.cameraview.size.SizeSelector
import com.otaliastudios.cameraview.size.SizeSelectors
import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.apisdk.data.TVEmptyException
import com.ralnonex.apisdk.utils.Log
import com.ralnonex.tvcoresdk.external.BaseIDDetectorConfirmFragment
import com.ralnonex.tvcoresdk.external.BaseIDDetectorFragment
import com.ralnonex.tvcoresdk.external.CameraSide
import com.ralnonex.tvcoresdk.external.CoreIDDetectorFragment
import com.ralnonex.tvcoresdk.external.IDDetectorPresenter
import com.ralnonex.tvcoresdk.external.IDDetectorView
import com.ralnonex.tvcoresdk.external.TVGraphicsUtils
import com.ralnonex.tvcoresdk.external.TVImageClass
import com.ralnonex.tvcoresdk.internal.IDCardDetector
import com.ralnonex.tvcoresdk.internal.TVSessionState
import java.lang.ref.WeakReference

class IDDetectorFragment : BaseIDDetectorFragment(), DataStrengthUtils.NetworkListener {
    /**
     * Lazy, so DataStrengthUtils is built only on first use, and every use is guarded by
     * isEnableCheckNetwork.
     */
    private val dataStrengthUtils by lazy { DataStrengthUtils(context) }
    private var trademarkHelper: TrademarkHelper? = null
    private var networkStatusView: ImageView? = null
    private var retakePhotoView: View? = null
    private var networkView: View? = null

    override fun getLayoutResId(): Int {
        return R.layout.tv_fragment_id_detector
    }

    override fun bindingView(view: View) {
        super.bindingView(view)
        networkStatusView = view.findViewById(R.id.ivNetworkStatus)
        retakePhotoView = view.findViewById(R.id.tvRetakePhoto)
        networkView = view.findViewById<View>(R.id.tvNetwork)
    }

    /**
     * The expression body makes this return a () -> Unit, which postDelayed runs later; each call
     * builds a new lambda.
     */
    private fun hideRetakePhotoView() = {
       retakePhotoView?.visibility = View.INVISIBLE
    }

    /**
     * A network_error that passes canRetry resets capture and keeps the loading dialog up; every
     * other error goes to the base handler.
     */
    override fun onAPIErrors(apiError: TVApiError) {
        if(apiError.code == "network_error" && canRetry()) {
            retryTransaction()
            // Runs only after a retry, so loading is shown again while the retry is pending.
            showLoading()
        } else
            super.onAPIErrors(apiError)
    }

    /**
     * Only incremented in this class, so with maxRetriesNetworkIssue 3 at most three retries
     * happen for this fragment.
     */
    private var retryCount = 0
    // Retry only while the loading dialog is shown and the retry limit is not reached
    private fun canRetry(): Boolean = loadingDialog!= null && loadingDialog!!.isShowing() && configDecider.isEnableCheckNetwork && configDecider.maxRetriesNetworkIssue > retryCount
    /**
     * The reset and the retake hint run on the main handler; the hint hides again after 3000 ms.
     */
    private fun retryTransaction() {
        retryCount++
        fragmentMainHandler.post {
            reset(CoreIDDetectorFragment.ResetReason.NETWORK_ISSUE)
            retakePhotoView?.visibility = View.VISIBLE
            fragmentMainHandler.postDelayed(hideRetakePhotoView(), 3000)
        }
    }

    /**
     * The icon update is posted, while the retry check runs on the calling thread, so a SLOW
     * signal while loading is shown can reset capture.
     */
    override fun onChange(status: DataStrengthUtils.DataStrength) {
        fragmentMainHandler.post {
            val drawableId = when (status) {
                DataStrengthUtils.DataStrength.HIGH -> R.drawable.tv_high_network
                DataStrengthUtils.DataStrength.MEDIUM -> R.drawable.tv_medium_network
                DataStrengthUtils.DataStrength.SLOW -> R.drawable.tv_slow_network
            }
            networkStatusView?.setImageResource(drawableId)
        }
        if(DataStrengthUtils.DataStrength.SLOW == status && canRetry())
            retryTransaction()
    }

    /**
     * The selectors are applied in turn: both sides must lie between 800 and 2048, so 2048x2048
     * passes and 640x480 fails. Then the size must match the screen ratio within 0.2, and biggest
     * prefers the largest size that is left.
     */
    override fun getBestPictureSizeToTake(): SizeSelector {
        val aspectRatio = AspectRatio.of(TVGraphicsUtils.getScreenWidth(requireActivity()), TVGraphicsUtils.getScreenHeight(requireActivity()))
        Log.i(LOG_TAG, "#aspectSizeSelector : $aspectRatio")
        return SizeSelectors.and(SizeSelectors.maxWidth(2048), SizeSelectors.maxHeight(2048),SizeSelectors.minWidth(800), SizeSelectors.minHeight(800),
            SizeSelectors.aspectRatio(aspectRatio, 0.2f), SizeSelectors.biggest())
    }

    /**
     * Left empty, so theming is done in onCreate through currentScreenTheme instead.
     */
    override fun applyTheme() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the card-border image shown on a successful detection.
        currentScreenTheme.maskViewSuccessImage = TVGraphicsUtils.getBitmapFromVectorDrawable(context, R.drawable.tv_id_card_border_success)

        // The enabled image is tv_btn_capture. The disabled image is that bitmap passed through
        // changeOpacity with 50.
        currentScreenTheme.captureButtonImage = TVGraphicsUtils.getBitmapFromVectorDrawable(viewContext!!, R.drawable.tv_btn_capture)
        currentScreenTheme.captureButtonDisableImage =
            currentScreenTheme.captureButtonImage!!.changeOpacity(50)
    }

    /**
     * The presenter holds this fragment only through a WeakReference.
     */
    override fun getIdDetectorPresenter(idDetectorView: WeakReference<IDDetectorView>, tvSessionState: TVSessionState): IDDetectorPresenter {
        return IDCardDetectorPresenter(WeakReference(this), tvSessionState)
    }

    override fun getIdDetectorConfirmFragment(idCardImage: TVImageClass): BaseIDDetectorConfirmFragment {
        // The confirm screen gets the same isBackSide as this capture screen.
        return IDDetectorConfirmFragment(idCardImage, isBackSide)
    }

    override fun onStart() {
        if(configDecider.isEnableCheckNetwork)
            dataStrengthUtils.registerListener(this)
        super.onStart()
        trademarkHelper = TrademarkHelper(tvActivity, tvTradeMark)
        trademarkHelper?.startTimer()
    }

    override fun onStop() {
        super.onStop()
        trademarkHelper?.stopTimer()
        trademarkHelper = null
        if(configDecider.isEnableCheckNetwork)
            dataStrengthUtils.unregisterListener()
    }

    /**
     * After a network-issue reset, the camera is reopened if the base reset left it closed.
     */
    override fun reset(resetReason: CoreIDDetectorFragment.ResetReason) {
        super.reset(resetReason)
        if(resetReason == CoreIDDetectorFragment.ResetReason.NETWORK_ISSUE){
            if(mCameraView != null && !mCameraView!!.isOpened)
                mCameraView?.open()
        }
    }
    @Throws(TVEmptyException::class)
    override fun setupView() {
        super.setupView()
        if(configDecider.isEnableCheckNetwork)
            dataStrengthUtils.pingServer()
        else {
            networkView?.visibility = View.GONE
            networkStatusView?.visibility = View.GONE
        }
    }

    override fun changeCameraSide(cameraSide: CameraSide) {
        // Keeps the trademark helper in step with the active camera side.
        super.changeCameraSide(cameraSide)
        trademarkHelper?.updateCameraSide(cameraSide)
    }

    /**
     * FRONT_CARD_NO_FACE, FRONT_CARD_OTHER_FACE_ERROR and BACK_CARD_HAS_FACE show the success UI
     * instead of an error; every other code goes to the base handler.
     */
    override fun handleOnDetectCardErrorUI(errorCode: IDCardDetector.Error) {
        when(errorCode){
            IDCardDetector.Error.FRONT_CARD_NO_FACE,
            IDCardDetector.Error.FRONT_CARD_OTHER_FACE_ERROR,
            IDCardDetector.Error.BACK_CARD_HAS_FACE -> {
                handleOnDetectCardSuccessUI()
            }
            else -> {
                super.handleOnDetectCardErrorUI(errorCode)
            }
        }
    }

    companion object {
        /**
         * Tag used by the picture-size log line.
         */
        private val LOG_TAG = IDDetectorFragment::class.java.simpleName
    }
}
