/*
 * Error hook for the customer offer validity flow. It switches loading off, logs the throwable's
 * message, then posts a failure action.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeCustomerOfferValidityModel
import kotlinx.coroutines.flow.FlowCollector

internal class CustomerOfferValidityOnError(
    private val viewModel: ViewModelRchPlanStepOne
) {
    suspend operator fun FlowCollector<RechargeCustomerOfferValidityModel>.invoke(throwable: Throwable) {
        viewModel.postViewAction { PlanSelectionState.Loading(false) }
        viewModel.logMessage("${viewModel.logTag} getCustomerOfferValidity catch ${throwable.message}")
        // The failure carries null, so the view gets no error detail from this path.
        viewModel.postViewAction {
            CustomerOfferValidityFailure(null)
        }
    }
}
