package com.norlanex.simexmodule.ui.dkyc.customerotpverification

/**
 * One-time events sent over the view model's message channel.
 */
sealed class CustomerOtpEffect {
    object Idle : CustomerOtpEffect()
    class Loading(val isLoading: Boolean) : CustomerOtpEffect()
    class ShowMessage(val message: String) : CustomerOtpEffect()
    class ShowError(private val title: String, val message: String) : CustomerOtpEffect()
    object NavigateNext : CustomerOtpEffect()
}
