/*
 * Collects ESIMResponse values from a flow: each one clears the loading flag, then is handed to
 * forwardSimNumberResponse with the request JSON given at construction.
 */
package com.norlanex.core.esim.viewmodel

import com.google.gson.JsonObject
import com.norlanex.core.model.ESIMResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SimNumberCollector(
    private val model: ESIMViewModel,
    private val requestJson: JsonObject
) : FlowCollector<ESIMResponse> {
    override suspend fun emit(value: ESIMResponse) {
        model.loadingLiveData.value = false
        model.forwardSimNumberResponse(value, requestJson)
    }
}
