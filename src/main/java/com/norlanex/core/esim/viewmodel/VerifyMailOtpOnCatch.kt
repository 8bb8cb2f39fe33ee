/*
 * Builds the catch hook for mail OTP verification: it posts false to loadingLiveData, logs, and
 * forwards an EsimEmailVerifyOtp holding the error message and the code "Not Valid".
 */
package com.norlanex.core.esim.viewmodel

import com.norlanex.core.model.EsimEmailVerifyOtp
import kotlinx.coroutines.flow.FlowCollector

internal fun ESIMViewModel.verifyMailOtpOnCatch() : suspend FlowCollector<EsimEmailVerifyOtp>.(cause: Throwable) -> Unit {
    return { cause ->
        loadingLiveData.postValue(false)
        logMessage("$logTag verifyMailOtp catch ${cause.message}")
        val esimEmailVerifyOtp = EsimEmailVerifyOtp()
        esimEmailVerifyOtp.exceptionMsg = cause.message
        esimEmailVerifyOtp.exceptionCode = "Not Valid"
        // This is the same handler the collector uses for normal responses.
        forwardVerifyOtpResponse(esimEmailVerifyOtp)
    }
}
