package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.core.model.BaseResponseModel
import com.norlanex.simexmodule.util.Result2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stops the loading state and forwards each emitted status response to the view model.
 */
class BilledUnbilledAmountStatusCollector constructor(
    private val viewModel: TOOMsisdnAuthenticationViewModel
) : FlowCollector<Result2<BaseResponseModel>> {
    override suspend fun emit(value: Result2<BaseResponseModel>) {
        // Loading is cleared before handling, so whatever the handler shows never appears with
        // loading still set.
        viewModel.loadingLiveData.value = false
        viewModel.handleBilledUnbilledAmountStatusResponse(value.value)
    }
}
