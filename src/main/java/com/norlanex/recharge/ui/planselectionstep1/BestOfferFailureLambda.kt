/*
 * Supplies a BestOfferFailure state for the held best-offer result, which may be null.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeBestOffer

class BestOfferFailureLambda(
    private val bestOffer: RechargeBestOffer?
) : () -> PlanSelectionState {
    override fun invoke(): PlanSelectionState = BestOfferFailure(bestOffer)
}
