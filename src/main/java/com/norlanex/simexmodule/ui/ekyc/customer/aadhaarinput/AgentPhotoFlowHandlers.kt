/*
 * Loading hooks for the agent photo comparison: show the indicator first, and on a thrown
 * exception log its message and hide it, sending no error state.
 */
package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput

suspend fun CustomerAadhaarVidSimexViewModel.showLoadingForAgentCompare() {
    uiEventChannel.send(AadhaarInputViewState.LoadingState(true))
}

suspend fun CustomerAadhaarVidSimexViewModel.handleAgentCompareFailure(exception: Throwable) {
    this.logger.info("##::## catch compareCustomerLivePhotoVsAgentHistoricalPhoto " + exception.message)
    uiEventChannel.send(AadhaarInputViewState.LoadingState(false))
}
