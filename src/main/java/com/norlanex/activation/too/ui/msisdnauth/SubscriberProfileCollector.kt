/*
 * Collects subscriber profile results from a flow. Each emission clears the loading flag and then
 * passes the unwrapped TOOCustInfo value, together with the MSISDN given at construction, to
 * handleGetSubscriberProfileDataResponse.
 */
package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.activation.too.data.models.TOOCustInfo
import kotlinx.coroutines.flow.FlowCollector

class SubscriberProfileCollector(
    private val viewModel: TOOMsisdnAuthenticationViewModel,
    private val msisdn: String
) : FlowCollector<com.norlanex.simexmodule.util.Result2<TOOCustInfo>> {
    override suspend fun emit(result: com.norlanex.simexmodule.util.Result2<TOOCustInfo>) {
        viewModel.loadingLiveData.value = false
        viewModel.handleGetSubscriberProfileDataResponse(result.value, msisdn)
    }
}
