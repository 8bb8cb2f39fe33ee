/*
 * Builds the catch hook for the QR-code initiation flow, which turns a thrown error into a failed
 * BaseResponseModel and passes it to the view model.
 */
package com.norlanex.core.esim.viewmodel

import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.flow.FlowCollector

internal fun ESIMViewModel.initiateQrCodeOnCatch() : suspend FlowCollector<BaseResponseModel>.(cause: Throwable) -> Unit {
    return { cause ->
        loadingLiveData.postValue(false)
        logMessage("$logTag initiateQRCodeGeneration catch ${cause.message}")
        val baseResponseModel = BaseResponseModel()
        // A throwable with no message leaves exceptionMsg null.
        baseResponseModel.exceptionMsg = cause.message
        baseResponseModel.exceptionCode = "Not Valid"
        forwardInitiateQrResponse(baseResponseModel,"")
    }
}
