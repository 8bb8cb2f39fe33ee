/*
 * Builds an MSISDN validation request and delivers one response into the calling producer channel.
 * In offline mode the response comes from a bundled JSON asset, and otherwise it comes from a
 * remote adapter call whose listener sends it later. In both cases the function then suspends
 * until the channel closes.
 */
package com.norlanex.rv.data

import com.google.gson.Gson
import com.norlanex.common.view.BooleanConstants
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.utils.CommonUtils
import com.norlanex.rv.ui.authentication.models.RvValidateMsisdnData
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

suspend fun ProducerScope<BaseResponseModel>.validateRVMsisdn(
    rv: RepositoryRV,
    customerMsisdn: String,
    retailerMsisdn: String,
    msisdn: String,
    circle: String,
    journey: String
) {
    val msisdnObject = JSONObject()
    try {
        msisdnObject.put("customerMisisdn", customerMsisdn)
        msisdnObject.put("retailerMsisdn", retailerMsisdn)
        msisdnObject.put("msisdn", msisdn)
        msisdnObject.put("circle", circle)
        msisdnObject.put("journey", journey)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    if (BooleanConstants.OFFLINE_LOAD) {
        val offlineData = CommonUtils.readAssetFile(
            rv.getApplication(),
            "offline/rv_validate_msisdn.json"
        )
        val offlineResponseModel = Gson().fromJson(offlineData,
            RvValidateMsisdnData::class.java)
        // Offline mode sends immediately; no network call or listener is involved.
        trySend(offlineResponseModel)
    } else {

        val headerMap = HashMap<String, String>()
        headerMap["API_NAME"] = "RetrieveTAFCOPStatus"
        headerMap["API_VERSION"] = "1.0"
        val param = arrayOf<Any>(msisdnObject)
        rv.getMfpRequest().invokeAdapter("SimexServiceVILAdapter",
            "retrieveTAFCOPStatus", param, headerMap, "POST",
            MsisdnValidationListener(rv, this))
    }
    // This suspension keeps the channel open until the asynchronous listener can send its result.
    awaitClose(MsisdnValidationCancel(this)) // Called when channel is closed
}
