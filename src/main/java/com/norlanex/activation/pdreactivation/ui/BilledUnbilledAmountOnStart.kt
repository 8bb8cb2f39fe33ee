/*
 * Runs before the billed/unbilled amount flow starts and turns loading on; the collector or the
 * catch handler turns it off again.
 */
package com.norlanex.activation.pdreactivation.ui

import com.norlanex.activation.model.mnpeligibility.Resource
import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<BaseResponseModel>>.onStartBilledUnbilledAmount(vm: PDRNumberListViewModel) {
    vm.loadingLiveData.value = true
}
