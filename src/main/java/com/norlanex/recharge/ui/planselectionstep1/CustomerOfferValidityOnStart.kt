/*
 * Start hook that logs the customer offer validity request and posts a loading-on state, which the
 * collector or error hook later turns off.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeCustomerOfferValidityModel
import kotlinx.coroutines.flow.FlowCollector

internal class CustomerOfferValidityOnStart(private val viewModel: ViewModelRchPlanStepOne) {
    suspend operator fun FlowCollector<RechargeCustomerOfferValidityModel>.invoke() {
        viewModel.logMessage("${viewModel.logTag} getCustomerOfferValidity onStart")
        viewModel.postViewAction { PlanSelectionState.Loading(true) }
    }
}
