/*
 * Produces a BestOfferSuccess state from the non-null best-offer result each time it is invoked.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeBestOffer

class BestOfferSuccessAltLambda(
    private val bestOffer: RechargeBestOffer
) : () -> PlanSelectionState {
    override fun invoke(): PlanSelectionState = BestOfferSuccess(bestOffer)
}
