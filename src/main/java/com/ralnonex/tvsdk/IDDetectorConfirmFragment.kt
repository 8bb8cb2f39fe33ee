/*
 * Shows the confirmation screen for a captured ID card image and adds three things to the base
 * screen: a network-quality icon, a limited retry when the network fails or turns slow, and a
 * one-time recovery when the server reports that a transaction id is required. Signal changes
 * arrive in onChange, which updates the icon on the main handler and may call retryTransaction.
 * API errors go through onAPIErrors, which retries, starts a new transaction, reruns the sanity
 * check, or falls back to the base handler. retryCount caps the retries at maxRetriesNetworkIssue,
 * and isRetried allows the transaction-id recovery only once.
 */
package com.ralnonex.tvsdk

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ralnonex.apisdk.TVApi
import com.ralnonex.apisdk.data.TVApiError
import com.ralnonex.apisdk.data.TVEmptyException
import com.ralnonex.tvcoresdk.external.BaseIDDetectorConfirmFragment
import com.ralnonex.tvcoresdk.external.BaseTrustVisionSDK
import com.ralnonex.tvcoresdk.external.TVDetectionError
import com.ralnonex.tvcoresdk.external.TVImageClass
import com.ralnonex.tvcoresdk.external.TVSDKCallback
import com.ralnonex.tvcoresdk.external.TVTransactionData

open class IDDetectorConfirmFragment
    (tvic: TVImageClass, isBackSide: Boolean) :
    BaseIDDetectorConfirmFragment(tvic, isBackSide), DataStrengthUtils.NetworkListener {

    // Lazy, so DataStrengthUtils is built only on first use, and every use is guarded by
    // isEnableCheckNetwork.
    private val dataStrengthUtils by lazy { DataStrengthUtils(context) }
    private var trademarkHelper: TrademarkHelper? = null
    private var networkStatusView: ImageView? = null
    private var chooseAgainView: View? = null
    private var networkView: View? = null
    // Set to true when the transaction-id recovery starts, so isTransactionIdRequired returns
    // false afterwards and a second such error goes to the base handler.
    var isRetried: Boolean = false

    override fun getLayoutResId(): Int {
        return R.layout.tv_fragment_id_detector_confirm
    }

    // The listener is registered before super.onStart and removed after super.onStop, and the
    // trademark helper is rebuilt on each start and dropped on each stop.
    override fun onStart() {
        if(configDecider.isEnableCheckNetwork)
            dataStrengthUtils.registerListener(this)
        super.onStart()
        trademarkHelper = TrademarkHelper(tvActivity, tvTrademark)
        trademarkHelper?.startTimer()
    }

    override fun onStop() {
        super.onStop()
        trademarkHelper?.stopTimer()
        trademarkHelper = null
        if(configDecider.isEnableCheckNetwork)
            dataStrengthUtils.unregisterListener()
    }

    override fun bindingView(view: View) {
        super.bindingView(view)
        networkStatusView = view.findViewById(R.id.ivNetworkStatus)
        chooseAgainView = view.findViewById(R.id.tvChooseAgain)
        networkView = view.findViewById(R.id.tvNetwork)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            currentScreenTheme.backgroundColor = (
                ContextCompat.getColor(it, R.color.tv_id_detector_background))
            currentScreenTheme.normalLabelTheme.textColor = (
                ContextCompat.getColor(it, R.color.tv_foreground))
        }
    }

    // For example, detail {"field":"transaction_id","reason_code":"transaction_id_is_required"}
    // with isRetried false gives true, while a missing key reads as null and gives false.
    private fun isTransactionIdRequired(detail: Map<String, String>?): Boolean {
        return detail != null
            && detail["field"] == "transaction_id"
            && detail["reason_code"] == "transaction_id_is_required"
            && !isRetried
    }

    // The network retry is checked first, so a network_error can be retried even before the
    // context and transaction-id checks run.
    override fun onAPIErrors(apiError: TVApiError){
        if(apiError.code == "network_error" && canRetry()) {
            retryTransaction()
            return
        }
        if(context == null || !isTransactionIdRequired(apiError.detail)) {
            super.onAPIErrors(apiError)
            return
        }
        isRetried = true

        // Without server configuration or a transaction id, start a new transaction before the sanity check
        if(BaseTrustVisionSDK.configurationByServer == null || TVApi.getTransactionId().isNullOrEmpty()) {
            // context was checked for null just above; a new client-settings load and a new
            // transaction both run before the sanity check is retried.
            TrustVisionSDK.getClientSettings(context!!, object : BaseTrustVisionSDK.TVInitializeListener{
                override fun onInitSuccess() {
                    // Any failure along this chain passes the original apiError to the base
                    // handler rather than the new error.
                    TrustVisionSDK.startTransaction(BaseTrustVisionSDK.startTransactionData, TrustVisionSDK.getApiServiceForStartTransaction("limited_retry_start_transaction"), object : TVSDKCallback<TVTransactionData>{
                        override fun onSuccess(data: TVTransactionData) {
                            tamperingHelper?.doSanityCheck()
                        }

                        override fun onError(exception: TVDetectionError) {
                            // Qualified super calls the base class version directly and skips this
                            // override's retry and recovery checks.
                            super@IDDetectorConfirmFragment.onAPIErrors(apiError)
                        }
                    })
                }

                override fun onInitError(exception: TVDetectionError) {
                    super@IDDetectorConfirmFragment.onAPIErrors(apiError)
                }
            })
            return
        }

        // Configuration and a transaction id are already present, so the sanity check is rerun at
        // once.
        tamperingHelper?.doSanityCheck()
    }

    @Throws(TVEmptyException::class)
    override fun setupView() {
        super.setupView()
        if(configDecider.isEnableCheckNetwork)
            dataStrengthUtils.pingServer()
        else {
            networkStatusView?.visibility = View.GONE
            networkView?.visibility = View.GONE
        }
        tvTitle?.visibility = View.GONE
    }

    // Returns a new lambda on each call, so the delayed post hides the hint later rather than at
    // once.
    private fun hideChooseAgainView(): () -> Unit = {
        chooseAgainView?.visibility = View.INVISIBLE
    }
    // Only incremented in this class; for example, with maxRetriesNetworkIssue 2, the third
    // qualifying failure is no longer retried.
    private var retryCount = 0
    // Retry only while a request is in progress and the retry limit is not reached
    private fun canRetry(): Boolean = progressBar?.visibility == View.VISIBLE && configDecider.isEnableCheckNetwork && configDecider.maxRetriesNetworkIssue > retryCount
    // The count rises at once, while the view restore is posted to the main handler so that view
    // changes run there.
    private fun retryTransaction() {
        retryCount++
        fragmentMainHandler.post { restoreConfirmViews() }
    }
    // Cancels the pending tampering work, puts the confirm actions back in their enabled state,
    // and shows the choose-again hint for 3000 ms.
    private fun restoreConfirmViews() {
        tamperingHelper?.cancel()
        enableCloseButton()
        progressBar?.visibility = View.GONE
        groupConfirmActions?.visibility = View.VISIBLE
        btnConfirm?.isEnabled = true
        btnTryAgain?.isEnabled = true
        tvDescription?.setText(R.string.tv_id_detector_confirm_description)
        chooseAgainView?.visibility = View.VISIBLE
        fragmentMainHandler.postDelayed(hideChooseAgainView(), 3000)
    }

    // Only the icon update is posted to the main handler; the retry check runs on the calling
    // thread, and a SLOW signal while the progress bar is visible starts a retry.
    override fun onChange(status: DataStrengthUtils.DataStrength) {
        fragmentMainHandler.post {
            val drawableId = when (status){
                DataStrengthUtils.DataStrength.HIGH -> R.drawable.tv_high_network
                DataStrengthUtils.DataStrength.MEDIUM -> R.drawable.tv_medium_network
                DataStrengthUtils.DataStrength.SLOW -> R.drawable.tv_slow_network
            }
            networkStatusView?.setImageResource(drawableId)
        }

        if(DataStrengthUtils.DataStrength.SLOW == status && canRetry())
            retryTransaction()
    }

    override fun onIdCardApiError(errors: List<TVApiError>) {
        // Only the first error in the list is forwarded.
        onAPIErrors(errors[0])
    }
}
