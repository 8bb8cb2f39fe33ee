/*
 * Logs the caught error's message, then sends Enabled(false) on the UI event channel.
 */
package com.norlanex.simexmodule.ui.shared.newSimDetails

internal suspend fun NewSimDetailsViewModel.custBalanceCatch(cause: Throwable) {
        logger.info("##::## catch custBalance " + cause.message)
        uiEventChannel.send(SimDetailsResult.Enabled(false))
    }
