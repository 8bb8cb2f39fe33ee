/*
 * Posts true to the view model's loading flag when the subscriber photo request starts; the
 * response and error handlers later post false.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.flow.FlowCollector

internal class GetSubscriberPhotoLoadingStart(
    private val viewModel: ViewModelCustomerPhotoEkycRv
) {
    suspend fun invoke(collector: FlowCollector<BaseResponseModel>) {
        viewModel.loadingLiveData.postValue(true)
    }
}
