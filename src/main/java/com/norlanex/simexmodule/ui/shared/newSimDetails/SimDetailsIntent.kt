package com.norlanex.simexmodule.ui.shared.newSimDetails

import com.ai.data.models.AIRequestData
import com.norlanex.core.base.BaseActivity

/**
 * Defines the closed set of intents IntentCollector handles, each carrying exactly the fields that
 * its matching view model call receives.
 */
sealed class SimDetailsIntent {

    class SearchIntent(
        val userID: String,
        val retNo: String,
        val userCircle: String,
        val msisdn: String,
        val simNo: String,
        val contractType: String,
        val requestedTag: String
    ) : SimDetailsIntent()

    class AiRequestIntent(
        val activity: BaseActivity,
        val aiRequestData: AIRequestData
    ) : SimDetailsIntent()

    class ValidateIntent(
        val circle: String,
        val applicationRequestId: String,
        val customerMsisdn: String,
        val custBrand: String
    ) : SimDetailsIntent()

    /**
     * Carries no data, so a single shared instance serves every reset.
     */
    object ResetIntent : SimDetailsIntent()
}
