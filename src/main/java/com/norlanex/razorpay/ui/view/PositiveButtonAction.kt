package com.norlanex.razorpay.ui.view

// No-op action for the positive button.
internal object PositiveButtonAction : () -> Unit {
    override fun invoke() {}
}
