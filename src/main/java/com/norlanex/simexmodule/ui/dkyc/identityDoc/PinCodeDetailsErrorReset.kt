package com.norlanex.simexmodule.ui.dkyc.identityDoc

import com.norlanex.core.model.StateWiseDetailsModelVil
import com.norlanex.simexmodule.util.Result2
import kotlinx.coroutines.flow.FlowCollector

/**
 * On a pin code lookup error, only the flag is turned off; nothing is emitted.
 */
internal suspend fun IdentityDocumentViewModel.resetPinCodeDetailsFlag(
    collector: FlowCollector<Result2<StateWiseDetailsModelVil>>,
    e: Throwable
) {
    stateChannel.send(IdentityDocState.FlagChanged(false))
}
