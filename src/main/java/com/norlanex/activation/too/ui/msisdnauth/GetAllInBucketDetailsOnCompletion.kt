/*
 * Logs when the all-in bucket details flow ends; cause is ignored, so normal finish, error and
 * cancellation produce the same log entry.
 */
package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.activation.too.data.models.AllInBucketDetails
import com.norlanex.simexmodule.util.Result2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs the completion of the all-in bucket details flow
 */
private suspend fun FlowCollector<Result2<AllInBucketDetails>>.getAllInBucketDetailsOnCompletion(model: TOOMsisdnAuthenticationViewModel, cause: Throwable?) {
    model.logger.info("##::## getAllInBucketDetails onCompletion}");
}
