/*
 * Posts false to the view model's loading flag when the subscriber photo request fails, undoing
 * the true posted when loading starts.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.flow.FlowCollector

internal class GetSubscriberPhotoErrorHandler(
    private val viewModel: ViewModelCustomerPhotoEkycRv
) {
    suspend fun invoke(
        collector: FlowCollector<BaseResponseModel>,
        cause: Throwable
    ) {
        viewModel.loadingLiveData.postValue(false)
    }
}
