/*
 * Collects key-subscriber lookup results and passes each emitted value, unwrapped from Result2, to
 * the view model's response handler along with the MSISDN captured at construction.
 */
package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.activation.too.data.models.TOOKeySubscriberLookup
import com.norlanex.simexmodule.util.Result2
import kotlinx.coroutines.flow.FlowCollector

internal class KeySubscriberLookupCollector(
    private val model: TOOMsisdnAuthenticationViewModel,
    private val msisdn: String,
) : FlowCollector<Result2<TOOKeySubscriberLookup>> {

    override suspend fun emit(value: Result2<TOOKeySubscriberLookup>) {
        model.handleKeySubscriberLookupResponse(value.value, msisdn)
    }
}
