/*
 * Turns each SimDetailsResult emitted from a flow into one UI action on NewSimDetailsFragment.
 * Depending on the variant, it toggles loading, shows a toast, shows an alert dialog, displays a
 * photo, or sends an error state to the shared main view model. Any variant without its own branch
 * falls back to a generic unknown-error toast.
 */
package com.norlanex.simexmodule.ui.shared.newSimDetails

import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.util.DialogHelper
import com.norlanex.simexmodule.util.ViewState
import kotlinx.coroutines.flow.FlowCollector

class ViewStateCollector(private val fragment: NewSimDetailsFragment): FlowCollector<SimDetailsResult>
{
    override suspend fun emit(value: SimDetailsResult)
    {
        when (value)
        {
            is SimDetailsResult.Enabled -> when (value.enabled)
            {
                // When Enabled is true the loading indicator is shown, and when it is false the
                // indicator is hidden.
                true -> fragment.showLoading()
                else -> fragment.hideLoading()
            }

            is SimDetailsResult.Toast -> fragment.showToast(value.message)

            is SimDetailsResult.Toast2 -> fragment.showToast(value.message)

            is SimDetailsResult.Confirmed ->
            {
                // A null reason is passed on as an empty string, so applyAltNoState always gets a
                // non-null reason along with the confirmation flag and the requested tag.
                fragment.applyAltNoState(
                    value.confirmed, value.reason ?: "", value.requestedTag
                )
            }

            is SimDetailsResult.Error ->
            {
                fragment.childFragmentManager.beginTransaction().let {
                    DialogHelper().showDialog(
                        it,
                        fragment.getString(R.string.alert_title),
                        value.message, R.drawable.ic_alert
                    )
                }
            }

            is SimDetailsResult.Visible ->
            {
                // Only a true flag shows the low-balance alert, and a false flag does nothing.
                if (value.visible)
                {
                    // The message is built from the customer's msisdn as it stands when the result
                    // is emitted.
                    val message = "SIM Exchange for mobile number " +
                            "${fragment.simExCustomer.msisdn}" +
                            " cannot be processed due to low customer balance"

                    fragment.childFragmentManager.beginTransaction().let {
                        DialogHelper().showDialog(
                            it,
                            fragment.getString(R.string.alert_title),
                            message, R.drawable.ic_alert
                        )
                    }
                }
            }

            is SimDetailsResult.ImageSelected -> fragment.showSimPhoto(value.imagePath)

            is SimDetailsResult.Idle ->
            {
                // Idle is reported as a mock-location error through the main view model instead of
                // being shown by this fragment.
                fragment.simexMainViewModel.sendIntent(
                    ViewState.ErrorState(
                        fragment.getString(R.string.msg_mock_location)
                    )
                )
            }

            else -> fragment.showToast(fragment.getString(R.string.message_unknown_error))
        }
    }
}
