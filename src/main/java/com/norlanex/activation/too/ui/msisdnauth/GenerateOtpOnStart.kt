package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.core.model.BaseResponseModel
import com.norlanex.simexmodule.util.Result2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the loading state when the generate OTP flow starts
 */
private suspend fun FlowCollector<Result2<BaseResponseModel>>.generateOtpOnStart(model: TOOMsisdnAuthenticationViewModel) {
    // Sets loading to true; OtpResponseCollector and generateOtpOnCatch set it back to false.
    model.loadingLiveData.postValue(true);
}
