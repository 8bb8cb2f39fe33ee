/*
 * Holds one optional best offer and returns an OnUpselling state wrapping it when invoked.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeBestOffer

class UpsellingLambda(
    private val offer: RechargeBestOffer.BestOffer?
) : () -> PlanSelectionState {
    override fun invoke(): PlanSelectionState = PlanSelectionState.OnUpselling(offer)
}
