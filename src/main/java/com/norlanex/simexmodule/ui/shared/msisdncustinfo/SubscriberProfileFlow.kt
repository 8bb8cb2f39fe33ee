package com.norlanex.simexmodule.ui.shared.msisdncustinfo

import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.CustomerInfoModel
import com.norlanex.simexmodule.util.Result2

internal suspend fun emitProfileLoadingStarted(model: MsisdnCustomerInfoViewModel) {
    model.effectChannel.send(UiEvent.LoadingState(isLoading = true))
}

/**
 * The customer info is populated before the photo request, which reuses the same channel,
 * authorization code and message id.
 */
internal suspend fun handleProfileResult(
    model: MsisdnCustomerInfoViewModel,
    channel: String,
    authorizationCode: String,
    messageId: String,
    resource: Result2<CustomerInfoModel>,
) {
    model.effectChannel.send(UiEvent.LoadingState(isLoading = false))
    val customer: CustomerInfoModel? = resource.value
    if (customer != null) {
        model.invokePopulateCustomerInfo(customer = customer)
        model.invokeGetSubscriberPhoto(
            channel = channel,
            authorizationCode = authorizationCode,
            messageId = messageId,
            customerInfo = customer,
        )
    } else {
        // A missing customer value is shown as a message, not an error, and no photo is requested.
        val message: String = model.appContext.getString(R.string.msg_err_customer_not_valid)
        model.effectChannel.send(UiEvent.ShowMessage(message = message))
    }
}

/**
 * Only logs and clears loading. No message is shown and no photo is requested.
 */
internal suspend fun handleProfileError(model: MsisdnCustomerInfoViewModel, error: Throwable) {
    model.logger.info("##::## catch getSubscriberProfileData ${error.message}")
    model.effectChannel.send(UiEvent.LoadingState(isLoading = false))
}
