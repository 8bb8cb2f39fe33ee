/*
 * Handles a failure in a flow of BilledUnbilledAmount results. It logs the message, clears loading
 * and shows the same data-validation text as the other billed/unbilled catch handler.
 */
package com.norlanex.activation.pdreactivation.ui

import com.norlanex.activation.model.mnpeligibility.Resource
import com.norlanex.activation.too.data.models.BilledUnbilledAmount
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<BilledUnbilledAmount>>.catchBilledUnbilledAmountStatus(vm: PDRNumberListViewModel, e: Throwable) {
    vm.logger.info("##::## catch getBilledUnbilledAmountStatus " + e.message)
    // Nothing is emitted downstream, so clearing loading happens only here.
    vm.loadingLiveData.value = false
    vm.exceptionMessageLiveData.value =
        vm.application.getString(com.norlanex.activation.R.string.message_data_validation)
}
