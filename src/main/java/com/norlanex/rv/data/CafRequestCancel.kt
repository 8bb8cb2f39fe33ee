/*
 * Wraps a producer scope as a no-argument function that cancels it, for use as an awaitClose
 * block.
 */
package com.norlanex.rv.data

import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope

class CafRequestCancel(
    private val channel: ProducerScope<BaseResponseModel>
) : () -> Unit {
    fun cancelChannel() {
        channel.cancel()
    }

    override fun invoke() {
        cancelChannel()
    }
}
