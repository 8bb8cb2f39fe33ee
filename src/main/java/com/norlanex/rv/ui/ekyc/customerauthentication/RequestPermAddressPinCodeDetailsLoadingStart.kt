/*
 * Posts true to the view model's loading flag as the permanent address pin code details request
 * starts; the response and error handlers later reset it.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.flow.FlowCollector

internal class RequestPermAddressPinCodeDetailsLoadingStart(
    private val viewModel: ViewModelCustomerPhotoEkycRv
) {
    suspend fun invoke(
        collector: FlowCollector<BaseResponseModel>
    ) {
        viewModel.loadingLiveData.postValue(true)
    }
}
