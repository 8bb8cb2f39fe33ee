/*
 * Receives SimDetailsIntent values from a flow and turns each one into a single call on the
 * NewSimDetailsViewModel it was built with. Search, validate, liveliness and reset intents each
 * map to one model method. The collector holds no state of its own beyond that model reference, so
 * each intent is handled independently of the ones before it.
 */
package com.norlanex.simexmodule.ui.shared.newSimDetails

import kotlinx.coroutines.flow.FlowCollector

class IntentCollector(private val model: NewSimDetailsViewModel) : FlowCollector<SimDetailsIntent> {
    override suspend fun emit(value: SimDetailsIntent) {
        when (value) {
            is SimDetailsIntent.SearchIntent -> {
                // Spaces are stripped from the entered number before searching
                val msisdn = if (value.msisdn
                        .contains(" ")
                ) value.msisdn.replace(" ", "") else value.msisdn
                model.searchSimNo(
                    value.userID,
                    value.retNo,
                    value.userCircle,
                    msisdn,
                    value.simNo,
                    value.contractType,
                    value.requestedTag
                )
            }
            is SimDetailsIntent.ValidateIntent ->
                model.validateSim(
                    value.circle,
                    value.applicationRequestId,
                    value.customerMsisdn,
                    value.custBrand
                )
            is SimDetailsIntent.AiRequestIntent ->
                model.checkLiveliness(value.activity, value.aiRequestData)
            is SimDetailsIntent.ResetIntent ->
                model.restoreSimImage()
        }
    }
}
