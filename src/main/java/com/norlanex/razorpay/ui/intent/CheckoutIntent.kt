package com.norlanex.razorpay.ui.intent

import com.razorpay.Checkout

/**
 * Asks the view model to preload the given Checkout with the retailer's key.
 */
data class CheckoutIntent(val checkout: Checkout) : PaymentEvent()
