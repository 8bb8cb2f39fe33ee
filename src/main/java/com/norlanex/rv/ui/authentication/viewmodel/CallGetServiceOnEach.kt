/*
 * Bridges the get-service flow's onEach step to the view model's handleServiceResponse, passing
 * the response, which may be null, and the msisdn.
 */
package com.norlanex.rv.ui.authentication.viewmodel

import com.norlanex.core.model.BaseResponseModel

internal suspend fun handleCallGetServiceResponse(
    viewModel: ViewModelRVMsisdnAuthentication,
    response: BaseResponseModel?,
    msisdn: String,
) {
    ViewModelRVMsisdnAuthentication.handleServiceResponseOf(viewModel, response, msisdn)
}
