package com.norlanex.simexmodule.ui.dkyc.identityDoc

// Starts loader for CPOS config request.
internal suspend fun IdentityDocumentViewModel.startCposConfigLoading() {
    // Paired with FlagChanged(false) in the result, error and failure handlers.
    events.send(IdentityDocState.FlagChanged(true))
}
