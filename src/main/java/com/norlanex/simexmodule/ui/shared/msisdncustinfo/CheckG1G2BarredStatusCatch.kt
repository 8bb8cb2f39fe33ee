package com.norlanex.simexmodule.ui.shared.msisdncustinfo

/**
 * On failure, ends loading and clears state rather than showing a message.
 */
internal suspend fun MsisdnCustomerInfoViewModel.catchCheckG1G2BarredStatus(cause: Throwable){
    logger.info("##::## catch checkG1G2BarredStatus ${cause.message}")
    effectChannel.send(UiEvent.LoadingState(false))
    effectChannel.send(UiEvent.ClearState)
}
