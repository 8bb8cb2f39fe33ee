/*
 * Completion hook for the e-shop offers flow that only logs the completion cause's message,
 * printing null when there is none.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeEShopOffers
import kotlinx.coroutines.flow.FlowCollector

internal class EShopOffersOnCompletion(private val viewModel: ViewModelRchPlanStepOne) {

    suspend operator fun FlowCollector<RechargeEShopOffers>.invoke(cause: Throwable?) {
        viewModel.logMessage("${viewModel.logTag} getEshopOffers onCompletion ${cause?.message}")
    }
}
