/*
 * Routes each AI result from the view model to the fragment. Successes go to the fragment's
 * response handler. Failures become either a capture-failed notice or a generic alert dialog,
 * depending on the error's response code.
 */
package com.norlanex.simexmodule.ui.dkyc.identityDoc

import com.ai.data.models.AIResult
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.util.DialogHelper
import kotlinx.coroutines.flow.FlowCollector

internal class AiResultCollector(
    private val fragment: IdentityDocumentFragment
) : FlowCollector<AIResult> {

    override suspend fun emit(value: AIResult) {
        when (value) {
            is AIResult.Success -> fragment.handleAiResult(value.response)
            // A document captured outside the AI flow is handled separately from other failures
            is AIResult.Failure -> if (value.error.responseCode == "AI_DOC_CAPTURE_AS_NON_AI") {
                fragment.showAiCaptureFailed(value.error.msg)
            } else {
                // Any other failure code shows an alert with the error message. The dialog runs
                // through the child fragment manager, so it is tied to this fragment.
                DialogHelper().showDialog(
                    fragment.childFragmentManager.beginTransaction(),
                    fragment.getString(R.string.alert_title),
                    value.error.msg,
                    R.drawable.ic_alert
                )
            }
        }
    }

}
