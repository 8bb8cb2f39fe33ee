/*
 * When the validity offers flow starts, logs it and shows the loading indicator.
 */
package com.norlanex.recharge.ui.planselectionstep1

fun ViewModelRchPlanStepOne.onValidityOffersStart() {
    logMessage("${getLogTag()} getValidityOffersService onStart")

    postViewAction {
        PlanSelectionState.Loading(visible = true)
    }
}
