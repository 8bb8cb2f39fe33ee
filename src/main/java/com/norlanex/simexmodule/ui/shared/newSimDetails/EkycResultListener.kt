package com.norlanex.simexmodule.ui.shared.newSimDetails

import com.norlanex.core.listener.ProgressListener
import com.norlanex.simexmodule.util.ViewState

/**
 * Maps progress callbacks onto the fragment. Only the exact tag "StartEkyc" takes the first
 * branch; any other tag, including a misspelt one, takes the else branch.
 */
class EkycResultListener(private val tag: String, private val fragment: NewSimDetailsFragment): ProgressListener
{
    override fun showProgress()
    {
        if (tag == "StartEkyc")
        {
            fragment.onEkycStarted()
            fragment.customer.poiProcessStarted = false
            fragment.viewModel.sendIntent(ViewState.Disabled)
        }
        else
        {
            fragment.viewModel.sendIntent(ViewState.Hidden)
        }
    }

    override fun hideProgress()
    {
        // The progress indicator is hidden before the radio selection changes, whichever tag is
        // set.
        fragment.setProgressVisible(false)

        if (tag == "StartEkyc")
        {
            fragment.binding.rbDkyc.isChecked = true
        }

        else fragment.binding.rbEkyc.isChecked = true
    }
}
