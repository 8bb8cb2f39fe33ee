/*
 * Receives e-shop offer results from a flow and turns each one into view actions on the plan
 * selection view model. A null exception code counts as a failure, so only "1000" sets the offer
 * types and posts the loaded offers. Any other code posts a loading stop and then a failure state.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeEShopOffers
import com.norlanex.recharge.util.RechargeOfferUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class EshopOffersCollector(
    private val viewModel: ViewModelRchPlanStepOne,
    private val scope: CoroutineScope
) : FlowCollector<RechargeEShopOffers> {

    override suspend fun emit(offers: RechargeEShopOffers) {
        val exceptionCode: String = offers.exceptionCode ?: "-1"

        viewModel.logMessage(viewModel.getLogTag() + " getEshopOffers collect exceptionCode $exceptionCode")

        // Only exception code "1000" is handled as a successful response
        if (exceptionCode != "1000") {
            viewModel.postViewAction(eshopLoadingStopped())
            viewModel.postViewAction { EShopOffersFailure(offers) }
        } else {
            val job = scope.launch {
                RechargeOfferUtils.setOfferTypes(offers)
            }

            // Waits for setOfferTypes to finish, so the loaded offers are posted only after their
            // types are set.
            job.join()

            viewModel.postViewAction(eshopLoadingDone())
            viewModel.postViewAction(eshopOffersLoaded(offers))
        }
    }
}
