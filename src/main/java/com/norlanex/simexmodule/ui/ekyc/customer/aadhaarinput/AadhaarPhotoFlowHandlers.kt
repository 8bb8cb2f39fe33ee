/*
 * Loading hooks for the Aadhaar photo comparison: show the indicator before it runs, and on a
 * thrown exception log its message and hide the indicator.
 */
package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput

suspend fun CustomerAadhaarVidSimexViewModel.showLoadingForAadhaarCompare() {
    uiEventChannel.send(AadhaarInputViewState.LoadingState(true))
}

suspend fun CustomerAadhaarVidSimexViewModel.handleAadhaarCompareFailure(exception: Throwable) {
    this.logger.info("##::## catch compareCustomerLivePhotoVsAadhaarPhoto " + exception.message)
    uiEventChannel.send(AadhaarInputViewState.LoadingState(false))
}
