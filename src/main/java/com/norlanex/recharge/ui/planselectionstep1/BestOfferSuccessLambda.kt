/*
 * Builds a BestOfferSuccess state around the stored non-null best-offer result on each invocation.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeBestOffer

class BestOfferSuccessLambda(
    private val bestOffer: RechargeBestOffer
) : () -> PlanSelectionState {
    override fun invoke(): PlanSelectionState = BestOfferSuccess(bestOffer)
}
