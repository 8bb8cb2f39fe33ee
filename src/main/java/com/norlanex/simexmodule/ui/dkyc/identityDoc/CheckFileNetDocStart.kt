package com.norlanex.simexmodule.ui.dkyc.identityDoc

// Started loading
internal suspend fun IdentityDocumentViewModel.checkFileNetDocStart() {
    // The result, error and failure handlers each clear this flag.
    stateChannel.send(IdentityDocState.FlagChanged(true))
}
