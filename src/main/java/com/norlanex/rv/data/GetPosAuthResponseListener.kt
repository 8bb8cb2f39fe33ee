/*
 * Passes the result of an ApiCallback for EkycAuthResponse into a producer channel as one item,
 * with errors wrapped by rv, then closes the channel.
 */
package com.norlanex.rv.data

import com.norlanex.core.listener.ApiCallback
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.ekyc.model.ekycAuth.EkycAuthResponse
import kotlinx.coroutines.channels.ProducerScope

/**
 * Parameter order is continuation then rv, the reverse of the WL listeners.
 */
internal class GetPosAuthResponseListener(private val continuation: ProducerScope<BaseResponseModel?>, private val rv: RepositoryRV) : ApiCallback<EkycAuthResponse> {
    override fun onSuccess(responseModel: EkycAuthResponse) {
        continuation.trySend(responseModel)
        continuation.close()
    }

    override fun onError(errorMessage: String) {
        continuation.trySend(rv.createErrorResponse(errorMessage))
        continuation.close()
    }
}
