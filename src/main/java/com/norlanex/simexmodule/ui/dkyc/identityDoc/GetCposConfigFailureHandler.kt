package com.norlanex.simexmodule.ui.dkyc.identityDoc

// Handles CPOS config failures by logging them and stopping the loader.
internal suspend fun IdentityDocumentViewModel.onCposConfigFailure(error: Throwable) {
    // A null error.message is logged as the text "null".
    logger.info("##::## catch getCposConfig ${error.message}")
    events.send(IdentityDocState.FlagChanged(false))
}
