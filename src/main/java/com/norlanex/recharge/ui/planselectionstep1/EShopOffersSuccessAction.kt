/*
 * Wraps the given e-shop offers in a new success state each time it is invoked, so it can be
 * posted as a view action.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeEShopOffers

internal class EShopOffersSuccessAction(private val offers: RechargeEShopOffers) :
    () -> PlanSelectionState {
    override fun invoke(): PlanSelectionState =
        EShopOffersSuccess(eShopOffers = offers)
}
