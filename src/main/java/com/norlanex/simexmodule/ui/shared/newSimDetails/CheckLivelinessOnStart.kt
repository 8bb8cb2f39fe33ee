/*
 * Shaped as a flow onStart block for the liveliness check, it sends Enabled(true) on the view
 * model's uiEventChannel before anything is emitted.
 */
package com.norlanex.simexmodule.ui.shared.newSimDetails

import com.ai.data.models.AIHvTsResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CheckLivelinessOnStart constructor(
    private val model: NewSimDetailsViewModel
) : suspend (FlowCollector<AIHvTsResponse>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<AIHvTsResponse>) {
        model.uiEventChannel.send(SimDetailsResult.Enabled(true))
    }
}
