/*
 * Sends LoadingState(true) on uiEventChannel as the eKYC request starts.
 */
package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput

internal suspend fun CustomerAadhaarVidSimexViewModel.sendEkycRequestStart() {
    uiEventChannel.send(AadhaarInputViewState.LoadingState(true))
}
