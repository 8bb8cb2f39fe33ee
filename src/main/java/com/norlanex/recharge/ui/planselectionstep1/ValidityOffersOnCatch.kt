/*
 * On a failed validity offers request, hides loading, logs the error message and posts a failure
 * without offer data.
 */
package com.norlanex.recharge.ui.planselectionstep1

fun ViewModelRchPlanStepOne.onValidityOffersCatch(throwable: Throwable) {
    postViewAction {
        PlanSelectionState.Loading(visible = false)
    }

    logMessage("${getLogTag()} getValidityOffersService catch ${throwable.message}")

    postViewAction {
        BestOfferFailure(null)
    }
}
