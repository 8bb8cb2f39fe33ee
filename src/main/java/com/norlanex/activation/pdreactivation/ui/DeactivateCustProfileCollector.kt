/*
 * Collects deactivated-profile results, clearing loading and logging each one before the view
 * model processes it.
 */
package com.norlanex.activation.pdreactivation.ui

import com.norlanex.activation.model.mnpeligibility.Resource
import com.norlanex.activation.pdreactivation.data.model.DeactiveCustProfileData
import kotlinx.coroutines.flow.FlowCollector

internal class DeactivateCustProfileCollector(private val vm: PDRNumberListViewModel) : FlowCollector<Resource<DeactiveCustProfileData>> {
    override suspend fun emit(value: Resource<DeactiveCustProfileData>) {
        vm.loadingLiveData.value = false
        vm.logger.info("getDeactivate collect")
        // Here the whole Resource is passed on, not value.value as the billed/unbilled collectors
        // do.
        vm.handleEligibilityResponse(value)
    }
}
