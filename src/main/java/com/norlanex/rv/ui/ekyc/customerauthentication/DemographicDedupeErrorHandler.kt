/*
 * Clears the view model's loading flag when the upstream demographic dedupe flow throws, so the
 * loading indicator does not stay on after a failure.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

import com.norlanex.rv.util.Resource

internal class DemographicDedupeErrorHandler(
    private val viewModel: ViewModelCustomerPhotoEkycRv
) {
    suspend fun handle(collector: kotlinx.coroutines.flow.FlowCollector<Resource<CustomerDemographicDedupeResponseModel>>, cause: Throwable) {
        viewModel.loadingLiveData.value = false
        // Called when the upstream flow throws
    }
}
