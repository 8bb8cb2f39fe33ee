package com.norlanex.simexmodule.ui.dkyc.identityDoc

// Started loading
internal suspend fun IdentityDocumentViewModel.captureDocumentStart() {
    // The collector's response or captureDocumentFailure clears this flag again.
    stateChannel.send(IdentityDocState.FlagChanged(true))
}
