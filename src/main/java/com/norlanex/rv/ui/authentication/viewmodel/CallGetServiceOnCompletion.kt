package com.norlanex.rv.ui.authentication.viewmodel

import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponseModel>.setLoadingFalseOnCompletion(
    viewModel: ViewModelRVMsisdnAuthentication,
    cause: Throwable?,
) {
    // Ends loading on failure or cancellation only. On success handleServiceResponse ends it, or
    // hands it on to the bucket details step.
    if (cause != null) viewModel.loadingLiveData.postValue(false)
}
