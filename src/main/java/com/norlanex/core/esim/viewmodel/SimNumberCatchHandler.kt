/*
 * On a failed SIM-number flow, clears loading, logs the message, and forwards a substitute
 * ESIMResponse marked "Not Valid" instead of the real response.
 */
package com.norlanex.core.esim.viewmodel

import com.google.gson.JsonObject
import com.norlanex.core.model.ESIMResponse

internal fun ESIMViewModel.logSimNumberCatch(cause: Throwable, requestJson: JsonObject) {
    loadingLiveData.value = false
    logMessage("${logTag} getSimNumber catch ${cause.message}")
    val objESIMResponse =
        ESIMResponse().apply {
            // Null when the throwable carries no message.
            exceptionMsg = cause.message
            exceptionCode = "Not Valid"
        }
    forwardSimNumberResponse(objESIMResponse, requestJson)
}
