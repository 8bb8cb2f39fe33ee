/*
 * Builds the completion hook for the mail OTP send; it only logs the cause, which is null when the
 * flow succeeds.
 */
package com.norlanex.core.esim.viewmodel

import com.norlanex.core.model.EsimEmailSendOtp
import kotlinx.coroutines.flow.FlowCollector

internal fun ESIMViewModel.sendOtpMailOnCompletion() : suspend FlowCollector<EsimEmailSendOtp>.(cause: Throwable?) -> Unit {
    return { cause ->
        logMessage("$logTag sendOtpOnMail onCompletion ${cause?.message}")
    }
}
