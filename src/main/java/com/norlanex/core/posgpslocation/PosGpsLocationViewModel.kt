/*
 * Sends a transaction's GPS position to PosGpsService as a JSON object, combining the caller's
 * arguments with identifiers read from smartUser. The send runs as a coroutine only when smartUser
 * reports network lat-long as enabled; otherwise the call just logs.
 */
package com.norlanex.core.posgpslocation

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.posgpslocation.data.service.PosGpsService
import com.norlanex.core.utils.DateTimeUtils
import kotlinx.coroutines.launch
import org.json.JSONObject

class PosGpsLocationViewModel
     constructor(private val application: Application, private val repository: PosGpsService, private val smartUser: SmartUser):
        BaseViewModel(application) {

    fun sendPosGpsLocation(
        cafId: String,
        transactionType: String,
        customerMsisdn: String,
        latitude: String?,
        longitude: String?
    ) {
        if (smartUser.isNetworkLatLongEnabled()) {

            // Runs in viewModelScope, so the caller does not wait for the send, and the send is
            // cancelled if the view model is cleared.
            viewModelScope.launch {
                val requestJsonObject = JSONObject()
                requestJsonObject.put("CAF_ID",cafId)
                requestJsonObject.put("TRANSACTION_TYPE",transactionType)
                requestJsonObject.put("CIRCLE_ID",smartUser.userCircle)
                requestJsonObject.put("POS_MOBILE",smartUser.loginMsisdnNumber)
                requestJsonObject.put("CUST_MOBILE",customerMsisdn)
                requestJsonObject.put("POS_ENT_ORG_ID",smartUser.posCode)
                requestJsonObject.put("POS_AGENT_ID",smartUser.sbaPosCode)
                // A null coordinate is sent as the string "00.00" rather than left out, so both
                // GPS keys are always present.
                requestJsonObject.put("GPS_LATITUDE", latitude ?: "00.00")
                requestJsonObject.put("GPS_LONGITUDE", longitude ?: "00.00")
                requestJsonObject.put("GPS_DATETIME", DateTimeUtils.getInstance().getCurrentDateTime())
                // The service's result is not inspected here.
                repository.sendPosGpsLocation(requestJsonObject)
            }
        } else {
            logInfo("Inside sendPosGpsLocation, isNetworkLatLongEnabled: false")
        }
    }
}
