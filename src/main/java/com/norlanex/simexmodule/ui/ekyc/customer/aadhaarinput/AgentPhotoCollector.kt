package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput

import com.ai.data.models.AIHvTsResponse
import kotlinx.coroutines.flow.FlowCollector

class AgentPhotoCollector(private val model: CustomerAadhaarVidSimexViewModel) :
    FlowCollector<AIHvTsResponse> {
    override suspend fun emit(value: AIHvTsResponse) {
        // Loading is cleared before branching so that both outcomes dismiss it.
        model.uiEventChannel.send(AadhaarInputViewState.LoadingState(false))

        // "SUCCESS", or "FACE_COMPARISON_API_FAILED" (the faces were compared and differ, as the
        // DKYC POS check reads it), proceeds; any other response code is reported as a face-match
        // error.
        when (value.responseCode) {
            "SUCCESS", "FACE_COMPARISON_API_FAILED" -> {
                model.logger.info(
                    "compareCustomerLivePhotoVsAgentHistoricalPhoto " + value.responseCode
                )
                model.handleCompareLiveWithAgentSuccess(value)
            }
            else -> {
                model.logger.info(
                    "compareCustomerLivePhotoVsAgentHistoricalPhoto " + value.responseCode
                )
                model.emitFaceMatchError(value)
            }
        }
    }
}
