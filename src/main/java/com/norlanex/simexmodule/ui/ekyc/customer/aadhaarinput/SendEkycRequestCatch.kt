/*
 * Logs the error message and sends LoadingState(false) when sendEkycRequest ends with an
 * exception.
 */
package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput

internal suspend fun CustomerAadhaarVidSimexViewModel.sendEkycRequestCatch(error: Throwable) {
    logger.info("##::## catch sendEkycRequest ${error.message}")
    uiEventChannel.send(AadhaarInputViewState.LoadingState(false))
}
