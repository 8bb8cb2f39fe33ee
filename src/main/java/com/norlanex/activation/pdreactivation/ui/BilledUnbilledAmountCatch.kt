/*
 * Handles a failure in the billed/unbilled amount flow by logging the error message, clearing the
 * loading flag and showing a fixed data-validation message.
 */
package com.norlanex.activation.pdreactivation.ui

import com.norlanex.activation.model.mnpeligibility.Resource
import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<BaseResponseModel>>.catchBilledUnbilledAmount(vm: PDRNumberListViewModel, e: Throwable) {
    vm.logger.info("##::## catch getBilledUnbilledAmount " + e.message)
    // It emits nothing, so after this failure the collector gets no value that would clear
    // loading.
    vm.loadingLiveData.value = false
    vm.exceptionMessageLiveData.value =
        vm.application.getString(com.norlanex.activation.R.string.message_data_validation)
}
