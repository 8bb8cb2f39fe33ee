/*
 * Routes the outcome of an eligibility API call back into MsisdnCustomerInfoViewModel, keeping the
 * customer info captured at construction for the success path.
 */
package com.norlanex.simexmodule.ui.shared.msisdncustinfo

import androidx.lifecycle.viewModelScope
import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.model.RvEligibilityModel
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.CustomerInfoModel
import kotlinx.coroutines.launch

class RvEkycEligibilityCallback(
    private val
    viewModel: MsisdnCustomerInfoViewModel,
    private val customerInfo: CustomerInfoModel
): ApiCallback<RvEligibilityModel>{
    override fun onError(errorMessage: String) {
        viewModel.logger.info("##::## getRvEkycEligibilityDetails  failed $errorMessage")
        // The channel's send suspends, so it runs in the view model's scope; loading is cleared
        // before the error is emitted, whatever the message says.
        viewModel.viewModelScope.launch{
            viewModel.effectChannel.send(UiEvent.LoadingState(false))
            viewModel.effectChannel.send(UiEvent.ShowError(viewModel.mApplication.getString(R.string.message_data_validation)))
        }
    }

    override fun onSuccess(model: RvEligibilityModel?) {
        viewModel.logger.info("##::## getRvEkycEligibilityDetails ##:: onDataAcquired")
        // A null model is passed through unchanged.
        viewModel.handleRvEkycEligibilityDetailsResponse(model, customerInfo)
    }
}
