/*
 * Passes each emitted demographic dedupe result to the view model's handler, then clears its
 * loading flag, so loading ends only after the result has been handled.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

import com.norlanex.rv.util.Resource

internal class DemographicDedupeCollector(
    private val viewModel: ViewModelCustomerPhotoEkycRv
) : kotlinx.coroutines.flow.FlowCollector<Resource<CustomerDemographicDedupeResponseModel>> {
    override suspend fun emit(result: Resource<CustomerDemographicDedupeResponseModel>) {
        viewModel.handleDemographicDedupeResponse(result)
        viewModel.loadingLiveData.value = false
    }
}
