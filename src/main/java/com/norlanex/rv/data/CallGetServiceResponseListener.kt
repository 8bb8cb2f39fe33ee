/*
 * Turns the WL client's callbacks for this request into a single item on a producer channel, then
 * closes the channel. onSuccess first checks the readable message against a fixed technical-error
 * sentence and otherwise maps an extracted JSON object to BaseResponseModel. onFailure sends an
 * error model instead. Every path sends one item and then closes.
 */
package com.norlanex.rv.data

import com.google.gson.Gson
import com.norlanex.core.model.BaseResponseModel
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlinx.coroutines.channels.ProducerScope

internal class CallGetServiceResponseListener(
    private val rv: RepositoryRV,
    private val continuation: ProducerScope<BaseResponseModel?>
) : WLResponseListener {
    override fun onSuccess(wlResponse: WLResponse) {
        rv.getLogger().info("sendGetServiceRequest ::###" + wlResponse.responseText)
        val responseText = rv.responseMessage(wlResponse)
        // The match must be exact; any other text, including a different apostrophe, falls through
        // to JSON mapping.
        if (responseText == "Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time") {
            continuation.trySend(rv.createErrorResponse(responseText))
            continuation.close()
            return
        }
        rv.logDebug("sendGetServiceRequest Response ${wlResponse.responseText}")
        // Extraction works on the raw response text, not on the message checked above.
        val mappedData =
            rv.extractJsonObject(wlResponse.responseText)
        val res: BaseResponseModel? =  Gson().fromJson(
            mappedData,
            BaseResponseModel::class.java
        )
        continuation.trySend(res)
        // Closing tells the collector no further items follow; trySend does not suspend, so
        // nothing is sent if the scope is already cancelled.
        continuation.close()
    }

    override fun onFailure(wlFailResponse: WLFailResponse) {
        val responseText = rv.failResponseMessage(wlFailResponse, "getCPOSAppConfigs")
        continuation.trySend(rv.createErrorResponse(responseText))
        continuation.close()
    }
}
