package com.norlanex.activation.too.ui.msisdnauth

/**
 * Shows the loading state when the service request flow starts.
 */
internal fun TOOMsisdnAuthenticationViewModel.startServiceRequest() {
    // Turned on at start; the completion handler only logs and leaves it set.
    loadingLiveData.value = true
}
