/*
 * Turns a thrown service request failure into a BaseResponseModel carrying the data-validation
 * message and the NOT_VALID code. It then sends that model through handleServiceRequestResponse,
 * the same handler used for normal results, after logging the error and clearing the loading flag.
 */
package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.activation.R
import com.norlanex.core.model.BaseResponseModel

fun handleServiceRequestError(
    viewModel: TOOMsisdnAuthenticationViewModel,
    e: Throwable
) {
    viewModel.logger.info("##::## catch getServiceRequest " + e.message)
    viewModel.loadingLiveData.value = false
    val mobileActivationResponseB = BaseResponseModel()
    mobileActivationResponseB.exceptionMsg = viewModel.application
        .getString(R.string.message_data_validation)
    mobileActivationResponseB.exceptionCode = viewModel.NOT_VALID
    viewModel.handleServiceRequestResponse(mobileActivationResponseB)
}
