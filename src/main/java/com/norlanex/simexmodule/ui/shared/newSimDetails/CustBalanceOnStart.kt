/*
 * Shaped as a flow onStart block for the customer-balance request, it sends Enabled(true) on the
 * view model's uiEventChannel before any Result2 is emitted.
 */
package com.norlanex.simexmodule.ui.shared.newSimDetails

import com.norlanex.common.view.model.CustServiceValidityModel
import com.norlanex.simexmodule.util.Result2
import kotlinx.coroutines.flow.FlowCollector

internal class CustBalanceOnStart constructor(private val model: NewSimDetailsViewModel) :
    suspend (FlowCollector<Result2<CustServiceValidityModel>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result2<CustServiceValidityModel>>) {
        model.uiEventChannel.send(SimDetailsResult.Enabled(true))
    }
}
