/*
 * Collects AI results from the view model's channel, suspending until the channel closes or the
 * coroutine is cancelled.
 */
package com.norlanex.simexmodule.ui.dkyc.identityDoc

import kotlinx.coroutines.flow.receiveAsFlow

internal suspend fun IdentityDocumentFragment.collectAiResult() {
    identityDocumentVm.aiResultChannel.receiveAsFlow().collect(AiResultCollector(this))
}
