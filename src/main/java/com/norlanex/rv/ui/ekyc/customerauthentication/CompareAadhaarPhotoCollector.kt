/*
 * Collects Aadhaar photo comparison responses and clears loading on each one. It then sends
 * SUCCESS to the success handler and any other response code to the mismatch handler.
 */
package com.norlanex.rv.ui.ekyc.customerauthentication

import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.norlanex.core.base.BaseActivity

import kotlinx.coroutines.flow.FlowCollector

internal class CompareAadhaarPhotoCollector(
    private val viewModel: ViewModelCustomerPhotoEkycRv,
    private val activity: BaseActivity,
    private val requestData: AIRequestData
) : FlowCollector<AIHvTsResponse> {
    override suspend fun emit(value: AIHvTsResponse) {
        // Loading is cleared before the branch, so it ends whichever handler runs.
        viewModel.loadingLiveData.postValue(false)
        // The match is exact, so every other code, however close, goes to
        // handleAadhaarMismatchError.
        if (value.responseCode == "SUCCESS") {
            viewModel.logger.info("compareCustomerLivePhotoVsAadhaarPhoto ${value.responseCode}")
            viewModel.handleCompareCustLiveVsAadhaarPhotoSuccess(activity, requestData, value)
        } else {
            viewModel.logger.info("compareCustomerLivePhotoVsAadhaarPhoto ${value.responseCode}")
            viewModel.handleAadhaarMismatchError(value)
        }
    }
}
