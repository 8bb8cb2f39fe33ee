package com.norlanex.rv.ui.authentication.viewmodel

import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponseModel>.setLoadingFalseOnError(
    viewModel: ViewModelRVMsisdnAuthentication,
    error: Throwable,
) {
    // The screen gets the data-validation error, as for the other requests that fail this way.
    viewModel.loadingLiveData.postValue(false)
    viewModel.errorResponse.postValue(ViewModelRVMsisdnAuthentication.getDataValidationErrorOf(viewModel))
}
