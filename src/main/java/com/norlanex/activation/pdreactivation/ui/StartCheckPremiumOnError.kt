/*
 * Handles an exception in the start-check-premium flow by lowering the loading flag and logging
 * the cause. Nothing is emitted to the collector, so no Failure or error message reaches the
 * screen.
 */
package com.norlanex.activation.pdreactivation.ui

import com.norlanex.activation.model.CposBaseResponse
import com.norlanex.activation.model.mnpeligibility.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class StartCheckPremiumOnError(private val model: PDRNumberListViewModel) {

    suspend operator fun invoke(collector: FlowCollector<Resource<CposBaseResponse>>, cause: Throwable) {
        model.loadingLiveData.value = false
        model.logger.info("startCheckPremiumProcess  catch  $cause")
    }
}
