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
    private val self: ViewModelCustomerPhotoEkycRv,
    private val act: BaseActivity,
    private val d: AIRequestData
) : FlowCollector<AIHvTsResponse> {
    override suspend fun emit(value: AIHvTsResponse) {
        self.handleLivenessResponse(act, d, value)
    }
}
