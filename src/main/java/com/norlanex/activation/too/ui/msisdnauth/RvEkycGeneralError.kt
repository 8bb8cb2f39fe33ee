package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.activation.R

/**
 * Handles rv ekyc eligibility callback  general error scenario.
 */
internal fun TOOMsisdnAuthenticationViewModel.onRvEkycGeneralError() {
    // Clears loading before showing the generic validation error message.
    loadingLiveData.value = false
    tilMsisdnErrorLiveData.value = application.getString(R.string.message_data_validation)
}
