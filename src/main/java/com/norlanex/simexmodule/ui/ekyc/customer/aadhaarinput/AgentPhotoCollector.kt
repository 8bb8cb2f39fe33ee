/*
 * Receives the result of comparing the live customer photo with the agent's historical photo. Each
 * response hides loading and logs its code before it is routed to the view model.
 */
package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput

import com.ai.data.models.AIHvTsResponse
import kotlinx.coroutines.flow.FlowCollector

class AgentPhotoCollector(private val model: CustomerAadhaarVidSimexViewModel) :
    FlowCollector<AIHvTsResponse> {
    override suspend fun emit(value: AIHvTsResponse) {
        model.uiEventChannel.send(AadhaarInputViewState.LoadingState(false))

        // Only "SUCCESS" reaches the success handler, and every other code, including unrecognised
        // ones, becomes a face-match error.
        when (value.responseCode) {
            "SUCCESS" -> {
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
