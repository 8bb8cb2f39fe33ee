package com.norlanex.simexmodule.ui.dkyc.identityDoc

import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.norlanex.core.base.BaseActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives capture responses, handling each with the activity and request data fixed at
 * construction.
 */
class CaptureDocumentCollector(
    private val model: IdentityDocumentViewModel,
    private val activity: BaseActivity,
    private val data: AIRequestData
) : FlowCollector<AIHvTsResponse> {

    // Stop loading, then hand the response to the view model
    override suspend fun emit(value: AIHvTsResponse) {
        // Clear loading first so any state the handler sends follows it.
        model.stateChannel.send(IdentityDocState.FlagChanged(false))
        model.handleCaptureResponse(activity, data, value)
    }
}
