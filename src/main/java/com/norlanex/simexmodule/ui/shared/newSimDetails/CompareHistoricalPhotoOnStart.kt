/*
 * Shaped as a flow onStart block for the historical-photo comparison, it sends Enabled(true) on
 * the view model's uiEventChannel before the first emission.
 */
package com.norlanex.simexmodule.ui.shared.newSimDetails

import com.ai.data.models.AIHvTsResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CompareHistoricalPhotoOnStart constructor(
    private val model: NewSimDetailsViewModel
) : suspend (FlowCollector<AIHvTsResponse>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<AIHvTsResponse>) {
        model.uiEventChannel.send(SimDetailsResult.Enabled(true))
    }
}
