/*
 * Function object that, when invoked, returns a new OnIRTransform state for the held offer.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeBestOffer

internal class IRTransformLambda(private val offer: RechargeBestOffer.BestOffer) : () -> PlanSelectionState
{
    override fun invoke(): PlanSelectionState = PlanSelectionState.OnIRTransform(offer)
}
