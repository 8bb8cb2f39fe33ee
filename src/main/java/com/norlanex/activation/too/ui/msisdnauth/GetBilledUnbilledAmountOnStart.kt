package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.activation.too.data.models.BilledUnbilledAmount
import com.norlanex.simexmodule.util.Result2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the loading state when the billed/unbilled amount flow starts
 */
private suspend fun FlowCollector<Result2<BilledUnbilledAmount>>.getBilledUnbilledAmountOnStart(model: TOOMsisdnAuthenticationViewModel) {
    // Shares the loading flag with the OTP and bucket requests, so each one sets the same
    // indicator.
    model.loadingLiveData.postValue(true);
}
