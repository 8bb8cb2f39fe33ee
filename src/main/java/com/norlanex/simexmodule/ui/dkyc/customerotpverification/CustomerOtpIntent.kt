/*
 * Lists the three user actions that CustomerOtpIntentCollector turns into view model calls.
 */
package com.norlanex.simexmodule.ui.dkyc.customerotpverification

sealed class CustomerOtpIntent {
    class SubmitOtp(val otp: String) : CustomerOtpIntent()

    object RequestOtp : CustomerOtpIntent()

    object ResetOtp : CustomerOtpIntent()
}
