/*
 * Turns a customer offer validity model into a CustomerOfferValiditySuccess state whenever the
 * function is called.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeCustomerOfferValidityModel

class CustomerOfferValidityLambda(
    private val model: RechargeCustomerOfferValidityModel
) : () -> PlanSelectionState {
    override fun invoke(): PlanSelectionState = CustomerOfferValiditySuccess(model)
}
