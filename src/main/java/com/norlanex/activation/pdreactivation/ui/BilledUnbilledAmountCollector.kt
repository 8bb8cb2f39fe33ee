/*
 * Receives each billed/unbilled amount result. It clears the loading flag set at flow start and
 * passes the unwrapped response to the view model's handler.
 */
package com.norlanex.activation.pdreactivation.ui

import com.norlanex.activation.pdreactivation.data.model.DeactiveCustProfileData
import com.norlanex.activation.model.mnpeligibility.Resource
import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.flow.FlowCollector

internal class BilledUnbilledAmountCollector(private val vm: PDRNumberListViewModel, private val data: DeactiveCustProfileData) : FlowCollector<Resource<BaseResponseModel>> {
    override suspend fun emit(value: Resource<BaseResponseModel>) {
        vm.loadingLiveData.value = false
        // value.value strips the Resource wrapper, and the profile given at construction goes
        // along with it.
        vm.handleBaseResponse(value.value, data)
    }
}
