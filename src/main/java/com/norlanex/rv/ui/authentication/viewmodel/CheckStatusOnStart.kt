/*
 * Provides the onStart step for the check-status flow. It posts true to loadingLiveData, and
 * handleCheckStatusResponse sets it back to false.
 */
package com.norlanex.rv.ui.authentication.viewmodel

import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BaseResponseModel>.setCheckLoadingTrue(
    viewModel: ViewModelRVMsisdnAuthentication,
) {
    viewModel.loadingLiveData.postValue(true)
}
