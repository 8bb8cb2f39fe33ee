/*
 * On a failed status flow, ends loading, logs the error, and forwards a substitute
 * EsimQrCodeStatus through the same path successes use.
 */
package com.norlanex.core.esim.viewmodel

import com.google.gson.JsonObject
import com.norlanex.core.model.EsimQrCodeStatus

internal fun ESIMViewModel.logEsimStatusCatch(cause: Throwable, requestJson: JsonObject) {
    loadingLiveData.value = false
    logMessage("${logTag} getEsimStatus catch ${cause.message}")
    val objESIMResponse =
        EsimQrCodeStatus().apply {
            // Null when the throwable carries no message.
            exceptionMsg = cause.message
            exceptionCode = "Not Valid"
        }
    forwardEsimStatusResponse(objESIMResponse, requestJson)
}
