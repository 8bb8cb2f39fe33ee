/*
 * Receives the customer profile adapter callback and forwards one result to the producer channel.
 * Failures are turned into error responses labelled getCustomerProfile, and successes are parsed
 * from the raw response text into RvCustInfo.
 */
package com.norlanex.rv.data

import com.google.gson.Gson
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.rv.ui.authentication.models.RvCustInfo
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlinx.coroutines.channels.ProducerScope

class SubscriberProfileListener(
    private val rv: RepositoryRV,
    private val channel: ProducerScope<BaseResponseModel>
) : WLResponseListener {
    override fun onFailure(wlFailResponse: WLFailResponse) {
        rv.logDebug("getCustomerProfile failure ${wlFailResponse.errorMsg}")
        val message = rv.failResponseMessage(wlFailResponse, "getCustomerProfile")
        channel.trySend(rv.createErrorResponse(message))
    }

    override fun onSuccess(wlResponse: WLResponse) {
        // The full response text is logged here, whereas the failure path logs only the error
        // message.
        rv.logDebug("getCustomerProfile Response ${wlResponse.responseText}")
        val custInfo =
            Gson().fromJson(wlResponse.responseText, RvCustInfo::class.java)
        // RvCustInfo is sent as a BaseResponseModel, so a collector has to check its type to read
        // profile fields.
        channel.trySend(custInfo)
    }
}
