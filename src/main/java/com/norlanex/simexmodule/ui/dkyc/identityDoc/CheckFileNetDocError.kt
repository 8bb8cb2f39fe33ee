package com.norlanex.simexmodule.ui.dkyc.identityDoc

// Completed: stop loading
internal suspend fun IdentityDocumentViewModel.checkFileNetDocError() {
    // Only clears loading; no Dismissed state is sent here.
    stateChannel.send(IdentityDocState.FlagChanged(false))
}
