/*
 * Collects service request results from a flow. Each emission hides the loading indicator and then
 * passes the unwrapped result value to handleServiceRequestResponse.
 */
package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.flow.FlowCollector

class ServiceRequestCollector(
    private val viewModel: TOOMsisdnAuthenticationViewModel
) : FlowCollector<com.norlanex.simexmodule.util.Result2<BaseResponseModel>> {
    override suspend fun emit(result: com.norlanex.simexmodule.util.Result2<BaseResponseModel>) {
        viewModel.loadingLiveData.value = false
        viewModel.handleServiceRequestResponse(result.value)
    }
}
