package com.norlanex.simexmodule.ui.shared.newSimDetails

/**
 * Logs the caught search error's message and sends Enabled(false) on the UI event channel.
 */
internal suspend fun NewSimDetailsViewModel.searchSimNoCatch(cause: Throwable) {
        logger.info("##::## catch searchSimNo " + cause.message)
        uiEventChannel.send(SimDetailsResult.Enabled(false))
    }
