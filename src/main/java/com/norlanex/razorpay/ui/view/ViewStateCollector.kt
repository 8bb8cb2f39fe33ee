/*
 * Turns each UiState emitted by RazorpayViewModel into actions on RazorpayActivity, as the one
 * collector that the activity passes to uiState.collect. Several branches push the flow forward.
 * Idle starts the order transaction. TrxnSuccessState stores appTrxId and requests an order id.
 * OrderSuccessState stores orderId and sends a PaymentPayload intent, and the returning
 * UiState.PaymentPayload opens checkout. Error branches show a failure dialog and record a MESSAGE
 * event. The collector writes appTrxId and orderId straight into the activity, and
 * onPaymentSuccess later depends on both.
 */
package com.norlanex.razorpay.ui.view

import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.EventCollector
import com.norlanex.razorpay.R
import com.norlanex.razorpay.ui.intent.Cancelled
import com.norlanex.razorpay.ui.intent.Failed
import com.norlanex.razorpay.ui.intent.MmidFailed
import com.norlanex.razorpay.ui.intent.Loading
import com.norlanex.razorpay.ui.intent.OrderErrorState
import com.norlanex.razorpay.ui.intent.OrderSuccessState
import com.norlanex.razorpay.ui.intent.PaymentPayload
import com.norlanex.razorpay.ui.intent.Succeeded
import com.norlanex.razorpay.ui.intent.TrxnErrorState
import com.norlanex.razorpay.ui.intent.TrxnRetryState
import com.norlanex.razorpay.ui.intent.TrxnSuccessState
import com.norlanex.razorpay.ui.intent.UiState
import com.norlanex.razorpay.ui.intent.VerifyErrorState
import kotlinx.coroutines.flow.FlowCollector

class ViewStateCollector(private val activity: RazorpayActivity) : FlowCollector<UiState> {

    /**
     * Runs in the activity's lifecycleScope coroutine, one state at a time; states that match no
     * branch fall to the empty else and are ignored.
     */
    override suspend fun emit(value: UiState) {
        when (value) {
            is UiState.Loader -> {
                if (value.isLoading)
                    // The loader flag switches between the activity's showLoading and hideLoading.
                    activity.showLoading()
                else
                    activity.hideLoading()
            }
            is UiState.Idle -> {
                activity.logger
                    .info("${activity.logPrefix} RazorpayIntent.ViewState.InitSDK")
                // Idle is the starting point: the first order transaction is requested from here.
                activity.initOrderTransaction()
            }
            is MmidFailed -> {
                activity.logger
                    .info("${activity.logPrefix} GetOrderId.MidNotAvailable")
                activity.showMidNotAvailableMessage()
                activity.showMessage("GetOrderId.MidNotAvailable")
            }
            is TrxnSuccessState -> {
                // A null appTrxId is stored as the "Not Valid" placeholder and passed on to
                // requestOrderId in the same form.
                activity.appTrxId = value.data.appTrxId ?: "Not Valid"
                activity.logger
                    .info("${activity.logPrefix} InitOrder.Success appTrxId ${value.data.appTrxId ?: "Not Valid"}")
                activity.requestOrderId(value.data.appTrxId ?: "Not Valid")
            }
            is TrxnErrorState -> {
                activity.logger
                    .info("${activity.logPrefix} InitOrder.Failure exceptionCode ${value.data.exceptionCode} and exceptionMsg ${value.data.exceptionMsg}")
                // TrxnErrorState and TrxnRetryState differ only in the dialog title
                // (msg_payment_failed against alert) and in the MESSAGE text; both append the
                // exception code to the message.
                activity.showPaymentFailure(
                    activity.getString(R.string.msg_payment_failed),
                    activity.getString(R.string.msg_payment_not_processed) + " " + value.data.exceptionCode
                )
                activity.showMessage(
                    "InitOrder.Failure ${value.data.exceptionMsg}"
                )
            }
            is TrxnRetryState -> {
                activity.logger
                    .info("${activity.logPrefix} InitOrder.Failure exceptionCode ${value.data.exceptionCode} and exceptionMsg ${value.data.exceptionMsg}")
                activity.showPaymentFailure(
                    activity.getString(R.string.alert),
                    activity.getString(R.string.msg_payment_not_processed) + " " + value.data.exceptionCode
                )
                activity.showMessage(
                    "InitOrder.ValidationFailure ${value.data.exceptionMsg}"
                )
            }
            is OrderSuccessState -> {
                // orderId is stored even when empty, so a later onPaymentSuccess refuses to
                // verify.
                activity.orderId = value.data.id.orEmpty()
                activity.logger
                    .info("${activity.logPrefix} RazorpayIntent.ViewState.GetOrderId.Success orderID ${value.data.id.orEmpty()} and payableAmount ${activity.payableAmount}")
                // With a valid id, the send suspends emit until the channel accepts the payload.
                // With a null id, orderId becomes "" and the user sees msg_order_id_failed without
                // any checkout opening.
                if (CommonUtils.isValidString(activity.orderId)) {
                    activity.viewModel
                        .intentChannel.send(
                            PaymentPayload(
                                activity.payableAmount,
                                value.data.id.orEmpty()
                            )
                        )
                } else {
                    activity.showPaymentFailure(
                        activity.getString(R.string.msg_try_again),
                        activity.getString(R.string.msg_order_id_failed)
                    )
                }
            }
            is OrderErrorState -> {
                activity.logger
                    .info("${activity.logPrefix} GetOrderId.Failure exceptionCode ${value.data.exceptionCode} and exceptionMsg ${value.data.exceptionMsg}")
                // The exception code is appended after a space, so a null code shows as the text
                // "null".
                activity.showPaymentFailure(
                    activity.getString(R.string.msg_payment_failed),
                    activity.getString(R.string.msg_payment_not_processed) + " " + value.data.exceptionCode
                )
                activity.showMessage(
                    "GetOrderId.Failure ${value.data.exceptionMsg}"
                )
            }
            is Loading -> {
                activity.logger
                    .info("${activity.logPrefix} GetOrderId.RazorPayFailed")
                // Loading is handled as an order-id failure, logged as GetOrderId.RazorPayFailed,
                // and no code is appended.
                activity.showPaymentFailure(
                    activity.getString(R.string.msg_payment_failed),
                    activity.getString(R.string.msg_payment_not_processed)
                )
                activity.showMessage("GetOrderId.RazorPayFailed")
            }
            is Failed -> {
                activity.logger
                    .info("${activity.logPrefix} RazorpayIntent.ViewState.GetOrderId.Retry ${activity.appTrxId}")
                // Failed retries the order-id request with the stored appTrxId; this class places
                // no limit on how often that repeats.
                activity.requestOrderId(activity.appTrxId)
            }

            is UiState.PaymentPayload ->
                activity.startPayment(value.payload)

            is Cancelled -> {
                // Cancelled is handled as a verified payment: it shows the success dialog and
                // records STATUS Success.
                activity.logger
                    .info("${activity.logPrefix} VerifyPayment.Success")
                activity.handlePaymentSuccess()
                activity.showMessage("VerifyPayment.Success")
                EventCollector.collect("STATUS", "Success")
            }
            is Succeeded -> {
                activity.logger
                    .info("${activity.logPrefix} VerifyPayment.SignatureMismatch")
                // Succeeded is handled as a signature mismatch and ends in a failure dialog.
                activity.showPaymentFailure(
                    activity.getString(R.string.msg_payment_failed),
                    activity.getString(R.string.msg_payment_signature_verification_problem)
                )
                activity.showMessage("VerifyPayment.SignatureMismatch")
            }
            is VerifyErrorState -> {
                val success = value.data.success
                activity.logger
                    .info("${activity.logPrefix} VerifyPayment.Failure success $success")
                // true means the payment went through but verification is unsure, so a dialog
                // titled msg_pls_wait is shown with the code after a dash, for example "-Not
                // Valid" when the code is null. Any other value shows only a toast, so the
                // activity stays open.
                when (success) {
                    true -> {
                        val errorCode: String = value.data.exceptionCode ?: "Not Valid"
                        activity.logger
                            .info("${activity.logPrefix} VerifyPayment.Failure payment was succeed but verification not sure")
                        activity.showPaymentFailure(
                            activity.getString(R.string.msg_pls_wait),
                            activity.getString(
                                R.string.msg_payment_not_allow
                            ) + "-" + errorCode
                        )
                        activity.showMessage(
                            "VerifyPayment.Failure ${value.data.exceptionMsg} $errorCode"
                        )
                    }
                    else -> {
                        // If exceptionMsg is null, the msg_payment_not_allow text is used in the
                        // toast and in the event instead.
                        val exceptionMsg: String =
                            value.data.exceptionMsg
                                ?: activity.getString(R.string.msg_payment_not_allow)
                        val exceptionCode: String = value.data.exceptionCode ?: "Not Valid"
                        activity.logger
                            .info("${activity.logPrefix} VerifyPayment.Failure exceptionCode $exceptionCode and exceptionMsg $exceptionMsg")
                        activity.showToast("$exceptionMsg $exceptionCode")
                        activity.showMessage(
                            "VerifyPayment.Failure $exceptionMsg $exceptionCode"
                        )
                    }
                }
            }
            is UiState.PaymentErrorCallbackData -> {
                activity.logger
                    .info("${activity.logPrefix} VerifyPayment.PaymentFailure ${value.message}")
                // Sends the checkout error back into the activity, which classifies it and asks
                // the view model to verify it.
                activity.handlePaymentErrorCallback(value.message, value.paymentData)
            }
            else -> {}
        }
    }

}
