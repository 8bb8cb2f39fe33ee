/*
 * Receives the MSISDN validation adapter callback and pushes exactly one response into the
 * producer channel that validateRVMsisdn suspends on. A failure becomes a repository-built error
 * response, and a success becomes parsed validation data.
 */
package com.norlanex.rv.data

import com.google.gson.Gson
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.rv.ui.authentication.models.RvValidateMsisdnData
import com.worklight.wlclient.api.WLFailResponse
import com.worklight.wlclient.api.WLResponse
import com.worklight.wlclient.api.WLResponseListener
import kotlinx.coroutines.channels.ProducerScope

class MsisdnValidationListener(
    private val rv: RepositoryRV,
    private val channel: ProducerScope<BaseResponseModel>
) : WLResponseListener {
    override fun onFailure(wlFailResponse: WLFailResponse) {
        rv.logDebug("Error validateRVMsisdn ${wlFailResponse.errorMsg}")
        // The operation label is retrieveTAFCOPStatus, the adapter procedure that validateRVMsisdn
        // calls, not the name used in the log line.
        val message = rv.failResponseMessage(wlFailResponse, "retrieveTAFCOPStatus")
        channel.trySend(rv.createErrorResponse(message))
    }

    override fun onSuccess(wlResponse: WLResponse) {
        rv.logDebug("validateRVMsisdn $wlResponse")
        val msisdnValidationResponse =
            Gson().fromJson(wlResponse.responseText, RvValidateMsisdnData::class.java)
        channel.trySend(msisdnValidationResponse)
    }
}
