package com.norlanex.simexmodule.ui.dkyc.identityDoc

import kotlinx.coroutines.flow.l

internal suspend fun IdentityDocumentFragment.collectAiResult() {
    // Suspends the calling coroutine until the flow completes; launch it separately.
    identityDocumentVm.aiResult().l().collect(AiResultCollector(this))
}
