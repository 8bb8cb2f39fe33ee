package com.norlanex.core.esim.viewmodel

import com.norlanex.core.model.EsimEmailVerifyOtp
import kotlinx.coroutines.flow.FlowCollector

/**
 * Returns the start hook for mail OTP verification; it only logs and calls
 * loadingLiveData.postValue(true).
 */
internal fun ESIMViewModel.verifyMailOtpOnStart() : suspend FlowCollector<EsimEmailVerifyOtp>.() -> Unit {
    return {
        logMessage("$logTag verifyMailOtp onStart")
        loadingLiveData.postValue(true)
    }
}
