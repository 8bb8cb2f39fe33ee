/*
 * Runs one payment through a checkout flow. onCreate reads the trxnId, retNumber and payableAmount
 * extras. setUp then preloads Checkout, starts collecting the view model's uiState with
 * ViewStateCollector and sends a CheckoutIntent. From then on, every step goes as an intent
 * through viewModel.intentChannel and comes back as a UiState. The collector fills the shared
 * appTrxId and orderId fields on the way to startPayment. The checkout callbacks onPaymentSuccess
 * and onPaymentError feed the result back into the same channel. Each outcome dialog finishes the
 * activity when its positive action fires.
 */
package com.norlanex.razorpay.ui.view

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EventCollector
import com.norlanex.razorpay.R
import com.norlanex.razorpay.ui.intent.CheckoutIntent
import com.norlanex.razorpay.ui.intent.ErrorMessageIntent
import com.norlanex.razorpay.ui.intent.PaymentEvent
import com.norlanex.razorpay.ui.intent.PaymentRetryIntent
import com.norlanex.razorpay.ui.intent.VerifyPayment
import com.norlanex.razorpay.ui.viewmodel.RazorpayViewModel
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.ExternalWalletListener
import com.razorpay.PaymentResultWithDataListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.apache.log4j.Logger
import org.json.JSONObject

@AndroidEntryPoint
class RazorpayActivity : Hilt_RazorpayActivity(), PaymentResultWithDataListener, ExternalWalletListener {
    /**
     * Prefix put on every log line, and also read by ViewStateCollector so both classes log under
     * the same tag.
     */
    internal val logPrefix = "Razorpay##::##"
    internal val logger = Logger.getLogger(RazorpayActivity::class.java.canonicalName)
    private lateinit var checkout: Checkout
    /**
     * appTrxId and orderId start empty and are only filled in by ViewStateCollector;
     * onPaymentSuccess will not verify unless both pass CommonUtils.isValidString.
     */
    internal var appTrxId: String = ""
    internal var orderId: String = ""
    /**
     * Assigned only in onCreate from intent extras; initOrderTransaction reads both, so calling it
     * before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var c2cTrxnId: String
    private lateinit var retNumber: String
    /**
     * Read by ViewStateCollector when it builds the PaymentPayload after an order id arrives.
     */
    internal lateinit var payableAmount: String
    internal val viewModel by viewModels<RazorpayViewModel>()

    /**
     * Packs a dialog's title code and message into a BaseResponseModel; successState defaults to
     * false, so of the dialogs here only handlePaymentSuccess builds a success one.
     */
    private fun createResponseModel(
        exceptionCode: String,
        exceptionMsg: String,
        successState: Boolean = false
    ) =
        BaseResponseModel().apply {
            this.exceptionCode = exceptionCode
            this.exceptionMsg = exceptionMsg
            this.success = successState
        }

    /**
     * Classifies a failed payment and both reports it and shows it. For example, "Request timeout"
     * gives status payment_inprogress and the msg_timeout_unkown_error text, while "Card declined"
     * gives payment_failed and is shown as it is.
     */
    internal fun handlePaymentErrorCallback(response: String, paymentData: PaymentData?) {
        logger.info("$logPrefix handlePaymentErrorCallback")
        if (isActivityActive()) {
            // The match is case-insensitive, so "TIMEOUT" and "timeout" are treated the same.
            val paymentStatus = when {
                response.contains(
                    other = "timeout",
                    ignoreCase = true
                ) -> "payment_inprogress"

                else -> "payment_failed"
            }
            logger.info("$logPrefix handlePaymentErrorCallback paymentStatus $paymentStatus")
            with(paymentData) {
                // Missing payment data sends the "Not Valid" placeholder for both id and
                // signature, with the success flag false and the raw response as the reason.
                val paymentId: String = this?.paymentId ?: "Not Valid"
                val signature: String = this?.signature ?: "Not Valid"
                // Verification is sent in a coroutine, so the failure dialog below is shown
                // without waiting for it.
                lifecycleScope.launch {
                    viewModel.intentChannel.send(
                        VerifyPayment(
                            appTrxId,
                            orderId,
                            paymentId,
                            signature,
                            paymentStatus,
                            false,
                            response
                        )
                    )
                }
            }
            // Same timeout test as above; it decides only the text shown to the user.
            val message = if (response.contains(
                    other = "timeout",
                    ignoreCase = true
                )
            ) getString(R.string.msg_timeout_unkown_error) else response
            showPaymentFailure(getString(R.string.msg_try_again), message)
            showMessage(message)
        }
    }

    internal fun showPaymentFailure(code: String, message: String?) {
        if (isActivityActive()) {
            // Kotlin's toString on a null String? yields the text "null", so a null message is
            // shown as "null".
            val response = createResponseModel(code, message.toString())
            TransactionStatusDialog.newInstance(
                exceptionCode = response.exceptionCode,
                exceptionMsg = response.exceptionMsg,
                isSuccess = response.success
            )
                .let {
                    // The dialog is created eagerly but shown only through runIfActive, together
                    // with its positive callback.
                    runIfActive {
                        it.show(
                            supportFragmentManager,
                            "fgTransactionStatus"
                        )
                        // Closing the dialog ends the activity, and with it the whole checkout
                        // screen.
                        it.setPositiveCallback {
                            finish()
                        }
                    }
                }
        }
    }

    /**
     * Reached when ViewStateCollector receives Cancelled; this is the only dialog built with
     * success set to true.
     */
    internal fun handlePaymentSuccess() {
        if (isActivityActive()) {
            val response = createResponseModel(
                getString(R.string.msg_thank_you),
                getString(R.string.msg_payment_processed),
                true
            )
            TransactionStatusDialog.newInstance(
                exceptionCode = response.exceptionCode,
                exceptionMsg = response.exceptionMsg,
                isSuccess = response.success
            )
                .let {
                    runIfActive {
                        it.show(
                            supportFragmentManager,
                            "fgTransactionStatus"
                        )
                        it.setPositiveCallback {
                            finish()
                        }
                    }
                }
        }
    }

    /**
     * Collection of uiState starts before CheckoutIntent is sent; both use launchWhenStarted, so
     * neither runs until the activity reaches STARTED.
     */
    private fun setUp() {
        Checkout.preload(applicationContext)
        checkout = Checkout()
        observeViewState()
        lifecycleScope.launchWhenStarted {
            viewModel.intentChannel.send(CheckoutIntent(checkout))
        }
        // Records STATUS as Failed at setup; the only place that records Success is the Cancelled
        // branch of ViewStateCollector.
        EventCollector.collect("STATUS", "Failed")
    }

    internal fun showMessage(message: String) {
        EventCollector.collect("MESSAGE", message)
    }

    /**
     * Shown when the view model reports MmidFailed; the code text always ends in " -
     * MID_NOT_FOUND".
     */
    internal fun showMidNotAvailableMessage() {
        if (isActivityActive()) {
            val response = createResponseModel(
                getString(R.string.mid_not_found),
                getString(R.string.msg_payment_problem) + " - MID_NOT_FOUND"
            )
            TransactionStatusDialog.newInstance(
                exceptionCode = response.exceptionCode,
                exceptionMsg = response.exceptionMsg,
                isSuccess = response.success
            )
                .let {
                    runIfActive {
                        it.show(
                            supportFragmentManager,
                            "fgTransactionStatus"
                        )
                        it.setPositiveCallback {
                            finish()
                        }
                    }
                }
        }
    }

    internal fun startPayment(options: JSONObject) {
        try {
            // Exceptions are logged and reported to the user through the failure dialog.
            checkout.open(this, options)
        } catch (exception: Exception) {
            logger.info("$logPrefix startPayment Exception ${exception.localizedMessage}")
            showPaymentFailure(getString(R.string.msg_try_again), exception.localizedMessage)
        }
    }

    /**
     * Starts the order step: retNumber goes out as trxnId and c2cTrxnId as appTrxId, together with
     * the logged-in MSISDN from SmartUser. Called by the collector on Idle.
     */
    internal fun initOrderTransaction() {
        lifecycleScope.launch {
            viewModel.intentChannel.send(
                PaymentRetryIntent(
                    trxnId = retNumber,
                    userMsisdn = SmartUser.getInstance().loginMsisdnNumber,
                    appTrxId = c2cTrxnId
                )
            )
        }
    }

    /**
     * Asks the view model for an order id for the given app transaction. It is called after a
     * transaction succeeds and again on every Failed state, so it can be repeated without limit.
     */
    internal fun requestOrderId(appTrxn: String): Job = lifecycleScope.launch {
        viewModel.intentChannel.send(ErrorMessageIntent(appTrxn))
    }

    /**
     * launchWhenStarted suspends collection while the activity is below STARTED, so states are
     * handled only while it is visible.
     */
    private fun observeViewState() = lifecycleScope.launchWhenStarted {
        viewModel.uiState.collect(
            ViewStateCollector(this@RazorpayActivity)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_payment_activity)
        // Every API level except 26 is locked to portrait.
        if (Build.VERSION.SDK_INT != 26) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Missing extras become empty strings; they must be set before setUp, because setUp can
        // lead to initOrderTransaction.
        intent?.let {
            c2cTrxnId = it.getStringExtra("trxnId").orEmpty()
            retNumber = it.getStringExtra("retNumber").orEmpty()
            payableAmount = it.getStringExtra("payableAmount").orEmpty()
        }
        setUp()
        logger.info("$logPrefix RazorpayIntent onCreate c2cTrxnId $c2cTrxnId")
        logger.info("$logPrefix RazorpayIntent onCreate retNumber $retNumber")
        logger.info("$logPrefix RazorpayIntent onCreate payableAmount $payableAmount")
    }

    override fun onPause() {
        super.onPause()
        logger.info("$logPrefix Razorpay onPause")
    }

    override fun onDestroy() {
        // Collected events are pushed under "AUTO_C2C" only if isActivityActive() holds, and
        // before super.onDestroy runs.
        if (isActivityActive()) {
            EventCollector.pushEvents(this, "AUTO_C2C")
        }
        super.onDestroy()
    }

    override fun onExternalWalletSelected(response: String?, paymentData: PaymentData?) {
        // Selecting an external wallet is only logged; no intent is sent, so the flow does not
        // move on from here.
        logger.info("$logPrefix onPaymentError code $response and PaymentData ${paymentData?.data}")
    }

    /**
     * The numeric code is only logged. The message and data go to the view model, which returns
     * them as PaymentErrorCallbackData, and the collector then passes them to
     * handlePaymentErrorCallback.
     */
    override fun onPaymentError(code: Int, message: String?, data: PaymentData?) {
        logger.info("$logPrefix onPaymentError code $code and response $message")
        lifecycleScope.launch {
            viewModel.intentChannel.send(
                PaymentEvent.PaymentErrorCallback(response = message, paymentData = data)
            )
        }
    }

    /**
     * If paymentData is null, the id from the callback is used for paymentId. VerifyPayment is
     * sent only if both appTrxId and orderId are valid. For example, an OrderSuccessState with a
     * null id leaves orderId empty, so the user sees msg_payment_not_allow under msg_thank_you and
     * nothing is verified.
     */
    override fun onPaymentSuccess(razorpayPaymentID: String, paymentData: PaymentData?) {
        logger.info("$logPrefix onPaymentSuccess razorpayPaymentID $razorpayPaymentID")
        val paymentId: String
        val signature: String
        with(paymentData) {
            // Missing payment data falls back to the callback's payment id, and to the
            // "Not Valid" placeholder for the signature.
            paymentId = this?.paymentId ?: razorpayPaymentID
            signature = this?.signature ?: "Not Valid"
        }
        if (CommonUtils.isValidString(appTrxId) && CommonUtils.isValidString(orderId)) {
            lifecycleScope.launch {
                viewModel.intentChannel.send(
                    VerifyPayment(
                        appTrxId,
                        orderId,
                        paymentId,
                        signature,
                        "payment_success",
                        true,
                        "success"
                    )
                )
            }
        } else {
            logger.info("$logPrefix onPaymentSuccess appTrxId $appTrxId")
            logger.info("$logPrefix onPaymentSuccess orderId $orderId")
            logger.info("$logPrefix onPaymentSuccess something went wrong and appTrxId and orderId not valid ")
            showPaymentFailure(
                getString(R.string.msg_thank_you),
                getString(R.string.msg_payment_not_allow)
            )
        }
    }

}
