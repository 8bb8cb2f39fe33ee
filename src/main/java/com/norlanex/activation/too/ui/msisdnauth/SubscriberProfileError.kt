/*
 * On a subscriber profile failure, logs the exception message and clears the loading flag, without
 * publishing any error message.
 */
package com.norlanex.activation.too.ui.msisdnauth

fun handleSubscriberProfileError(
    viewModel: TOOMsisdnAuthenticationViewModel,
    e: Throwable
) {
    viewModel.logger.info("##::## catch getSubscriberProfileData " + e.message)
    viewModel.loadingLiveData.value = false
}
