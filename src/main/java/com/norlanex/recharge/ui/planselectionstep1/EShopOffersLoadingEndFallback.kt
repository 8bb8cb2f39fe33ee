/*
 * Yields the same loading-off state as EShopOffersLoadingEnd, but as a separate singleton.
 */
package com.norlanex.recharge.ui.planselectionstep1

internal object EShopOffersLoadingEndFallback : () -> PlanSelectionState {
    override fun invoke(): PlanSelectionState = PlanSelectionState.Loading(isLoading = false)
}
