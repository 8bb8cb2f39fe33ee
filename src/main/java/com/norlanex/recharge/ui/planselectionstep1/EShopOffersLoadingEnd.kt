/*
 * Stateless function object that always yields a loading-off plan selection state.
 */
package com.norlanex.recharge.ui.planselectionstep1

internal object EShopOffersLoadingEnd : () -> PlanSelectionState {
    override fun invoke(): PlanSelectionState =
        PlanSelectionState.Loading(isLoading = false)
}
