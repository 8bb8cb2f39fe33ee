/*
 * Function-typed wrapper that cancels the producer scope of an OTP verification channel, for use
 * as an awaitClose block.
 */
package com.norlanex.rv.data

import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope

class OtpVerifyCancel(private val channel: ProducerScope<BaseResponseModel>) : () -> Unit {
    fun cancelChannel() {
        channel.cancel()
    }

    override fun invoke() {
        cancelChannel()
    }
}
