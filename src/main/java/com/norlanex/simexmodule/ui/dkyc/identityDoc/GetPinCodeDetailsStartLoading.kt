package com.norlanex.simexmodule.ui.dkyc.identityDoc

// Starts loader for pin code request.
internal suspend fun IdentityDocumentViewModel.startPinCodeLoading() {
    // Paired with FlagChanged(false) in handlePinCodeResult.
    events.send(IdentityDocState.FlagChanged(true))
}
