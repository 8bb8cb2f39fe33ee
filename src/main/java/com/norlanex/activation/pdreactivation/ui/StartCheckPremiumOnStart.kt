/*
 * Start hook for the check-premium flow that raises the shared loading flag before any value
 * arrives. StartCheckPremiumCollector and StartCheckPremiumOnError lower it again.
 */
package com.norlanex.activation.pdreactivation.ui

import com.norlanex.activation.model.CposBaseResponse
import com.norlanex.activation.model.mnpeligibility.Resource
import kotlinx.coroutines.flow.FlowCollector

internal class StartCheckPremiumOnStart(private val model: PDRNumberListViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Resource<CposBaseResponse>>) {
        model.loadingLiveData.value = true
    }
}
