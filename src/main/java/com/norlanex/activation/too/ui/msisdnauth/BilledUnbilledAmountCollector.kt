/*
 * Serves as the collector for the billed/unbilled amount flow, unwrapping each Result2 before the
 * view model's response handler sees it.
 */
package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.activation.too.data.models.BilledUnbilledAmount
import com.norlanex.simexmodule.util.Result2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each emitted billed/unbilled amount to the view model.
 */
class BilledUnbilledAmountCollector constructor(
    private val viewModel: TOOMsisdnAuthenticationViewModel
) : FlowCollector<Result2<BilledUnbilledAmount>> {
    override suspend fun emit(value: Result2<BilledUnbilledAmount>) {
        // Unlike the status collector, this leaves the loading flag unchanged.
        viewModel.handleBilledUnbilledAmountResponse(value.value)
    }
}
