/*
 * Builds a JSON request from a deactivated customer's profile and the user's circle, then fetches
 * the billed/unbilled amount. The flow turns loading on at start, sends failures to
 * catchBilledUnbilledAmount and routes each result to BilledUnbilledAmountCollector together with
 * the same profile.
 */
package com.norlanex.activation.pdreactivation.ui

import com.norlanex.activation.pdreactivation.data.model.DeactiveCustProfileData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import org.json.JSONObject

/**
 * Request to get billed unbilled amount
 */
internal suspend fun PDRNumberListViewModel.requestBilledUnbilledAmount(data: DeactiveCustProfileData) {
    val request = JSONObject()
    request.put("customerMsisdn", data.customerMsisdn)
    // The profile's trxnId is sent under the key requestId.
    request.put("requestId", data.trxnId)
    request.put("customerCircle", data.customerCircle)
    request.put("poCircle", smartUser.userCircle)
    // Brand and journey are fixed values, not read from the profile.
    request.put("customerBrand", "ExampleBrand")
    request.put("journey", "PDR")
    request.put("accountNumber", data.faID)


    // collect suspends until the flow completes, so the calling coroutine waits for the whole
    // request and its handling.
    repository.fetchBilledUnbilledAmount(request)
        .onStart { onStartBilledUnbilledAmount(this@requestBilledUnbilledAmount) }
        .catch { e -> catchBilledUnbilledAmount(this@requestBilledUnbilledAmount, e) }
        .collect(BilledUnbilledAmountCollector(this@requestBilledUnbilledAmount, data))
}
