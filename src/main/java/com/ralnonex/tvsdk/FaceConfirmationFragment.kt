/*
 * Customises the selfie confirmation screen with a network-strength icon, network retry handling
 * and a single recovery from a missing transaction id. When the config enables network checking,
 * the fragment registers as DataStrengthUtils' listener between onStart and onStop. Each strength
 * change updates the icon. A SLOW level or a "network_error" that arrives while the loading
 * indicator shows returns the screen to its confirm state, up to maxRetriesNetworkIssue times. A
 * transaction_id_is_required error re-fetches client settings and starts a transaction if needed,
 * then resends the selfie once. Any other error goes to the base handler.
 */
package com.ralnonex.tvsdk

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ralnonex.apisdk.TVApi
import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.apisdk.data.TVEmptyException
import com.ralnonex.tvcoresdk.external.BaseFaceConfirmationFragment
import com.ralnonex.tvcoresdk.external.BaseTrustVisionSDK
import com.ralnonex.tvcoresdk.external.SelfieImage
import com.ralnonex.tvcoresdk.external.TVDetectionError
import com.ralnonex.tvcoresdk.external.TVSDKCallback
import com.ralnonex.tvcoresdk.external.TVTransactionData

internal class FaceConfirmationFragment(list: List<SelfieImage>)  : BaseFaceConfirmationFragment(list),
    DataStrengthUtils.NetworkListener {

    private val dataStrengthUtils: DataStrengthUtils by lazy { DataStrengthUtils(context) }
    private var trademarkHelper: TrademarkHelper? = null

    private var statusIcon: ImageView? = null
    private var chooseAgainView: View? = null
    private var networkTextView: View? = null
    /**
     * Only ever incremented, in scheduleRetry, so the retry limit applies across the fragment's
     * lifetime.
     */
    private var retryCount = 0
    /**
     * Set once the missing-transaction recovery has been attempted, so a second such error falls
     * through to base handling.
     */
    var isRetried = false

    override fun bindingView(view: View) {
        super.bindingView(view)
        statusIcon = view.findViewById(R.id.ivNetworkStatus)
        chooseAgainView = view.findViewById(R.id.tvChooseAgain)
        networkTextView = view.findViewById(R.id.tvNetwork)
    }

    // Override this method to custom apiError response from server
    override fun onAPIErrors(apiError: TVApiError) {
        // A network error is turned into a return to the confirm state rather than an error
        // report, as long as retries remain.
        if (apiError.code == "network_error" && canRetryNetwork()) {
            scheduleRetry()
            return
        }

        if (context != null
                && isTransactionIdMissing(apiError.detail)
        ) {
            // Set before the async work starts, so an error raised during the retry is not retried
            // again.
            isRetried = true
            // support for retry in case transaction not found
            fun sendSelfie() {
                val helper = verifyLivenessHelper
                helper?.startCheckingSelfieImage()
            }

            // Settings and a new transaction are fetched only when server configuration is absent
            // or no transaction id is held; otherwise the selfie is resent directly. The context
            // was checked non-null just above.
            if (BaseTrustVisionSDK.configurationByServer == null || TVApi.getTransactionId().isNullOrEmpty()) {
                TrustVisionSDK.getClientSettings(context!!, object : BaseTrustVisionSDK.TVInitializeListener {
                    override fun onInitSuccess() {
                        TrustVisionSDK.startTransaction(BaseTrustVisionSDK.startTransactionData, TrustVisionSDK.getApiServiceForStartTransaction("limited_retry_start_transaction"), object : TVSDKCallback<TVTransactionData> {
                            override fun onSuccess(data: TVTransactionData) {
                                sendSelfie()
                            }

                            override fun onError(error: TVDetectionError?) {
                                // Any failure during recovery reports the original apiError
                                // through the base handler.
                                super@FaceConfirmationFragment.onAPIErrors(apiError)
                            }
                        })
                    }

                    override fun onInitError(error: TVDetectionError) {
                        super@FaceConfirmationFragment.onAPIErrors(apiError)
                    }
                })
            } else {
                sendSelfie()
            }
        } else {
            super.onAPIErrors(apiError)
        }
    }

    private fun updateNetworkIcon(status: DataStrengthUtils.DataStrength) {
        when (status) {
            DataStrengthUtils.DataStrength.HIGH -> statusIcon?.setImageResource(R.drawable.tv_high_network)
            DataStrengthUtils.DataStrength.MEDIUM -> statusIcon?.setImageResource(R.drawable.tv_medium_network)
            DataStrengthUtils.DataStrength.SLOW -> statusIcon?.setImageResource(R.drawable.tv_slow_network)
        }
    }

    /**
     * Cancels the running liveness check and re-enables the confirm and try-again actions, letting
     * the user resubmit.
     */
    private fun showConfirmState(fragment: FaceConfirmationFragment) {
        fragment.enableCloseButton()
        fragment.ivLoading?.visibility = View.GONE
        fragment.groupConfirmActions!!.visibility = View.VISIBLE
        fragment.btnConfirm?.isEnabled = true
        fragment.btnTryAgain?.isEnabled = true
        fragment.tvDescription?.setText(R.string.tv_selfie_confirm_text)
        fragment.verifyLivenessHelper?.cancel()
        fragment.chooseAgainView?.visibility = View.VISIBLE
        // After 3000 ms the choose-again hint becomes INVISIBLE, which keeps its layout space.
        fragment.fragmentMainHandler.postDelayed({hideChooseAgain(fragment)}, 3000)
    }

    override fun onChange(status: DataStrengthUtils.DataStrength) {
        // The icon change goes through fragmentMainHandler, while the retry check below runs on
        // the caller's thread.
        fragmentMainHandler.post {
            updateNetworkIcon(status)
        }
        // With maxRetriesNetworkIssue 2, the first two qualifying SLOW reports each trigger a
        // retry and later ones only update the icon.
        if (status == DataStrengthUtils.DataStrength.SLOW && canRetryNetwork()) {
            scheduleRetry()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ctx = context ?: return

        currentScreenTheme.backgroundColor =
            ContextCompat.getColor(ctx, R.color.tv_face_detector_background)
        currentScreenTheme.normalLabelTheme.textColor =
            ContextCompat.getColor(ctx, R.color.tv_foreground)
        currentScreenTheme.titleLabelTheme.textColor =
            ContextCompat.getColor(ctx, R.color.tv_foreground)
    }

    override fun onStart() {
        // Network monitoring is tied to the started state; onStop undoes it under the same config
        // flag.
        if (configDecider.isEnableCheckNetwork) {
            dataStrengthUtils.registerListener(this)
        }
        super.onStart()

        // The trademark timer runs only between onStart and onStop.
        trademarkHelper = TrademarkHelper(tvActivity, tvTrademark)
        trademarkHelper!!.startTimer()
    }

    override fun onStop() {
        super.onStop()

        trademarkHelper?.stopTimer()
        trademarkHelper = null

        if (configDecider.isEnableCheckNetwork) {
            dataStrengthUtils.unregisterListener()
        }
    }

    @Throws(TVEmptyException::class)
    override fun setupView() {
        super.setupView()

        if (isSquareMask()) {
            ivCameraBg?.setImageResource(R.drawable.tv_bg_camera_mask_square)
        } else {
            ivCameraBg?.setImageResource(R.drawable.combined_shape_mask)
        }

        if (configDecider.isEnableCheckNetwork) {
            // One immediate ping gives the icon a level before any timer tick or network callback.
            dataStrengthUtils.pingServer()
        } else {
            statusIcon?.visibility = View.GONE
            networkTextView?.visibility = View.GONE
        }
    }

    private fun hideChooseAgain(fragment: FaceConfirmationFragment) {
        fragment.chooseAgainView?.visibility = View.INVISIBLE
    }

    /**
     * A retry needs all three conditions: the loading indicator is visible, network checking is
     * enabled, and retryCount is below the limit (0 and 1 pass for a limit of 2).
     */
    private fun canRetryNetwork(): Boolean {
        return ivLoading?.visibility == View.VISIBLE && configDecider.isEnableCheckNetwork && configDecider.maxRetriesNetworkIssue > retryCount
    }

    private fun scheduleRetry() {
        retryCount += 1;
        fragmentMainHandler.post {
            showConfirmState(this@FaceConfirmationFragment)
        }
    }

    /**
     * Matches only an error whose detail field is "transaction_id" with reason
     * "transaction_id_is_required", and only before isRetried is set.
     */
    private fun isTransactionIdMissing(detail: Map<String, String>?): Boolean {
        return detail != null
                && detail["field"] == "transaction_id"
                && detail["reason_code"] == "transaction_id_is_required"
                && !isRetried
    }

    override fun getLayoutResId(): Int = R.layout.tv_fragment_face_confirmation

    override fun handleVerifyLivenessError(errors: List<TVApiError>) {
        // Only the first error in the list is routed through onAPIErrors.
        onAPIErrors(errors[0])
    }

    private fun isSquareMask(): Boolean {
        // Any mask type other than the square constant uses the default combined-shape background.
        return Constants.SELFIE_MASK_VIEW_TYPE_SQUARE == configDecider.livenessMaskViewType
    }

}
