/*
 * Reacts to each AI result that is emitted to it. A success reloads the fragment's data. A failure
 * shows an alert with the error message, and the alert's positive button either closes the
 * activity or resubmits the request.
 */
package com.norlanex.simexmodule.ui.shared.newSimDetails

import com.ai.data.models.AIResult
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.util.DialogHelper
import kotlinx.coroutines.flow.FlowCollector

class AiResponseCollector(private val fragment: NewSimDetailsFragment): FlowCollector<AIResult>
{
    override suspend fun emit(value: AIResult)
    {
        when (value)
        {
            is AIResult.Success -> fragment.refreshData()

            is AIResult.Failure ->
            {
                // The alert is shown through a transaction on the child fragment manager, so it
                // belongs to this fragment rather than to the activity.
                fragment.childFragmentManager.beginTransaction().let {
                    DialogHelper().showDialog(
                        it,
                        fragment.getString(R.string.alert_title),
                        value.error.msg,
                        R.drawable.ic_alert
                    ).setPositiveCallback {
                        // Only the AI_HARD_STOP code finishes the host activity, and every other
                        // response code retries through submitAiRequest when the button is
                        // pressed.
                        when (value.error.responseCode)
                        {
                            "AI_HARD_STOP" ->
                            {
                                fragment.requireActivity().finish()
                            }
                            else -> fragment.submitAiRequest()
                        }
                    }
                }
            }
        }
    }
}
