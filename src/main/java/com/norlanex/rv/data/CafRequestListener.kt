/*
 * Turns an adapter callback into a single value on a coroutine channel. A failure is converted by
 * the repository into an error response, and a success is parsed from JSON into a base response.
 * Either result goes to the same producer channel.
 */
package com.norlanex.rv.data

import com.google.gson.Gson
import com.norlanex.core.model.BaseResponseModel
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlinx.coroutines.channels.ProducerScope

class CafRequestListener(
    private val rv: RepositoryRV,
    private val channel: ProducerScope<BaseResponseModel>
) : WLResponseListener {
    override fun onFailure(wlFailResponse: WLFailResponse) {
        rv.logDebug("SubmitRvCafRequest failure ${wlFailResponse.errorMsg}")
        val message = rv.failResponseMessage(wlFailResponse, "submitRvCafRequest")
        // trySend does not suspend, and its result is ignored, so a response that arrives after
        // the channel closes is dropped.
        channel.trySend(rv.createErrorResponse(message))
    }

    override fun onSuccess(wlResponse: WLResponse) {
        rv.logDebug("SubmitRvCafRequest Response ${wlResponse.responseText}")
        val cafRequestData =
            Gson().fromJson(wlResponse.responseText, BaseResponseModel::class.java)
        channel.trySend(cafRequestData)
    }
}
