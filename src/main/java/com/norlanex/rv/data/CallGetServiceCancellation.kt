/*
 * Wraps a producer scope as a no-argument function; calling it, or calling cancelRequest, cancels
 * that scope's coroutine job.
 */
package com.norlanex.rv.data

import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope

internal class CallGetServiceCancellation(private val continuation: ProducerScope<BaseResponseModel?>) :
    () -> Unit {
    override operator fun invoke() = cancelRequest()
    fun cancelRequest() {
        continuation.cancel()
    }
}
