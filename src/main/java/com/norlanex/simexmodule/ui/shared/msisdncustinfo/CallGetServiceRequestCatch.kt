package com.norlanex.simexmodule.ui.shared.msisdncustinfo

import com.norlanex.simexmodule.R

/**
 * Any failure ends loading, then shows the data validation message; the cause is only logged.
 */
internal suspend fun MsisdnCustomerInfoViewModel.catchCallGetServiceRequest(cause: Throwable){
    logger.info("##::## catch checkStatusOfEnteredMobileNumber ${cause.message}")
    effectChannel.send(UiEvent.LoadingState(false))
    effectChannel.send(
        UiEvent.ShowMessage(mApplication.getString(R.string.message_data_validation))
    )
}
