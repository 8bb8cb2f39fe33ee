/*
 * Completion hook for the key-subscriber lookup flow, run when the flow ends; it only writes an
 * info log line and leaves view-model state unchanged.
 */
package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.activation.too.data.models.TOOKeySubscriberLookup
import com.norlanex.simexmodule.util.Result2
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result2<TOOKeySubscriberLookup>>.keySubscriberLookupOnCompletion(model: TOOMsisdnAuthenticationViewModel) {
    model.logger.info("##::## validateMsisdn onCompletion}")
}
