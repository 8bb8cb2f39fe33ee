package com.norlanex.core.esim.viewmodel

import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Returns the start hook for the QR-code flow; it only logs and calls loadingLiveData.postValue(true), and
 * emits nothing.
 */
internal fun ESIMViewModel.initiateQrCodeOnStart() : suspend FlowCollector<BaseResponseModel>.() -> Unit {
    return {
        logMessage("$logTag initiateQRCodeGeneration onStart")
        loadingLiveData.postValue(true)
    }
}
