package com.norlanex.simexmodule.ui.dkyc.identityDoc

// Errored
internal suspend fun IdentityDocumentViewModel.checkFileNetDocFailure(error: Throwable) {
    // The error is not rethrown; it is logged and loading cleared.
    logger.info("##::## catch getFileNetDocAvailability ${error.message}")
    stateChannel.send(IdentityDocState.FlagChanged(false))
}
