/*
 * Resolves city and state details for a pin code from a WL client response and sends exactly one
 * model on a producer channel before closing it. The message is first screened for the fixed
 * technical-error text, then parsed as BaseResponseModel to read the exception code. Only code
 * "1000" leads to a full parse into StateWiseDetailsModelVil, whose state list is rebuilt using
 * the pin code given at construction. A failure becomes an error model.
 */
package com.norlanex.rv.data

import com.google.gson.JsonParseException
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.StateWiseDetailsModelVil
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlinx.coroutines.channels.ProducerScope

internal class GetPinCodeResponseListener(private val rv: RepositoryRV, private val continuation: ProducerScope<BaseResponseModel?>, private val pinCode: String) : WLResponseListener {
    override fun onSuccess(wlResponse: WLResponse) {
        val response = rv.responseMessage(wlResponse)
        if (response == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
            continuation.trySend(rv.createErrorResponse(response))
            continuation.close()
            return
        }
        val baseResponse = try {
            rv.getGson().fromJson(response, BaseResponseModel::class.java)
        } catch (e: JsonParseException) {
            continuation.trySend(rv.createErrorResponse(response))
            continuation.close()
            return
        }
        // A non-success code is passed on as an empty state model carrying the error
        if(baseResponse == null || baseResponse.getExceptionCode() == null || !"1000".equals(baseResponse.getExceptionCode(), ignoreCase = true)) {
            val result = StateWiseDetailsModelVil()
            result.exceptionCode = baseResponse?.getExceptionCode()
            result.exceptionMsg = baseResponse?.getExceptionMsg()
            continuation.trySend(result)
            continuation.close()
            return
        }
        // The same text is parsed a second time, now into the detailed model, outside the try
        // block above.
        val result = rv.getGson().fromJson(response, StateWiseDetailsModelVil::class.java)
        // The state list is derived from statesObject and isOutStationFlag together with the pin
        // code passed to this listener.
        result.stateList = result.parseStateList(result.statesObject,result.isOutStationFlag, pinCode)
        continuation.trySend(result)
        continuation.close()
    }

    override fun onFailure(wlFailResponse: WLFailResponse) {
        val message = rv.failResponseMessage(wlFailResponse, "getCityStateForPincodeVIL")
        continuation.trySend(rv.createErrorResponse(message))
        continuation.close()
    }
}
