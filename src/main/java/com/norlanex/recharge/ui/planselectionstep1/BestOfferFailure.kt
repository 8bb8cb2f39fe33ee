/*
 * Failure state wrapping the best-offer response, which may be null.
 */
package com.norlanex.recharge.ui.planselectionstep1

import com.norlanex.recharge.data.models.RechargeBestOffer

data class BestOfferFailure(val rechargeBestOffer: RechargeBestOffer?) : PlanSelectionState()
