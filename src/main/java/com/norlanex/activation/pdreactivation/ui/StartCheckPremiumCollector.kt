/*
 * Turns each result of the start-check-premium call into view-model state, clearing the shared
 * loading flag on every emission. A success is judged first by errorCode and then by the status
 * parsed from the error text; the record passed in is added to the listing or a status code is
 * published. A failure shows the server message or a fixed apology.
 */
package com.norlanex.activation.pdreactivation.ui

import com.norlanex.activation.model.CposBaseResponse
import com.norlanex.activation.model.mnpeligibility.Resource
import com.norlanex.activation.pdreactivation.data.intent.PDReactivationIntent
import com.norlanex.activation.pdreactivation.data.model.DeactiveCustProfileData
import com.norlanex.core.utils.nonEmptyOrEmpty
import kotlinx.coroutines.flow.FlowCollector

class StartCheckPremiumCollector(
    private val model: PDRNumberListViewModel,
    private val data: DeactiveCustProfileData,
) : FlowCollector<Resource<CposBaseResponse>> {
    override suspend fun emit(value: Resource<CposBaseResponse>) {
        model.loadingLiveData.value = false
        when (value) {
            is Resource.Success -> {
                // A missing response or errorCode defaults to "1", so it goes down the parse path
                // rather than counting as success.
                val errorCode = value.value?.errorCode ?: "1"
                model.logger.info("startCheckPremiumProcess errorCode $errorCode")
                if (errorCode == "0") {
                    model.intentLiveData.value = PDReactivationIntent.AddToListing(data)
                } else {
                    val code = model.parseCposStatus(value.value?.error.nonEmptyOrEmpty())
                    // Status "1000" is treated like errorCode "0", and the same record is added to
                    // the listing.
                    if (code == "1000") {
                        model.intentLiveData.value = PDReactivationIntent.AddToListing(data)
                    } else {
                        // Any other parsed status, including the result of empty error text, is
                        // published for the screen.
                        model.numberListLiveData.value = code
                    }
                }
            }

            is Resource.Failure -> {
                model.logger.info("startCheckPremiumProcess  error  ${value.message}")
                model.exceptionMessageLiveData.value = value.message
                    ?: "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time"
            }
        }
    }
}
