/*
 * Posts false to loadingLiveData and hands each mail OTP send response to the view model.
 */
package com.norlanex.core.esim.viewmodel

import com.norlanex.core.model.EsimEmailSendOtp
import kotlinx.coroutines.flow.FlowCollector

/**
 * Calls loadingLiveData.postValue(false) first, then forwards each emitted value unchanged.
 */
class SendOtpMailCollector(
    private val esimViewModel: ESIMViewModel,
) : FlowCollector<EsimEmailSendOtp> {
    override suspend fun emit(value: EsimEmailSendOtp) {
        // postValue may be called from any thread, including the one collecting the flow.
        esimViewModel.loadingLiveData.postValue(false)
        esimViewModel.forwardSendOtpResponse(value)
    }
}
