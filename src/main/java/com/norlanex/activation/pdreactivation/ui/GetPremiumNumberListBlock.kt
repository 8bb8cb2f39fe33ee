/*
 * Loads the checked premium numbers for one login number and turns the result into view-model
 * state. run builds a JSON body holding the login number, logs it and collects the repository
 * flow. onStart raises the premium-list loading flag, and each Resource becomes a
 * CheckedNumberList intent carrying numbers and a message. onCompletion lowers the flag on both
 * normal and failed endings, and catch then absorbs any upstream exception so run returns
 * normally.
 */
package com.norlanex.activation.pdreactivation.ui

import com.norlanex.activation.model.mnpeligibility.Resource
import com.norlanex.activation.pdreactivation.data.intent.PDReactivationIntent
import com.norlanex.activation.pdreactivation.data.model.PremiumStatus
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.json.JSONObject

internal class GetPremiumNumberListBlock(
    private val loginNumber: String,
    private val model: PDRNumberListViewModel
) {

    suspend fun run() {
        val jsonObject = JSONObject().apply {
            put("loginNumber", loginNumber)
        }

        model.logger.info("checkPremiumNumberList  $jsonObject")

        model.repository
            .getListOfCheckedPremiumNumbers(jsonObject)
            .onStart {
                model.premiumListLoadingLiveData.value = true
            }
            .onEach { resource ->
                when (resource) {
                    is Resource.Success -> {
                        // A missing response or missing premiumData gives an empty list, so a
                        // success still emits an intent.
                        val data = resource.value?.premiumData ?: listOf()
                        // On success the message slot gets model.blank.
                        model.intentLiveData.value = PDReactivationIntent.CheckedNumberList(data, model.blank)
                    }

                    is Resource.Failure -> {
                        model.logger.info("checkPremiumNumberList  error  ${resource.message}")
                        // A failure still emits the intent, with no numbers and either the server
                        // message or the fixed apology text.
                        model.intentLiveData.value = PDReactivationIntent.CheckedNumberList(
                            listOf(),
                            resource.message
                                ?: "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time",
                        )
                    }
                }
            }
            .onCompletion {
                // onCompletion sits before catch, so it also sees the exception and clears the
                // flag before catch handles it.
                model.logger.info("checkPremiumNumberList  oncomplete")
                model.premiumListLoadingLiveData.value = false
            }
            .catch { error ->
                model.logger.info("checkPremiumNumberList  error-> $error")
                model.premiumListLoadingLiveData.value = false
            }
            .collect()
    }
}
