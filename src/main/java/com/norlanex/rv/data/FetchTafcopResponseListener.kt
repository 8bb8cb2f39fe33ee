/*
 * Feeds one result of a WL client request into a producer channel and then closes it. A success is
 * parsed from the raw text into ReportRVResponse without any error-text check. A failure is turned
 * into an error model through rv.failResponseMessage and rv.createErrorResponse.
 */
package com.norlanex.rv.data

import com.google.gson.Gson
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.rv.ui.myreverification.models.ReportRVResponse
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlinx.coroutines.channels.ProducerScope

class FetchTafcopResponseListener(private val rv: RepositoryRV, private val continuation: ProducerScope<BaseResponseModel?>) : WLResponseListener {
    override fun onSuccess(wlResponse: WLResponse) {
        rv.logDebug("TafcopTransactionSummary success $wlResponse")
        // Gson maps only the fields it finds, so a response missing fields still yields an object
        // with default values.
        val output = Gson().fromJson(wlResponse.responseText, ReportRVResponse::class.java)
        continuation.trySend(output)
        continuation.close()
    }

    override fun onFailure(wlFailResponse: WLFailResponse) {
        rv.logDebug("TafcopTransactionSummary Error ${wlFailResponse.errorMsg}")
        val errorMessage =  rv.failResponseMessage(wlFailResponse, "getTafcopTransactionSummary")
        continuation.trySend(rv.createErrorResponse(errorMessage))
        continuation.close()
    }

}
