package com.norlanex.activation.too.ui.msisdnauth

/**
 * Logs completion of the billed/unbilled amount status flow.
 */
internal fun TOOMsisdnAuthenticationViewModel.onBilledUnbilledAmountStatusCompleted() {
    // Logs only; no state changes when the status flow completes.
    logger.info("##::## getBilledUnbilledAmountStatus onCompletion}")
}
