package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.activation.too.data.models.AllInBucketDetails
import com.norlanex.simexmodule.util.Result2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the loading state when the all-in bucket details flow starts
 */
private suspend fun FlowCollector<Result2<AllInBucketDetails>>.getAllInBucketDetailsOnStart(model: TOOMsisdnAuthenticationViewModel) {
    // Uses the same loading flag as the OTP flow, so either request shows the indicator.
    model.loadingLiveData.postValue(true);
}
