/*
 * Completion hook for the OTP verification flow that only logs an info line; it does not touch
 * loading state.
 */
package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.core.model.OtpVerify
import com.norlanex.simexmodule.util.Result2
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result2<OtpVerify>>.verifyOtpOnCompletion(model: TOOMsisdnAuthenticationViewModel) {
    model.logger.info("##::## verifyOTP onCompletion}")
}
