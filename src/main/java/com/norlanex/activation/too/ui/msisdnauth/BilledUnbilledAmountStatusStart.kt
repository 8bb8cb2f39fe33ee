package com.norlanex.activation.too.ui.msisdnauth

/**
 * Start handler of the billed/unbilled amount status flow; does nothing.
 */
internal fun TOOMsisdnAuthenticationViewModel.startBilledUnbilledAmountStatus() {
}
