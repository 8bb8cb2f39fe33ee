/*
 * Shows a trademark label with the current date on a TextView and refreshes it once per second
 * from a background thread. Each tick posts the text rebuild to the UI thread through the
 * activity. updateCameraSide stores the side and redraws the label at once, independent of the
 * timer. The label includes the cached reference ID and SDK version only when TrustVisionSDK has a
 * reference ID.
 */
package com.ralnonex.tvsdk

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.ralnonex.apisdk.utils.Log
import com.ralnonex.tvcoresdk.external.CameraSide
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TrademarkHelper(
    private val activity: Activity?,
    private val trademarkView: TextView?
) {
    companion object {
        private val TAG = TrademarkHelper::class.java.simpleName
    }

    private var timerThread: Thread = createTimerThread()
    private var cameraSide: CameraSide? = null

    // Refreshes the trademark text once per second until interrupted
    private fun createTimerThread(): Thread {
        return object : Thread() {
            override fun run() {
                try {
                    // stopTimer's interrupt either ends the sleep with InterruptedException or is
                    // seen by this check before the next tick.
                    while (!isInterrupted) {
                        activity?.runOnUiThread { displayTrademark() }
                        sleep(1000)
                    }
                } catch (ex: InterruptedException) {
                    Log.i(TAG, "run background thread", ex)
                }
            }
        }
    }

    fun startTimer() {
        // A Thread can be started only once, so calling this again after stopTimer reaches start,
        // which throws and is logged.
        if (activity != null && !timerThread.isAlive) {
            try {
                timerThread.start()
            } catch (e: IllegalThreadStateException) {
                Log.e(TAG, "startTimer", e)
            }
        }
    }

    fun updateCameraSide(cameraSide: CameraSide) {
        if (activity != null && trademarkView != null) {
            this.cameraSide = cameraSide
            activity.runOnUiThread { applyTrademark() }
        }
    }

    fun stopTimer() {
        timerThread.interrupt()
    }

    private fun formatCurrentDate(): String {
        val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        val currentTime = Calendar.getInstance().time
        return sdf.format(currentTime)
    }

    private fun buildTrademarkText(): String {
        // The non-null assertion holds because both callers run only through
        // activity.runOnUiThread.
        val trademarkText = activity!!.getString(R.string.tv_trademark)
        val trademarkDateStr = if (TrustVisionSDK.cacheReferenceID != null)
            String.format(
                "%s %s v%s",
                TrustVisionSDK.cacheReferenceID, formatCurrentDate(), "3.0.1.7"
            ) else formatCurrentDate()
        // trimIndent removes the shared indentation, leaving the trademark and the date line on
        // two lines.
        return """
        $trademarkText
        $trademarkDateStr
        """.trimIndent()
    }

    private fun displayTrademark() {
        trademarkView?.visibility = View.VISIBLE
        trademarkView?.text = buildTrademarkText();
    }

    private fun applyTrademark() {
        // Safe to assert here because updateCameraSide only posts this call after checking that
        // trademarkView is non-null.
        trademarkView!!.visibility = View.VISIBLE
        trademarkView.text = buildTrademarkText()
    }
}
