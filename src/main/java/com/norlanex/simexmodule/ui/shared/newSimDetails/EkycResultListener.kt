/*
 * Reacts to progress callbacks for a step named by tag. On start, "StartEkyc" copies the form into
 * the customer, resets the POI flag and disables the main view, while any other tag hides the main
 * view.
 */
package com.norlanex.simexmodule.ui.shared.newSimDetails

import com.norlanex.core.listener.ProgressListener
import com.norlanex.simexmodule.util.ViewState

class EkycResultListener(private val tag: String, private val fragment: NewSimDetailsFragment): ProgressListener
{
    override fun showProgress()
    {
        if (tag == "StartEkyc")
        {
            fragment.copyFormToCustomer()
            fragment.simExCustomer.isPoiProcessStarted = false
            fragment.simexMainViewModel.sendIntent(ViewState.Disabled)
        }
        else
        {
            fragment.simexMainViewModel.sendIntent(ViewState.Hidden)
        }
    }

    override fun hideProgress()
    {
        fragment.hideLoading()

        if (tag == "StartEkyc")
        {
            // When progress ends, the tag decides the radio button: StartEkyc checks the DKYC
            // button and every other tag checks the EKYC button.
            fragment.binding.rbDkyc.isChecked = true
        }

        else fragment.binding.rbEkyc.isChecked = true
    }
}
