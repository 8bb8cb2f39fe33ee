/*
 * Logs completion of the validity offers flow, with the error message if any.
 */
package com.norlanex.recharge.ui.planselectionstep1

fun ViewModelRchPlanStepOne.onValidityOffersCompletion(throwable: Throwable?) {
    logMessage("${getLogTag()} getValidityOffersService onCompletion ${throwable?.message}")
}
