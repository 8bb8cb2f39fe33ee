/*
 * Collects BilledUnbilledAmount results. For each emission it clears loading and hands the
 * unwrapped amount, along with the profile captured at construction, to
 * handleBilledUnbilledAmount.
 */
package com.norlanex.activation.pdreactivation.ui

import com.norlanex.activation.model.mnpeligibility.Resource
import com.norlanex.activation.pdreactivation.data.model.DeactiveCustProfileData
import com.norlanex.activation.too.data.models.BilledUnbilledAmount
import kotlinx.coroutines.flow.FlowCollector

internal class BilledUnbilledAmountStatusCollector(private val vm: PDRNumberListViewModel, private val data: DeactiveCustProfileData) : FlowCollector<Resource<BilledUnbilledAmount>> {
    override suspend fun emit(value: Resource<BilledUnbilledAmount>) {
        vm.loadingLiveData.value = false
        // value.value may differ from the Resource itself; only the inner payload reaches the
        // handler.
        vm.handleBilledUnbilledAmount(value.value, data)
    }
}
