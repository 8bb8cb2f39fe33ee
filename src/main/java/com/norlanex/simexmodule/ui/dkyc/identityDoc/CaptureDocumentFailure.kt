package com.norlanex.simexmodule.ui.dkyc.identityDoc

// Errored
internal suspend fun IdentityDocumentViewModel.captureDocumentFailure(error: Throwable) {
    // Only the message is logged; clearing the flag keeps the screen from staying in loading.
    logger.info("##::## catch captureDocument ${error.message}")
    stateChannel.send(IdentityDocState.FlagChanged(false))
}
