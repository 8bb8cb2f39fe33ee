/*
 * Collects OTP verification results: for each emitted value it first clears the loading flag, then
 * passes the unwrapped OtpVerify to the view model's handler.
 */
package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.core.model.OtpVerify
import com.norlanex.simexmodule.util.Result2
import kotlinx.coroutines.flow.FlowCollector

internal class VerifyOtpCollector(
    private val model: TOOMsisdnAuthenticationViewModel,
) : FlowCollector<Result2<OtpVerify>> {

    override suspend fun emit(value: Result2<OtpVerify>) {
        model.loadingLiveData.value = false
        model.handleVerifyOTPResponse(value.value)
    }
}
