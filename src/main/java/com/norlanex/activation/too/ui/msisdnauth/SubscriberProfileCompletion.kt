/*
 * Logs that the subscriber profile data flow has completed.
 */
package com.norlanex.activation.too.ui.msisdnauth

fun logSubscriberProfileCompletion(viewModel: TOOMsisdnAuthenticationViewModel) {
    viewModel.logger.info("##::## getSubscriberProfileData onCompletion}")
}
