package com.norlanex.simexmodule.ui.dkyc.identityDoc

// Handles CPOS config exceptions by stopping the loader.
internal suspend fun IdentityDocumentViewModel.onCposConfigError(error: Throwable) {
    // Unlike onCposConfigFailure, nothing is logged here; only the loader stops.
    events.send(IdentityDocState.FlagChanged(false))
}
