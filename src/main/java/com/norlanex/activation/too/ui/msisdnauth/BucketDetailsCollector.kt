package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.activation.too.data.models.AllInBucketDetails
import com.norlanex.simexmodule.util.Result2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the all-in bucket details responses for the [TOOMsisdnAuthenticationViewModel]
 *
 * @property model [TOOMsisdnAuthenticationViewModel] responsible for this request handling
 */
class BucketDetailsCollector(
    private val model: TOOMsisdnAuthenticationViewModel
) : FlowCollector<Result2<AllInBucketDetails>> {
    /**
     * Passes only the payload, value.value, to handleAllInBucketDetailsResponse; the Result2
     * wrapper is not kept.
     */
    override suspend fun emit(value: Result2<AllInBucketDetails>) {
        model.handleAllInBucketDetailsResponse(value.value)
    }
}
