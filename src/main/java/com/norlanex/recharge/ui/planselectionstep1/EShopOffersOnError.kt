/*
 * Error hook for the e-shop offers flow. It turns loading off first, logs the throwable's message,
 * then posts a failure action that carries no payload.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeEShopOffers
import kotlinx.coroutines.flow.FlowCollector

internal class EShopOffersOnError(
    private val viewModel: ViewModelRchPlanStepOne
) {

    suspend operator fun FlowCollector<RechargeEShopOffers>.invoke(throwable: Throwable) {
        viewModel.postViewAction { PlanSelectionState.Loading(false) }
        viewModel.logMessage("${viewModel.logTag} getEshopOffers catch ${throwable.message}")
        viewModel.postViewAction {
            EShopOffersFailure(null)
        }
    }
}
