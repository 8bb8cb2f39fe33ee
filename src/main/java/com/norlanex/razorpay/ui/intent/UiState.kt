package com.norlanex.razorpay.ui.intent

import com.razorpay.PaymentData
import org.json.JSONObject

/**
 * The screen states; abstract rather than sealed, since the Java states in this package extend it.
 */
abstract class UiState {
    object Idle : UiState()
    data class Loader(val isLoading: Boolean) : UiState()
    data class PaymentErrorCallbackData(
        val message: String,
        val paymentData: PaymentData?
    ) : UiState()

    /**
     * Holds the JSONObject payload rather than separate amount and order fields.
     */
    data class PaymentPayload(val payload: JSONObject) : UiState()
}
