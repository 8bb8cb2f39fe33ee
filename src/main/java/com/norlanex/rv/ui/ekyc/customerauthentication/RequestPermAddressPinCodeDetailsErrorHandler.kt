/*
 * Posts false to the view model's loading flag when the permanent address pin code details request
 * fails, which balances the true posted at its start.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.flow.FlowCollector

internal class RequestPermAddressPinCodeDetailsErrorHandler(
    private val viewModel: ViewModelCustomerPhotoEkycRv
) {
    suspend fun invoke(
        collector: FlowCollector<BaseResponseModel>,
        cause: Throwable
    ) {
        viewModel.loadingLiveData.postValue(false)
    }
}
