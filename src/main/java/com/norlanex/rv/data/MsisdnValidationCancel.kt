/*
 * Cancels a producer scope when invoked, so it can be handed to awaitClose as its no-argument
 * cleanup block.
 */
package com.norlanex.rv.data

import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope

class MsisdnValidationCancel(
    private val channel: ProducerScope<BaseResponseModel>
) :
    () -> Unit {
    fun cancelChannel() {
        channel.cancel()
    }

    override fun invoke() {
        cancelChannel()
    }
}
