/*
 * Re-enables a view after a delay, read in seconds from the activity's prefs, and then shows a
 * toast through the activity. Every delayed callback goes through one main-looper Handler shared
 * by this object, so cancelPendingCallbacks drops all enables that are still pending.
 */
package com.norlanex.core.utils

import android.os.Handler
import android.os.Looper
import android.view.View
import com.norlanex.core.base.BaseActivity
import org.apache.log4j.Logger

object DelayedViewEnabler {
    private val logger = Logger.getLogger(javaClass.simpleName)

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun enableViewAfterDelay(view: View, context: BaseActivity) {
        logger.info("##::## registerDelay started")

        // A missing key reads as 0, which schedules nothing and leaves the view in its current
        // state.
        val delay = context.prefs.getInt("SP_OTP_MANUAL_ENTER_DELAY", 0)
        logger.info("##::## registerDelay delay $delay")
        if (delay > 0) {
            logger.info("##::## registerDelay required")
            // A delay of 30 posts the callback 30000 ms later; the multiplication happens in Int
            // before widening to Long.
            mainHandler.postDelayed({
                enableViewAndNotify(view, context)
            }, (delay * 1000).toLong()) // Convert seconds to milliseconds
        } else {
            logger.info("##::## registerDelay not required")
        }
    }

    private fun enableViewAndNotify(view: View, context: BaseActivity) {
        view.isEnabled = true
        context.showToast("Please enter otp manually")
    }

    // Call this method to cancel any pending callbacks
    @JvmStatic
    fun cancelPendingCallbacks() {
        // A null token removes every callback and message on the shared handler, whichever call
        // posted it.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
