/*
 * Builds the completion hook for mail OTP verification; it only logs, and cause is null when the
 * flow ends normally.
 */
package com.norlanex.core.esim.viewmodel

import com.norlanex.core.model.EsimEmailVerifyOtp
import kotlinx.coroutines.flow.FlowCollector

internal fun ESIMViewModel.verifyMailOtpOnCompletion() : suspend FlowCollector<EsimEmailVerifyOtp>.(cause: Throwable?) -> Unit {
    return { cause ->
        logMessage("$logTag verifyMailOtp onCompletion ${cause?.message}")
    }
}
