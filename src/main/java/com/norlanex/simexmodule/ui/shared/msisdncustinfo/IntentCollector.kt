package com.norlanex.simexmodule.ui.shared.msisdncustinfo

import kotlinx.coroutines.flow.FlowCollector

internal class IntentCollector(
    private val model: MsisdnCustomerInfoViewModel,
) : FlowCollector<MsisdnEvent> {
    override suspend fun emit(value: MsisdnEvent) {
        // Only MsisdnEntered is handled, and all other events are ignored. The msisdn is stored on
        // smartUser before the lookup starts.
        if (value is MsisdnEvent.MsisdnEntered) {
            model.smartUser.customerNoNeedToSend = value.msisdn
            model.invokeLookupCustomerDetails(msisdn = value.msisdn)
        }
    }
}
