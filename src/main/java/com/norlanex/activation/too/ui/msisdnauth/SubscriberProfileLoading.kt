/*
 * Shows the loading indicator by setting the loading flag to true before the subscriber profile
 * fetch.
 */
package com.norlanex.activation.too.ui.msisdnauth

fun startSubscriberProfileLoading(viewModel: TOOMsisdnAuthenticationViewModel) {
    viewModel.loadingLiveData.value = true
}
