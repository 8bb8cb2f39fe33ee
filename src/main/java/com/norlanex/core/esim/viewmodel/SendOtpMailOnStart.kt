package com.norlanex.core.esim.viewmodel

import com.norlanex.core.model.EsimEmailSendOtp
import kotlinx.coroutines.flow.FlowCollector

/**
 * Returns the start hook for the mail OTP send; it only logs and calls loadingLiveData.postValue(true).
 */
internal fun ESIMViewModel.sendOtpMailOnStart() : suspend FlowCollector<EsimEmailSendOtp>.() -> Unit {
    return {
        logMessage("$logTag sendOtpOnMail onStart")
        loadingLiveData.postValue(true)
    }
}
