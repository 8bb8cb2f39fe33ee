/*
 * Handles a failure in the deactivated-profile flow by logging the whole throwable and clearing
 * loading. Unlike the billed/unbilled handlers, it sets no user-facing message.
 */
package com.norlanex.activation.pdreactivation.ui

import com.norlanex.activation.model.mnpeligibility.Resource
import com.norlanex.activation.pdreactivation.data.model.DeactiveCustProfileData
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<DeactiveCustProfileData>>.catchDeactivateCustProfile(vm: PDRNumberListViewModel, e: Throwable) {
    vm.logger.info("getDeactivate CustProfileData() catch " + e)
    vm.loadingLiveData.value = false
}
