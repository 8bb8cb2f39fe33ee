/*
 * Provides the onStart step for the get-service flow. It posts true to loadingLiveData, and
 * postValue lets this run on the IO dispatcher.
 */
package com.norlanex.rv.ui.authentication.viewmodel

import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponseModel>.setLoadingTrue(
    viewModel: ViewModelRVMsisdnAuthentication,
) {
    viewModel.loadingLiveData.postValue(true)
}
