/*
 * Error hook for the key-subscriber lookup flow: it logs the exception message, clears the loading
 * flag, and builds a fallback lookup marked NOT_VALID with a localized message.
 */
package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.activation.R
import com.norlanex.activation.too.data.models.TOOKeySubscriberLookup
import com.norlanex.simexmodule.util.Result2
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result2<TOOKeySubscriberLookup>>.keySubscriberLookupOnError(
    model: TOOMsisdnAuthenticationViewModel,
    msisdn: String,
    exception: Throwable,
) {
    model.logger.info("##::## catch validateMsisdn ${exception.message}")
    model.loadingLiveData.value = false
    val keySubscriberLookup = TOOKeySubscriberLookup()
    keySubscriberLookup.exceptionMsg = model.application.getString(R.string.message_data_validation)
    keySubscriberLookup.exceptionCode = model.NOT_VALID
    // The fallback goes through the same handler as a real response, so errors and successes share
    // one path.
    model.handleKeySubscriberLookupResponse(keySubscriberLookup, msisdn)
}
