/*
 * Delivers the app configuration from a WL client response as one item on a producer channel.
 * onSuccess rejects the fixed technical-error text, then parses the message into AppConfigData. It
 * sets a success code on the result and lets rv fill in documents before sending it. Parse errors
 * and failures both become error models built from the response or failure message.
 */
package com.norlanex.rv.data

import com.google.gson.JsonParseException
import com.norlanex.core.model.AppConfigData
import com.norlanex.core.model.BaseResponseModel
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlinx.coroutines.channels.ProducerScope

class GetCposConfigResponseListener(private val rv: RepositoryRV, private val continuation: ProducerScope<BaseResponseModel?>) : WLResponseListener {
    override fun onSuccess(wlResponse: WLResponse) {
        val response = rv.responseMessage(wlResponse)
        if (response.equals("Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time")) {
            continuation.trySend(rv.createErrorResponse(response))
            continuation.close()
            return
        }
        // Gson reports malformed JSON as JsonSyntaxException, a subclass of JsonParseException, so
        // it is caught here; other exception types still propagate.
        val data = try {
            rv.getGson().fromJson(response, AppConfigData::class.java)
        } catch (e: JsonParseException) {
            continuation.trySend(rv.createErrorResponse(response))
            continuation.close()
            return
        }
        // The code is set before populateSimexDocuments runs, so that method already sees the
        // parsed data marked with "1000".
        data.exceptionCode = "1000"
        rv.populateSimexDocuments(data)
        continuation.trySend(data)
        continuation.close()
    }

    override fun onFailure(wlFailResponse: WLFailResponse) {
        val message = rv.failResponseMessage(wlFailResponse, "getCPOSAppConfigs")
        continuation.trySend(rv.createErrorResponse(message))
        continuation.close()
    }
}
