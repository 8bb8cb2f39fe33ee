/*
 * Builds the catch hook for the mail OTP send, which converts the error into an EsimEmailSendOtp
 * carrying its message and the code "Not Valid".
 */
package com.norlanex.core.esim.viewmodel

import com.norlanex.core.model.EsimEmailSendOtp
import kotlinx.coroutines.flow.FlowCollector

internal fun ESIMViewModel.sendOtpMailOnCatch() : suspend FlowCollector<EsimEmailSendOtp>.(cause: Throwable) -> Unit {
    return { cause ->
        loadingLiveData.postValue(false)
        logMessage("$logTag sendOtpOnMail catch ${cause.message}")
        val esimEmailSendOtp = EsimEmailSendOtp()
        esimEmailSendOtp.exceptionMsg = cause.message
        esimEmailSendOtp.exceptionCode = "Not Valid"
        // The failure goes to the same handler the collector uses for normal responses.
        forwardSendOtpResponse(esimEmailSendOtp)
    }
}
