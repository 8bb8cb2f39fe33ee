package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.activation.R
import com.norlanex.core.model.BaseResponseModel

/**
 * Handles a failure of the billed/unbilled amount status flow by publishing a validation error response.
 */
internal fun TOOMsisdnAuthenticationViewModel.onBilledUnbilledAmountStatusFailed(e: Throwable) {
    logger.info("##::## catch getBilledUnbilledAmountStatus ${e.message}")
    // Clears loading, then wraps the failure as a NOT_VALID BaseResponseModel so the same response
    // handler covers success and failure.
    loadingLiveData.value = false
    val response = BaseResponseModel().apply {
        exceptionMsg = application.getString(R.string.message_data_validation)
        exceptionCode = NOT_VALID
    }
    handleBilledUnbilledAmountStatusResponse(response)
}
