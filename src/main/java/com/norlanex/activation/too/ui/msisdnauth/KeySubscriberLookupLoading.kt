/*
 * Shows the loading indicator by setting the view model's loading flag to true before a key
 * subscriber lookup runs.
 */
package com.norlanex.activation.too.ui.msisdnauth

fun startKeySubscriberLookupLoading(viewModel: TOOMsisdnAuthenticationViewModel) {
    viewModel.loadingLiveData.value = true
}
