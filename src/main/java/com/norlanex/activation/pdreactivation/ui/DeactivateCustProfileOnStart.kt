/*
 * Runs before the deactivated-profile flow starts and turns loading on until the collector or the
 * catch handler clears it.
 */
package com.norlanex.activation.pdreactivation.ui

import com.norlanex.activation.model.mnpeligibility.Resource
import com.norlanex.activation.pdreactivation.data.model.DeactiveCustProfileData
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<DeactiveCustProfileData>>.onStartDeactivateCustProfile(vm: PDRNumberListViewModel) {
    vm.loadingLiveData.value = true
}
