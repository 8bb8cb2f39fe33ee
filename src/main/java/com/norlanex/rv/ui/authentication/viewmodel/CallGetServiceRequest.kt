/*
 * Builds the get-service request for a customer msisdn and collects the repository flow that sends
 * it. Customer circle, brand and segment come from the customer lookup in RvSessionStore, and the
 * PO circle comes from smartUser. onStart turns loading on, and onEach hands each response to the
 * view model. onCompletion turns loading off only on failure or cancellation, and catch posts the
 * data-validation error.
 */
package com.norlanex.rv.ui.authentication.viewmodel

import com.norlanex.core.utils.CommonUtils
import com.norlanex.rv.data.RepositoryRV
import com.norlanex.rv.data.RvSessionStore
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.json.JSONObject

internal suspend fun ViewModelRVMsisdnAuthentication.callGetServiceRequest(msisdn: String) {
    val getTrxRequest = JSONObject()
    getTrxRequest.put("customerMsisdn", msisdn)
    // requestId is derived from the msisdn by CommonUtils.generateTrxnId.
    getTrxRequest.put("requestId", CommonUtils.generateTrxnId(msisdn))
    // With no stored customer lookup the value is null, and JSONObject.put with null removes the
    // key, so customerCircle is left out.
    getTrxRequest.put("customerCircle", RvSessionStore.INSTANCE.getCustomerLookup()?.circleId)
    getTrxRequest.put("poCircle", smartUser.userCircle)
    getTrxRequest.put("customerBrand", RvSessionStore.INSTANCE.getCustomerLookup()?.brand)
    getTrxRequest.put("journey", "SIMEX")
    // Customer type is upper-cased with the default locale, so prepaid becomes PREPAID; a missing
    // lookup or type leaves the key out.
    getTrxRequest.put("segment", RvSessionStore.INSTANCE.getCustomerLookup()?.customerType?.uppercase(Locale.getDefault()))
    // flowOn(Dispatchers.IO) moves every step above it to IO, onStart and catch included, which is
    // why the handlers use postValue; collect suspends until the flow ends.
    repository.callGetServiceRequest(getTrxRequest)
        .onStart {
            // start of the call
            setLoadingTrue(viewModel = this@callGetServiceRequest)
        }
        .onEach { response ->
            handleCallGetServiceResponse(
                viewModel = this@callGetServiceRequest,
                response = response,
                msisdn = msisdn,
            )
        }
        .onCompletion { cause ->
            setLoadingFalseOnCompletion(viewModel = this@callGetServiceRequest, cause = cause)
        }
        .catch { error ->
            setLoadingFalseOnError(viewModel = this@callGetServiceRequest, error = error)
        }
        .flowOn(Dispatchers.IO)
        .collect()
}
