package com.norlanex.simexmodule.ui.shared.msisdncustinfo

// handles a failure of the customer lookup
internal suspend fun MsisdnCustomerInfoViewModel.handleLookupCustomerDetailsError(throwable: Throwable) {
    logger.info("##::## catch lookupCustomerDetails ${throwable.message}")
    // Only the loader is cleared. No error message reaches the user.
    getEffectChannel().send(UiEvent.LoadingState(false))
}
