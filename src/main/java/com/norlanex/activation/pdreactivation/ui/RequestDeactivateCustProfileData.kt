/*
 * Starts the lookup for a deactivated number. It sends the customer MSISDN with the logged-in POS
 * number and circle, then runs the resulting flow through the loading, failure and collector
 * handlers.
 */
package com.norlanex.activation.pdreactivation.ui

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import org.json.JSONObject

/**
 * Requests the profile data of a deactivated customer number
 */
internal suspend fun PDRNumberListViewModel.requestDeactivateCustProfileData(msisdn: String) {
    val requestBody = JSONObject()
    requestBody.put("customerMsisdn", msisdn)
    requestBody.put("posmsisdn", smartUser.loginMsisdnNumber)
    requestBody.put("posCircle", smartUser.userCircle)

    // A failure here is only logged and ends loading. A result reaches handleEligibilityResponse
    // as the full Resource.
    repository.fetchDeactiveCustProfileData(requestBody)
        .onStart { onStartDeactivateCustProfile(this@requestDeactivateCustProfileData) }
        .catch { e -> catchDeactivateCustProfile(this@requestDeactivateCustProfileData, e) }
        .collect(DeactivateCustProfileCollector(this@requestDeactivateCustProfileData))
}
