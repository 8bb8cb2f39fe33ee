/*
 * Sends LoadingState(false), ending the loading state when the eKYC request fails.
 */
package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput

internal suspend fun CustomerAadhaarVidSimexViewModel.sendEkycRequestFailure() {
    uiEventChannel.send(AadhaarInputViewState.LoadingState(false))
}
