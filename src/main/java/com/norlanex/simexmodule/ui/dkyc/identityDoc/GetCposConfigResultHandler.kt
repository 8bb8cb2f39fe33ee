package com.norlanex.simexmodule.ui.dkyc.identityDoc

import com.norlanex.core.model.AppConfigData
import com.norlanex.simexmodule.util.Result2

// Handles CPOS config results by saving or showing an error.
internal suspend fun IdentityDocumentViewModel.handleCposConfigResult(result: Result2<AppConfigData>) {
    // The loader stops first, whichever branch follows.
    events.send(IdentityDocState.FlagChanged(false))
    result.value?.let {
        saveCposConfig(it)
    } ?: run {
        // A null value shows the message; a null message reads "null".
        events.send(IdentityDocState.ShowToast(result.message.toString()))
    }
}
