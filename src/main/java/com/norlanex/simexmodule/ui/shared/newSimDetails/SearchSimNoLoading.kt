package com.norlanex.simexmodule.ui.shared.newSimDetails

/**
 * Sends Enabled(true) on the UI event channel, unlike the catch and recover handlers.
 */
internal suspend fun NewSimDetailsViewModel.searchSimNoLoading() {
        uiEventChannel.send(SimDetailsResult.Enabled(true))
    }
