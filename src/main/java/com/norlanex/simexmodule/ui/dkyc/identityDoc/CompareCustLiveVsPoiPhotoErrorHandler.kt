package com.norlanex.simexmodule.ui.dkyc.identityDoc

// Handles compare errors by logging them and stopping the loader.
internal suspend fun IdentityDocumentViewModel.onCompareError(error: Throwable) {
    // error.message may be null; the template then logs the text "null".
    logger.info("##::## catch compareCustLiveVsPoiPhoto ${error.message}")
    // Clears the loader on failure too, so it never stays on.
    events.send(IdentityDocState.FlagChanged(false))
}
