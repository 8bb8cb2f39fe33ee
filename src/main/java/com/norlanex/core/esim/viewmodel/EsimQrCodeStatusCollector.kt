/*
 * Collects EsimQrCodeStatus values from a flow: each emission turns the loading flag off, then
 * goes to forwardEsimStatusResponse paired with the request JSON captured at construction.
 */
package com.norlanex.core.esim.viewmodel

import com.google.gson.JsonObject
import com.norlanex.core.model.EsimQrCodeStatus
import kotlinx.coroutines.flow.FlowCollector

internal class EsimQrCodeStatusCollector(
    private val model: ESIMViewModel,
    private val requestJson: JsonObject
) : FlowCollector<EsimQrCodeStatus> {
    override suspend fun emit(value: EsimQrCodeStatus) {
        model.loadingLiveData.value = false
        model.forwardEsimStatusResponse(value, requestJson)
    }
}
