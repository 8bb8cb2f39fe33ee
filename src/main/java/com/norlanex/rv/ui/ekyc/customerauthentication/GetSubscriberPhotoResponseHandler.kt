/*
 * Handles a subscriber photo response by first clearing the loading flag, then publishing the
 * response to the photo LiveData.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

import androidx.lifecycle.MutableLiveData
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.rv.data.models.Photo

internal class GetSubscriberPhotoResponseHandler(
    private val viewModel: ViewModelCustomerPhotoEkycRv
) {
    suspend fun invoke(response: BaseResponseModel) {
        viewModel.loadingLiveData.postValue(false)

        // Only a Photo is published; any other response type is dropped, so observers of the photo
        // LiveData keep their previous value.
        if (response is Photo) {
            (viewModel.customerPhotoLiveData as MutableLiveData<Photo>).postValue(response)
        }
    }
}
