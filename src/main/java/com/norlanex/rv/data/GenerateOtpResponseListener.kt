/*
 * Converts the WL client callbacks for the OTP request into one item on a producer channel. A
 * success is mapped directly from the raw text to BaseResponseModel. A failure becomes an error
 * model carrying the message built by rv.
 */
package com.norlanex.rv.data

import com.google.gson.Gson
import com.norlanex.core.model.BaseResponseModel
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlinx.coroutines.channels.ProducerScope

internal class GenerateOtpResponseListener(private val rv: RepositoryRV, private val continuation: ProducerScope<BaseResponseModel?>) : WLResponseListener {
    override fun onSuccess(wlResponse: WLResponse) {
        rv.logDebug("generateOtp $wlResponse")
        // No error-text check or exception handling here, so a Gson parse exception escapes
        // onSuccess and nothing is sent.
        continuation.trySend(Gson().fromJson(wlResponse.responseText, BaseResponseModel::class.java))
        continuation.close()
    }

    override fun onFailure(wlFailResponse: WLFailResponse) {
        rv.logDebug("Error generateOtp ${wlFailResponse.errorMsg}")
        val errorMessage = rv.failResponseMessage(wlFailResponse, "generateOTP")
        continuation.trySend(rv.createErrorResponse(errorMessage))
        continuation.close()
    }
}
