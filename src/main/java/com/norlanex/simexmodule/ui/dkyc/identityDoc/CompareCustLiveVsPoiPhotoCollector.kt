package com.norlanex.simexmodule.ui.dkyc.identityDoc

import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.norlanex.core.base.BaseActivity
import kotlinx.coroutines.flow.FlowCollector

// Handles compare response by updating loader state and branching.
class CompareCustLiveVsPoiPhotoCollector(
    private val model: IdentityDocumentViewModel,
    private val activity: BaseActivity,
    private val data: AIRequestData,
    private val response: AIHvTsResponse
) : FlowCollector<AIHvTsResponse> {

    override suspend fun emit(value: AIHvTsResponse) {
        // The loader clears before branching, so both outcomes see it off.
        model.events.send(IdentityDocState.FlagChanged(false))
        // Only the exact, case-sensitive code "SUCCESS" succeeds; any other value goes to failure.
        if (value.responseCode == "SUCCESS") {
            // Passes both the response given at construction and the newly emitted one.
            model.handleCompareSuccess(activity, data, response, value)
        } else {
            model.handleCompareFailure(value, data)
        }
    }
}
