/*
 * A payment event bundling three identifiers, a signature, status, success flag and error text.
 */
package com.norlanex.razorpay.ui.intent

data class VerifyPayment(
    val appTrxId: String,
    val orderId: String,
    val paymentId: String,
    val signature: String,
    val paymentStatus: String,
    val isSuccess: Boolean,
    val errorMessage: String
) : PaymentEvent()
