package com.norlanex.rv.ui.ekyc.customerauthentication

import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.norlanex.core.base.BaseActivity

import kotlinx.coroutines.flow.FlowCollector

internal class CompareAadhaarPhotoCollector(
    private val self: ViewModelCustomerPhotoEkycRv,
    private val act: BaseActivity,
    private val d: AIRequestData
) : FlowCollector<AIHvTsResponse> {
    override suspend fun emit(value: AIHvTsResponse) {
        self.loadingLiveData.postValue(false)
        // Only an exact "SUCCESS" proceeds. Every other code is handled as a mismatch.
        if (value.responseCode == "SUCCESS") {
            self.logger.info("compareCustomerLivePhotoVsAadhaarPhoto ${value.responseCode}")
            self.handleCompareCustLiveVsAadhaarPhotoSuccess(act, d, value)
        } else {
            self.logger.info("compareCustomerLivePhotoVsAadhaarPhoto ${value.responseCode}")
            self.handleAadhaarMismatchError(value)
        }
    }
}
