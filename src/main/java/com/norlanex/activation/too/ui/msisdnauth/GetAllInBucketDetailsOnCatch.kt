/*
 * Turns an error thrown by the all-in bucket details flow into an AllInBucketDetails with a
 * validation message and NOT_VALID code, then passes it to the handler used for successful
 * results.
 */
package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.activation.R
import com.norlanex.activation.too.data.models.AllInBucketDetails
import com.norlanex.simexmodule.util.Result2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles a failure of the all-in bucket details flow by delivering a validation error response
 */
private suspend fun FlowCollector<Result2<AllInBucketDetails>>.getAllInBucketDetailsOnCatch(model: TOOMsisdnAuthenticationViewModel, error: Throwable) {
    model.logger.info("##::## catch getAllInBucketDetails " + error.message);
    // Cleared here because a failed flow emits no value for the collector to handle.
    model.loadingLiveData.postValue(false)
    val details = AllInBucketDetails()
    details.setExceptionMsg(model.application.getString(R.string.message_data_validation))
    details.setExceptionCode(model.NOT_VALID)
    model.handleAllInBucketDetailsResponse(details)
}
