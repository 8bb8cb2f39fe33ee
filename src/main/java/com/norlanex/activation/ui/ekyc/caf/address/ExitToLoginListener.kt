/*
 * Handles the confirm action by resetting the app and going back to login: it clears application
 * data, opens the login screen, finishes the current activity and pops the fragment back stack.
 * Cancelling does nothing.
 */
package com.norlanex.activation.ui.ekyc.caf.address

import android.app.Activity
import android.content.Intent
import com.norlanex.core.listener.ConfirmListener
import com.norlanex.core.utils.CommonUtils
import com.norlanex.login.ui.idea.LoginActivity

class ExitToLoginListener(private val activity: Activity, private val outer: AddressDetailsFragment) : ConfirmListener {
    override fun onConfirm() {
        // Once the activity is finishing, any further confirmation is ignored, so the reset cannot
        // run again.
        if (activity.isFinishing) return

        CommonUtils.clearAppData(activity.application)
        outer.startActivity(Intent(activity, LoginActivity::class.java))
        activity.finish()
        outer.popFragmentBackStack()
    }

    override fun onCancel() {}
}
