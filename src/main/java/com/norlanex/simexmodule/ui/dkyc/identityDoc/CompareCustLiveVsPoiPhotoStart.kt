package com.norlanex.simexmodule.ui.dkyc.identityDoc

// Started loading
suspend fun IdentityDocumentViewModel.compareCustLiveVsPoiPhotoStart() {
    // This flag stays set until a later state clears it.
    stateChannel.send(IdentityDocState.FlagChanged(true))
}
