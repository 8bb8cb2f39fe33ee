package com.norlanex.simexmodule.ui.dkyc.identityDoc

import com.norlanex.core.listener.RetryListener

// Closes the hosting activity when the bottom sheet is acknowledged.
internal class ActivityFinishListener(private val fragment: IdentityDocumentFragment) : RetryListener {

    /**
     * Needs an attached fragment; otherwise activity is null and this throws.
     */
    override fun onRetry() = fragment.activity!!.finish()

}
