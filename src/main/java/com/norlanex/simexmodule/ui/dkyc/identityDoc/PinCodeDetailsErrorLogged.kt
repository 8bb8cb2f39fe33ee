package com.norlanex.simexmodule.ui.dkyc.identityDoc

import com.norlanex.core.model.StateWiseDetailsModelVil
import com.norlanex.simexmodule.util.Result2
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun IdentityDocumentViewModel.logPinCodeDetailsError(
    collector: FlowCollector<Result2<StateWiseDetailsModelVil>>,
    e: Throwable
) {
    // A null e.message is concatenated as the text "null".
    logger.info("##::## catch getPinCodeDetails " + e.message)
    // Same outcome as the reset handler, with logging first.
    stateChannel.send(IdentityDocState.FlagChanged(false))
}
