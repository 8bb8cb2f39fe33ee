/*
 * Shaped as a flow catch block for the historical-photo comparison, it logs the thrown error and
 * sends Enabled(false), the same event the collector sends.
 */
package com.norlanex.simexmodule.ui.shared.newSimDetails

import com.ai.data.models.AIHvTsResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CompareHistoricalPhotoCatch constructor(
    private val model: NewSimDetailsViewModel
) : suspend (FlowCollector<AIHvTsResponse>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<AIHvTsResponse>, cause: Throwable) {
        // A cause without a message is logged as the text "null".
        model.logger.info("##::## catch compareCustomerHistoricalPhoto ${cause.message}")
        model.uiEventChannel.send(SimDetailsResult.Enabled(false))
    }
}
