package com.norlanex.rv.ui.ekyc.customerauthentication

import com.ai.data.models.AIHvTsResponse
import com.ai.data.models.AIRequestData
import com.norlanex.core.base.BaseActivity

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards every liveliness response to handleLivenessResponse unchanged, with the activity and
 * request given at construction. No responseCode is filtered here.
 */
internal class CheckLivelinessCollector(
    private val viewModel: ViewModelCustomerPhotoEkycRv,
    private val activity: BaseActivity,
    private val requestData: AIRequestData
) : FlowCollector<AIHvTsResponse> {
    override suspend fun emit(value: AIHvTsResponse) {
        viewModel.handleLivenessResponse(activity, requestData, value)
    }
}
