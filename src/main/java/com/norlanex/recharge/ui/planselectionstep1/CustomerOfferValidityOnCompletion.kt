/*
 * Completion hook for the customer offer validity flow. It only logs the cause's message, which
 * appears as null when there is no cause.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeCustomerOfferValidityModel
import kotlinx.coroutines.flow.FlowCollector

internal class CustomerOfferValidityOnCompletion(private val viewModel: ViewModelRchPlanStepOne) {
    suspend operator fun FlowCollector<RechargeCustomerOfferValidityModel>.invoke(
        cause: Throwable?
    ) {
        viewModel.logMessage("${viewModel.logTag} getCustomerOfferValidity onCompletion ${cause?.message}")
    }
}
