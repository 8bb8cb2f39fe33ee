/*
 * Routes each OTP screen intent to a view model call, so the screen only emits intents and never
 * calls verification or resend directly.
 */
package com.norlanex.simexmodule.ui.dkyc.customerotpverification

import kotlinx.coroutines.flow.FlowCollector

class CustomerOtpIntentCollector(
    private val model: CustomerOtpViewModel
) : FlowCollector<CustomerOtpIntent> {

    override suspend fun emit(value: CustomerOtpIntent) {
        when (value) {
            is CustomerOtpIntent.SubmitOtp -> {
                val phone = model.simExCustomer.getuserEnteredAlternateNo()
                model.verifyOtp(phone, value.otp)
            }
            is CustomerOtpIntent.RequestOtp -> model.submitAlternateNo()
            is CustomerOtpIntent.ResetOtp -> {
                // Clears the shown message first, so old text is not left beside the newly
                // requested code.
                model.messageText.emit("")
                model.submitAlternateNo()
            }
        }
    }
}
