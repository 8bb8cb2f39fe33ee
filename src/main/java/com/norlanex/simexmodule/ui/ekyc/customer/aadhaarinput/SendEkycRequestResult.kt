/*
 * Hands a non-null EKYCResponse to handleEkycResponse; otherwise it emits result.message as an
 * error, and a null message becomes the text "null" through the template.
 */
package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput

import com.norlanex.ekyc.model.EKYCResponse
import com.norlanex.simexmodule.util.Result2

internal suspend fun CustomerAadhaarVidSimexViewModel.sendEkycRequestResult(result: Result2<EKYCResponse>) {
    val response = result.value
    if (response != null) {
        handleEkycResponse(response)
    } else {
        emitErrorMessageEffect("${result.message}")
    }
}
