package com.norlanex.simexmodule.ui.shared.msisdncustinfo

import com.norlanex.simexmodule.data.model.CustomerInfoModel
import com.norlanex.simexmodule.data.model.PhotoResponse
import com.norlanex.simexmodule.util.Result2

internal suspend fun emitPhotoLoadingStarted(model: MsisdnCustomerInfoViewModel) {
    model.effectChannel.send(element = UiEvent.LoadingState(isLoading = true))
}

/**
 * Loading is cleared first. The photo callback at the end runs on every path, so customer
 * processing continues whether or not a photo was saved.
 */
internal suspend fun handlePhotoResult(
    model: MsisdnCustomerInfoViewModel,
    customerInfo: CustomerInfoModel,
    resource: Result2<PhotoResponse>,
) {
    model.effectChannel.send(UiEvent.LoadingState(isLoading = false))
    val response: PhotoResponse? = resource.value
    if (response != null) {
        val message: String = model.resolveMessage(response.exceptionCode, model.appContext)
        // The photo is saved only when the resolved message equals "success", ignoring case. Any
        // other message clears the historical photo path and is shown as an error.
        if ("success".equals(other = message, ignoreCase = true)) {
            model.invokeSavePhoto(data = response)
        } else {
            model.simExCustomer.historicalPhotoPath = ""
            model.effectChannel.send(UiEvent.ShowError(message = message))
        }
    } else {
        model.simExCustomer.historicalPhotoPath = ""
        model.effectChannel.send(UiEvent.ShowError(message = resource.message.toString()))
    }
    model.invokeProcessCustomerPhotoCallback(customerInfo = customerInfo)
}

/**
 * A thrown error is handled like a failed result. The path is cleared and the callback still runs,
 * but no error is shown. Loading is cleared last.
 */
internal suspend fun handlePhotoError(
    model: MsisdnCustomerInfoViewModel,
    customerInfo: CustomerInfoModel,
    error: Throwable,
) {
    model.simExCustomer.historicalPhotoPath = ""
    model.invokeProcessCustomerPhotoCallback(customerInfo = customerInfo)
    model.logger.info("##::## catch getSubscriberPhoto ${error.message}")
    model.effectChannel.send(UiEvent.LoadingState(isLoading = false))
}
