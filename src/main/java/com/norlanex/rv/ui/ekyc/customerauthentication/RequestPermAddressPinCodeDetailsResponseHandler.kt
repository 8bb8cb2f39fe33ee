/*
 * On a permanent address pin code details response, clears the loading flag and then passes the
 * response to the view model's applyPinCodeDetails.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

import com.norlanex.core.model.BaseResponseModel

internal class RequestPermAddressPinCodeDetailsResponseHandler(
    private val viewModel: ViewModelCustomerPhotoEkycRv
) {
    suspend fun invoke(
        response: BaseResponseModel
    ) {
        viewModel.loadingLiveData.postValue(false)
        viewModel.applyPinCodeDetails(response)
    }
}
