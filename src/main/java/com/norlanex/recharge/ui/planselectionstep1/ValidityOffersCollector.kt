/*
 * Handles each best-offer result from the validity offers flow by hiding the loading indicator and
 * then passing the result to the view model.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeBestOffer
import kotlinx.coroutines.flow.FlowCollector

class ValidityOffersCollector(
    private val viewModel: ViewModelRchPlanStepOne
) : FlowCollector<RechargeBestOffer> {

    override suspend fun emit(offer: RechargeBestOffer) {
        viewModel.postViewAction {
            PlanSelectionState.Loading(visible = false)

        }

        viewModel.onBestOfferResponse(offer)
    }
}
