package com.norlanex.activation.too.ui.msisdnauth

/**
 * Logs completion of the service request flow.
 */
internal fun TOOMsisdnAuthenticationViewModel.onServiceRequestCompleted() {
    // Logs only; the loading state set at start is not cleared here.
    logger.info("##::## getServiceRequest onCompletion}")
}
