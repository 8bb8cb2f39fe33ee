/*
 * Function object that, when invoked, returns a new OnEshopTransform state for the held offer.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeBestOffer

internal class EshopTransformLambda(private val offer: RechargeBestOffer.BestOffer) : () -> PlanSelectionState
{
    override fun invoke(): PlanSelectionState = PlanSelectionState.OnEshopTransform(offer)
}
