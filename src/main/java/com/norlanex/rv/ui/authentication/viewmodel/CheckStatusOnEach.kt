/*
 * Handles each check-status response. Loading always ends first; an RvValidateMsisdnData goes to
 * validateMsisdnResult, and any other response hides progress and goes to the general response
 * LiveData.
 */
package com.norlanex.rv.ui.authentication.viewmodel

import androidx.lifecycle.MutableLiveData
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.rv.ui.authentication.models.RvValidateMsisdnData

internal suspend fun handleCheckStatusResponse(
    viewModel: ViewModelRVMsisdnAuthentication,
    response: BaseResponseModel,
) {
    viewModel.loadingLiveData.postValue(false)
    if (response is RvValidateMsisdnData) {
        (viewModel.validateMsisdnResult as MutableLiveData<RvValidateMsisdnData>).postValue(response)
    } else {
        viewModel.hideProgress()
        viewModel.getResponseLiveData().postValue(response)
    }
}
