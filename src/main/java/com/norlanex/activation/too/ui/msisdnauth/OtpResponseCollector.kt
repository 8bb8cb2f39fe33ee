package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.core.model.BaseResponseModel
import com.norlanex.simexmodule.util.Result2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the generate OTP responses for the [TOOMsisdnAuthenticationViewModel]
 *
 * @property model [TOOMsisdnAuthenticationViewModel] responsible for this request handling
 */
class OtpResponseCollector(
    private val model: TOOMsisdnAuthenticationViewModel
) : FlowCollector<Result2<BaseResponseModel>> {
    /**
     * Each emitted result clears loading, then its payload, value.value, goes to
     * handleGenerateOTPResponse, like the catch path.
     */
    override suspend fun emit(value: Result2<BaseResponseModel>) {
        model.loadingLiveData.postValue(false);
        model.handleGenerateOTPResponse(value.value)
    }
}
