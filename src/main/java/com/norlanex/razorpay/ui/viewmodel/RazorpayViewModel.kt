/*
 * Drives a payment flow by reading PaymentEvent intents from an unbounded channel and publishing
 * each outcome as a single UiState value. One long-running collector, started from init,
 * dispatches each event. Payload building, error parsing and checkout preload run inline in that
 * collector. Order creation, order-status polling and payment verification each launch their own
 * coroutine on a repository flow, so their results may arrive in any order. The retry budget and
 * delay are read once at construction and shared by every status poll for the ViewModel's
 * lifetime.
 */
package com.norlanex.razorpay.ui.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.razorpay.R
import com.norlanex.razorpay.data.model.RazorpayOrder
import com.norlanex.razorpay.data.model.RazorpayTrxnId
import com.norlanex.razorpay.data.repository.RazorpayRepository
import com.norlanex.razorpay.ui.intent.Cancelled
import com.norlanex.razorpay.ui.intent.CheckoutIntent
import com.norlanex.razorpay.ui.intent.ErrorMessageIntent
import com.norlanex.razorpay.ui.intent.Failed
import com.norlanex.razorpay.ui.intent.Loading
import com.norlanex.razorpay.ui.intent.MmidFailed
import com.norlanex.razorpay.ui.intent.OrderErrorState
import com.norlanex.razorpay.ui.intent.OrderSuccessState
import com.norlanex.razorpay.ui.intent.PaymentEvent
import com.norlanex.razorpay.ui.intent.PaymentPayload
import com.norlanex.razorpay.ui.intent.PaymentRetryIntent
import com.norlanex.razorpay.ui.intent.Succeeded
import com.norlanex.razorpay.ui.intent.TrxnErrorState
import com.norlanex.razorpay.ui.intent.TrxnRetryState
import com.norlanex.razorpay.ui.intent.TrxnSuccessState
import com.norlanex.razorpay.ui.intent.UiState
import com.norlanex.razorpay.ui.intent.VerifyErrorState
import com.norlanex.razorpay.ui.intent.VerifyPayment
import com.razorpay.Checkout
import com.razorpay.PayloadHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class RazorpayViewModel(
    private val application: Application,
    private val repository: RazorpayRepository
) : BaseViewModel(application) {

    private val logTag = "Razorpay##::##"

    /**
     * Because the channel is unlimited, sending never suspends. Events are taken one at a time by
     * the collector in registerIntentHandler, but network work is launched separately, so one
     * event's result can land after a later event's.
     */
    val intentChannel = Channel<PaymentEvent>(Channel.UNLIMITED)
    /**
     * Only the latest state is kept, so a short Loader(true) can be replaced by a result before
     * any collector sees it. It starts as Loader(false).
     */
    val uiState = MutableStateFlow<UiState>(UiState.Loader(false))


    /**
     * Attached only to the launch in getOrderId. It just logs the message of an uncaught
     * exception.
     */
    private val exceptionHandler =
            CoroutineErrorHandler(CoroutineExceptionHandler, this)

    private val smartUser by lazy { SmartUser.getInstance() }


    /**
     * Shared retry budget. Only init sets it and only isRetryPossible lowers it, so it is never
     * refilled while this instance lives.
     */
    private var retryAttemptsLeft: Int = 0
    private var retryDelayMillis: Long = 0

    init {
        retryAttemptsLeft = smartUser.razorpayMaxRetryCount.toInt()
        // Converted from seconds to milliseconds; for example, a setting of 5 gives 5000 ms of
        // delay before each status poll.
        retryDelayMillis = smartUser.razorpayRetryDelayInSeconds.toInt() * 1000L
        logInfo("$logTag maxRetryCount: ${smartUser.razorpayMaxRetryCount} and retryDelay: $retryDelayMillis")
        // Runs after both retry fields are set, so a status poll that arrives first already sees
        // the configured limits.
        registerIntentHandler()
    }



    /**
     * Registered under the standard CoroutineExceptionHandler key, which the field above passes
     * in, so coroutine machinery finds it as the context's exception handler.
     */
    class CoroutineErrorHandler(
            key: CoroutineExceptionHandler.Key,
            private val model: RazorpayViewModel
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.logInfo("${model.logTag} CoroutineExceptionHandler ${exception.message}")
        }
    }

    private fun registerIntentHandler() {
        viewModelScope.launch {
            // receiveAsFlow makes each event consumed exactly once, even if this flow were
            // collected elsewhere.
            intentChannel.receiveAsFlow().collect {
                when (it) {
                    is PaymentRetryIntent -> {
                        // Request body for creating the order transaction, built from the retry
                        // intent's three identifiers.
                        val jsonObject = JsonObject().apply {
                            addProperty("retailerMsisdn", it.retailerMsisdn)
                            addProperty("sbaMsisdn", it.sbaMsisdn)
                            addProperty("c2cTrxId", it.c2cTrxId)
                        }
                        initOrderTransaction(jsonObject)
                    }
                    is CheckoutIntent -> preloadCheckout(it.checkout)
                    is PaymentPayload -> uiState.value = UiState.PaymentPayload(buildPayload(it.amount, it.orderId))
                    is ErrorMessageIntent -> getOrderId(it.orderId)
                    is PaymentEvent.PaymentErrorCallback -> {
                        // A null response becomes an empty string, which JSONObject cannot parse,
                        // so parseErrorMessage returns the generic not-processed message.
                        uiState.value = UiState.PaymentErrorCallbackData(parseErrorMessage(it.response.orEmpty()), it.paymentData)
                    }
                    is VerifyPayment -> {
                        val jsonObject = JsonObject().apply {
                            addProperty("appTrxId", it.appTrxId)
                            addProperty("payment_id", it.paymentId)
                            addProperty("signature", it.signature)
                            addProperty("paymentStatus", it.paymentStatus)
                            addProperty("errorMsg", it.errorMessage)
                        }
                        // isSuccess is not sent in the body. It is copied onto any error result so
                        // the UI knows which callback the verification came from.
                        verifyPayment(jsonObject, it.isSuccess)
                    }
                }
            }
        }
    }

    private fun verifyPayment(jsonObject: JsonObject, isSuccess: Boolean) = viewModelScope.launch{
        repository.verifyPayment(jsonObject).onStart {
            logInfo("$logTag verifyPayment onStart")
            // The loader is raised only when the flow starts collecting, not when the coroutine is
            // launched.
            uiState.value = UiState.Loader(true)
        }.onCompletion { throwable ->
            logInfo("$logTag verifyPayment onCompletion ${throwable?.message}")
        }.catch { throwable ->
            uiState.value = UiState.Loader(false)
            logInfo("$logTag verifyPayment catch ${throwable.message}")
            // A thrown exception is turned into a response model with code "Not Valid", so the UI
            // always gets a VerifyErrorState instead of a crash.
            val verifyResponseModel = BaseResponseModel().apply {
                exceptionMsg = throwable.message
                exceptionCode = "Not Valid"
                success = isSuccess
            }
            uiState.value = VerifyErrorState (verifyResponseModel)
        }.collect { result ->
            uiState.value = UiState.Loader(false)
            // A missing code is mapped to "-1" and therefore takes the else branch as an error.
            val exceptionCode = result.exceptionCode ?: "-1"
            logInfo("$logTag getOrderId collect exceptionCode $exceptionCode")
            when(exceptionCode) {
                "1000" -> uiState.value = Cancelled.INSTANCE
                "1004" -> uiState.value = Succeeded.INSTANCE
                else -> {
                    result.apply { setSuccess(isSuccess) }
                    uiState.value = VerifyErrorState(result)
                }
            }

        }
    }

    // Polls the order status again after the configured delay, spending one retry attempt
    private fun getOrderId(orderId: String) = viewModelScope.launch (exceptionHandler){
        uiState.value = UiState.Loader(true)
        // The attempt is checked and spent before waiting. When none are left, the Loader(true)
        // just set is immediately replaced by an error carrying code "-RetryOver", and the
        // repository is never called.
        if (!isRetryPossible()) {
            logInfo("$logTag retry attempt over and have to send failed event")
            uiState.value = OrderErrorState(
                BaseResponseModel().apply {
                    exceptionMsg = "Retry over"
                    exceptionCode = "-RetryOver"
            })
            return@launch
        }
        // Suspends without blocking; the wait ends early only if viewModelScope is cancelled.
        delay(retryDelayMillis)
        repository.getOrderId(orderId).onStart {
            logInfo("$logTag getOrderId onStart")
        }.onCompletion { throwable ->
            logInfo("$logTag getOrderId onCompletion ${throwable?.message}")
        }.catch { throwable ->
            uiState.value = UiState.Loader(false)
            logInfo("$logTag getOrderId catch ${throwable.message}")
            val orderResponseModel = BaseResponseModel().apply {
                exceptionMsg = throwable.message
                exceptionCode = "Not Valid"
            }
            uiState.value = OrderErrorState(orderResponseModel)
        }.collect { result ->
            uiState.value = UiState.Loader(false)
            // The loader is cleared first; handleOrderResult then sets the final state from code
            // and status.
            handleOrderResult(result)
        }
    }

    private fun initOrderTransaction(jsonObject: JsonObject) = viewModelScope.launch {
        repository.initOrderTransaction(jsonObject).onStart {
            logInfo("$logTag initOrderTransaction onStart")
            uiState.value = UiState.Loader(true)
        }.onCompletion { throwable ->
            logInfo("$logTag initOrderTransaction onCompletion ${throwable?.message}")
        }.catch { throwable ->
            uiState.value = UiState.Loader(false)
            logInfo("$logTag initOrderTransaction catch ${throwable.message}")
            val responseModel = RazorpayTrxnId().apply {
                exceptionMsg = throwable.message
                exceptionCode = "Not Valid"
            }
            uiState.value = TrxnErrorState(responseModel)
        }.collect { result ->
            uiState.value = UiState.Loader(false)
            // Only "1000" and "1003" are treated specially. Any other code, including the "-1"
            // used for a missing one, becomes TrxnErrorState.
            val exceptionCode = result.exceptionCode ?: "-1"
            logInfo("$logTag initOrderTransaction collect exceptionCode $exceptionCode")
            when(exceptionCode) {
                "1000" -> uiState.value = TrxnSuccessState(result)
                "1003" -> uiState.value = TrxnRetryState(result)
                else -> uiState.value = TrxnErrorState(result)
            }

        }
    }

    /**
     * Accepts Razorpay's error JSON in either shape. For {"error":{"description":"X"}} it returns
     * "X". For {"description":"Y"} the nested lookup throws, the top level is used, and it returns
     * "Y". Invalid JSON, or no description, yields the localized not-processed message.
     */
    private fun parseErrorMessage(response: String): String {
        logInfo("$logTag onPaymentError response $response")
        var errorMsg: Any?

        try {
            val jsonObject = JSONObject(response)

            val errorObj = try {
                jsonObject.getJSONObject("error")
            } catch (e: Exception) {
                jsonObject
            }

            errorMsg = if (errorObj.has("description")) {
                errorObj.get("description")
            } else {
                application.getString(R.string.msg_payment_not_processed)
            }

            if (errorMsg == null) {
                errorMsg = application.getString(R.string.msg_payment_not_processed)
            }

        } catch (exp: Exception) {
            errorMsg = application.getString(R.string.msg_payment_not_processed)
        }
        return errorMsg.toString()
    }

    private fun buildPayload(amount: String, orderId: String): JSONObject {
        val smartUser = SmartUser.getInstance()
        // Converts rupees to paise for the SDK, so "12.5" becomes 1250. The decimal part left
        // after multiplying is dropped, and a non-numeric amount throws NumberFormatException.
        val amountFinal = (java.lang.Float.parseFloat(amount) * 100).toInt()
        val razorpayReq = PayloadHelper("INR", amountFinal, orderId)

        razorpayReq.name = smartUser.posName
        razorpayReq.description = "Description"
        val userEmail = smartUser.email
        // Falls back to a fixed placeholder when the profile email is empty, so prefillEmail is
        // always set.
        val email = if (userEmail.isNotEmpty()) userEmail else "test@gmail.com"
        razorpayReq.prefillEmail = email

        razorpayReq.prefillContact = smartUser.loginNumber
        razorpayReq.sendSmsHash = true
        razorpayReq.amount = amountFinal
        razorpayReq.currency = "INR"
        razorpayReq.orderId = orderId
        razorpayReq.rememberCustomer = false
        razorpayReq.modalConfirmClose = true
        // 30 × 60 gives 1800.
        razorpayReq.timeout = 30 * 60

        val payload = razorpayReq.getJson()
        logInfo("$logTag payload $payload")
        return payload
    }

    /**
     * Both the response code and the status must match to leave the error path. For example, code
     * "1000" with status "ORDER_SUCCESS" is lowercased to "order_success" and gives
     * OrderSuccessState. Any other code gives OrderErrorState, whatever the status.
     */
    private fun handleOrderResult(result: RazorpayOrder) {
        val exceptionCode = result.exceptionCode ?: "-1"
        // A null status becomes the literal text "null", so it falls into the same Failed branch
        // as an empty status.
        val status = result.status?.lowercase(Locale.getDefault()) ?: "null"

        logInfo("$logTag getOrderId collect exceptionCode $exceptionCode")
        logInfo("$logTag getOrderId collect status $status")

        if (exceptionCode == "1000") {
            when (status) {
                "mmid_failed" -> uiState.value = MmidFailed
                "mmid_success", "", "null" -> uiState.value = Failed.INSTANCE
                "order_failed" -> uiState.value = Loading.INSTANCE
                "order_success" -> uiState.value = OrderSuccessState(result)
                else -> uiState.value = OrderErrorState(result)
            }
            return
        }
        uiState.value = OrderErrorState(result)
    }

    private fun preloadCheckout(checkout: Checkout) {
        logInfo("$logTag preload started")
        // Sets the key from the user profile on the Checkout instance passed in the event. It then
        // reports Idle so the UI can proceed.
        checkout.setKeyID(smartUser.razorpayKeyId)
        logInfo("$logTag preload done")
        uiState.value = UiState.Idle
    }

    /**
     * Each true answer spends one attempt. With a maximum of 3, three polls run and the fourth
     * reports retry over.
     */
    private fun isRetryPossible(): Boolean {
        logInfo("$logTag isRetryPossible retryAttemptLeft: $retryAttemptsLeft")
        return if (retryAttemptsLeft > 0) {
            retryAttemptsLeft--
            logInfo("$logTag isRetryPossible yes..")
            true
        } else {
            logInfo("$logTag isRetryPossible no..")
            false
        }
    }
}
