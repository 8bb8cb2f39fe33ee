package com.norlanex.rv.ui.ekyc.customerauthentication

import com.norlanex.rv.util.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class ValidateCustomerDemographicLoadingStart(
    private val viewModel: ViewModelCustomerPhotoEkycRv
) {
    /**
     * Posts true to the loading flag when customer demographic validation starts; unlike the other
     * start hooks, its collector carries Resource-wrapped dedupe responses.
     */
    suspend fun invoke(collector: FlowCollector<Resource<CustomerDemographicDedupeResponseModel>>) {
        viewModel.loadingLiveData.postValue(true)
    }
}
