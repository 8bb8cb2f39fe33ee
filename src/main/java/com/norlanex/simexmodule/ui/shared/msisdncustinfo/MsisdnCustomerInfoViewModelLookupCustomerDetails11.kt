package com.norlanex.simexmodule.ui.shared.msisdncustinfo

// runs when the customer lookup starts
internal suspend fun MsisdnCustomerInfoViewModel.onLookupCustomerDetailsStart() {
    // Cleared again by the result or error handler.
    getEffectChannel().send(UiEvent.LoadingState(true))
}
