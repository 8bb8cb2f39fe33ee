/*
 * Builds the completion hook for QR-code initiation, which only logs; cause is null after normal
 * completion, so the log then ends in "null".
 */
package com.norlanex.core.esim.viewmodel

import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.flow.FlowCollector

internal fun ESIMViewModel.initiateQrCodeOnCompletion() : suspend FlowCollector<BaseResponseModel>.(cause: Throwable?) -> Unit {
    return { cause ->
        logMessage("$logTag initiateQRCodeGeneration onCompletion ${cause?.message}")
    }
}
