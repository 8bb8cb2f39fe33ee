package com.norlanex.rv.ui.authentication.viewmodel

import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponseModel>.setLoadingFalseOnCompletion(
    viewModel: ViewModelRVMsisdnAuthentication,
    cause: Throwable?,
) {
    // Runs on success, failure and cancellation alike, so loading always ends.
    viewModel.loadingLiveData.postValue(false)
}
