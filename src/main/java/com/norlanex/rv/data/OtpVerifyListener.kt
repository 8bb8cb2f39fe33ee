/*
 * Receives the OTP verification adapter callback and sends one result into the waiting producer
 * channel. Failures become repository-built error responses labelled validateOTP, and successes
 * are parsed from JSON as OtpVerify.
 */
package com.norlanex.rv.data

import com.google.gson.Gson
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.OtpVerify
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlinx.coroutines.channels.ProducerScope

class OtpVerifyListener(
    private val rv: RepositoryRV,
    private val channel: ProducerScope<BaseResponseModel>
) : WLResponseListener {
    override fun onFailure(wlFailResponse: WLFailResponse) {
        rv.logDebug("Verify OTP Error ${wlFailResponse.errorMsg}")
        val message = rv.failResponseMessage(wlFailResponse, "validateOTP")
        channel.trySend(rv.createErrorResponse(message))
    }

    override fun onSuccess(wlResponse: WLResponse) {
        rv.logDebug("verifyOtp response $wlResponse")
        val otpVerify =
            Gson().fromJson(wlResponse.responseText, OtpVerify::class.java)
        // trySend never suspends the callback thread, and its ignored result means a late response
        // is discarded once the channel closes.
        channel.trySend(otpVerify)
    }
}
