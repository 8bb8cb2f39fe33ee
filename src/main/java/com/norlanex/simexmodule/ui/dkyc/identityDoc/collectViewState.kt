package com.norlanex.simexmodule.ui.dkyc.identityDoc

import kotlinx.coroutines.flow.l

/**
 * collect suspends until the flow completes, so run this in its own coroutine.
 */
internal suspend fun IdentityDocumentFragment.collectViewState() =
    identityDocumentVm.viewState().l().collect(ViewStateCollector(this))
