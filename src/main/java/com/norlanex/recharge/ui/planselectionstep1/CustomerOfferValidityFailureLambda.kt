/*
 * Defers building a CustomerOfferValidityFailure state until invoked; each call wraps the same
 * held model in a new state object.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeCustomerOfferValidityModel

internal class CustomerOfferValidityFailureLambda(private val model : RechargeCustomerOfferValidityModel) : () -> PlanSelectionState {
    override fun invoke(): PlanSelectionState {

        return com.norlanex.recharge.ui.planselectionstep1.CustomerOfferValidityFailure(model)
    }
}
