/*
 * Start hook for OTP verification that sets the loading flag to true; the collector and the error
 * hook set it back to false.
 */
package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.core.model.OtpVerify
import com.norlanex.simexmodule.util.Result2
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result2<OtpVerify>>.verifyOtpOnStart(model: TOOMsisdnAuthenticationViewModel) {
    model.loadingLiveData.value = true
}
