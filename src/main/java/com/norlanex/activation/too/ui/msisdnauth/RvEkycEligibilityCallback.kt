package com.norlanex.activation.too.ui.msisdnauth

import androidx.lifecycle.viewModelScope
import com.norlanex.activation.too.data.models.TOOKeySubscriberLookup
import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.model.RvEligibilityModel
import kotlinx.coroutines.launch

/**
 * Receives the rv ekyc eligibility result and passes it to the view model.
 */
class RvEkycEligibilityCallback constructor(
    private val viewModel: TOOMsisdnAuthenticationViewModel,
    private val keySubscriberLookupResponse: TOOKeySubscriberLookup
) : ApiCallback<RvEligibilityModel> {
    override fun onError(errorMessage: String) {
        viewModel.logger.info("##::## getRvEkycEligibilityDetails  failed $errorMessage")
        // Hops to viewModelScope, which runs on the main dispatcher, because the LiveData setters
        // in onRvEkycGeneralError must run on the main thread.
        viewModel.viewModelScope.launch {
            viewModel.onRvEkycGeneralError()
        }
    }

    override fun onSuccess(response: RvEligibilityModel?) {
        viewModel.logger.info("##::## getRvEkycEligibilityDetails ##:: onDataAcquired")
        // A null response is passed on unchanged, together with the lookup; on the main thread,
        // as onError does.
        viewModel.viewModelScope.launch {
            viewModel.handleRvEkycEligibilityDetailsResponse(response, keySubscriberLookupResponse)
        }
    }
}
