package com.norlanex.activation.too.ui.msisdnauth

/**
 * Logs completion of the billed/unbilled amount flow.
 */
internal fun TOOMsisdnAuthenticationViewModel.onBilledUnbilledAmountCompleted() {
    // Logs only; no state changes when this flow completes.
    logger.info("##::## getBilledUnbilledAmount onCompletion}")
}
