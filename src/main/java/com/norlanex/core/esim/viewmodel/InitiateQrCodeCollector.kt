/*
 * Handles each response of the QR-code initiation flow: it posts false to loadingLiveData, then
 * forwards the response together with the uuid read from uuidObject.
 */
package com.norlanex.core.esim.viewmodel

import com.google.gson.JsonObject
import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.flow.FlowCollector

class InitiateQrCodeCollector(
    private val esimViewModel: ESIMViewModel,
    private val uuidObject: JsonObject,
) : FlowCollector<BaseResponseModel> {
    override suspend fun emit(value: BaseResponseModel) {
        esimViewModel.loadingLiveData.postValue(false)
        // If the "uuid" key is missing, "NA" is forwarded in its place.
        val uuid = if (uuidObject.has("uuid")) uuidObject["uuid"].asString else "NA"
        esimViewModel.forwardInitiateQrResponse(value , uuid)
    }
}
