package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.activation.R
import com.norlanex.activation.too.data.models.BilledUnbilledAmount

/**
 * Handles a failure of the billed/unbilled amount flow by publishing a validation error response.
 */
internal fun TOOMsisdnAuthenticationViewModel.onBilledUnbilledAmountFailed(e: Throwable) {
    logger.info("##::## catch getBilledUnbilledAmount ${e.message}")
    // Clears loading, then wraps the failure as a NOT_VALID response so the usual handler covers
    // both paths.
    loadingLiveData.value = false
    val response = BilledUnbilledAmount().apply {
        exceptionMsg = application.getString(R.string.message_data_validation)
        exceptionCode = NOT_VALID
    }
    handleBilledUnbilledAmountResponse(response)
}
