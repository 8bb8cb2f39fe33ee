package com.norlanex.core.esim.viewmodel

import com.norlanex.core.model.EsimEmailVerifyOtp
import kotlinx.coroutines.flow.FlowCollector

/**
 * Calls loadingLiveData.postValue(false) first, then forwards each emitted value to
 * forwardVerifyOtpResponse unchanged.
 */
class VerifyMailOtpCollector(
    private val esimViewModel: ESIMViewModel,
) : FlowCollector<EsimEmailVerifyOtp> {
    override suspend fun emit(value: EsimEmailVerifyOtp) {
        esimViewModel.loadingLiveData.postValue(false)
        esimViewModel.forwardVerifyOtpResponse(value)
    }
}
