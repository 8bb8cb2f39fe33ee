/*
 * Adapts an ApiCallback for EKYCResponse onto a producer channel: the response model or an error
 * model is sent once, then the channel closes.
 */
package com.norlanex.rv.data

import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.ekyc.model.EKYCResponse
import kotlinx.coroutines.channels.ProducerScope

/**
 * Unlike the WL listeners, this constructor takes the continuation first and rv second.
 */
internal class GetCustomerEKycResponseListener(private val continuation: ProducerScope<BaseResponseModel?>, private val rv: RepositoryRV) :
    ApiCallback<EKYCResponse> {
    override fun onSuccess(responseModel: EKYCResponse) {
        continuation.trySend(responseModel)
        continuation.close()
    }

    override fun onError(errorMessage: String) {
        continuation.trySend(rv.createErrorResponse(errorMessage))
        continuation.close()
    }
}
