/*
 * Start hook for the e-shop offers flow that logs the start and posts a loading-on state, which
 * the error hook clears on failure.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeEShopOffers
import kotlinx.coroutines.flow.FlowCollector

internal class EShopOffersOnStart(private val viewModel: ViewModelRchPlanStepOne) {

    suspend operator fun FlowCollector<RechargeEShopOffers>.invoke() {
        viewModel.logMessage("${viewModel.logTag} getEshopOffers onStart")
        viewModel.postViewAction { PlanSelectionState.Loading(true) }
    }
}
