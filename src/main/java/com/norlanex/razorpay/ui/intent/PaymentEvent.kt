/*
 * Payment events; the error callback carries the response text and gateway data.
 */
package com.norlanex.razorpay.ui.intent

import com.razorpay.PaymentData

sealed class PaymentEvent {
    data class PaymentErrorCallback(
        val response: String?,
        val paymentData: PaymentData?
    ) : PaymentEvent()
}
