/*
 * Handles each liveliness-check response from a flow by sending SimDetailsResult.Enabled(false) on
 * the view model's uiEventChannel.
 */
package com.norlanex.simexmodule.ui.shared.newSimDetails

import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.norlanex.core.base.BaseActivity
import kotlinx.coroutines.flow.FlowCollector

internal class CheckLivelinessCollector constructor(
    private val model: NewSimDetailsViewModel,
    private val activity: BaseActivity,
    private val data: AIRequestData
) : FlowCollector<AIHvTsResponse> {
    override suspend fun emit(value: AIHvTsResponse) {
        // The event is sent before face-compare handling starts, so the UI update does not wait
        // for that handler to finish.
        model.uiEventChannel.send(SimDetailsResult.Enabled(false))
        model.handleFaceCompareResponse(activity, data, value)
    }
}
