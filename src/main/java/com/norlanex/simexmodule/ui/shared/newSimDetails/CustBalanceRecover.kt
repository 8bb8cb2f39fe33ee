package com.norlanex.simexmodule.ui.shared.newSimDetails

/**
 * Sends Enabled(false) on the UI event channel for any cause, including null.
 */
internal suspend fun NewSimDetailsViewModel.custBalanceRecover(cause: Throwable?) {
        uiEventChannel.send(SimDetailsResult.Enabled(false))
    }
