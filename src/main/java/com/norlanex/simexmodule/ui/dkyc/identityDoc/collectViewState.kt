/*
 * Feeds view-state channel values to ViewStateCollector, suspending until the channel closes or
 * the coroutine is cancelled.
 */
package com.norlanex.simexmodule.ui.dkyc.identityDoc

import kotlinx.coroutines.flow.receiveAsFlow

internal suspend fun IdentityDocumentFragment.collectViewState() =
    identityDocumentVm.stateChannel.receiveAsFlow().collect(ViewStateCollector(this))
