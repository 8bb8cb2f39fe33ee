/*
 * A payment event carrying the amount and order identifier as strings.
 */
package com.norlanex.razorpay.ui.intent

data class PaymentPayload(
    val amount: String,
    val orderId: String
) : PaymentEvent()
