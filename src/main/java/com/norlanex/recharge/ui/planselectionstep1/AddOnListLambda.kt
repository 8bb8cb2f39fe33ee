/*
 * Wraps a possibly null add-on offer list so each call builds a fresh OnAddOnList state.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeBestOffer

class AddOnListLambda(
    private val addons: List<RechargeBestOffer.BestOffer>?
) : () -> PlanSelectionState {
    override fun invoke(): PlanSelectionState = PlanSelectionState.OnAddOnList(addons)
}
