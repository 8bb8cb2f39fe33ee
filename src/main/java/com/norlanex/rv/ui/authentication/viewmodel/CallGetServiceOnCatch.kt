package com.norlanex.rv.ui.authentication.viewmodel

import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponseModel>.setLoadingFalseOnError(
    viewModel: ViewModelRVMsisdnAuthentication,
    error: Throwable,
) {
    // The error is dropped here; only the loading flag is cleared.
    viewModel.loadingLiveData.postValue(false)
}
