/*
 * Receives each customer offer validity value from a flow and forwards it to the view model.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeCustomerOfferValidityModel
import kotlinx.coroutines.flow.FlowCollector

internal class CustomerOfferValidityCollector(
    private val viewModel: ViewModelRchPlanStepOne
) : FlowCollector<RechargeCustomerOfferValidityModel> {

    override suspend fun emit(value: RechargeCustomerOfferValidityModel) {
        // Loading is switched off before the response handler runs, and this happens again for
        // every emitted value.
        viewModel.postViewAction { PlanSelectionState.Loading(false) }
        viewModel.onCustomerOfferValidityResponse(value)
    }
}
