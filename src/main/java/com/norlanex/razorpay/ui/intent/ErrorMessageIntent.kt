package com.norlanex.razorpay.ui.intent

/**
 * Asks the view model to poll the order status of the given app transaction id.
 */
data class ErrorMessageIntent(val orderId: String) : PaymentEvent()
