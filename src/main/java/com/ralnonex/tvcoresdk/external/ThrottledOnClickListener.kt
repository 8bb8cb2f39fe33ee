package com.ralnonex.tvcoresdk.external

import android.os.SystemClock
import android.view.View

abstract class ThrottledOnClickListener : View.OnClickListener {
    /**
     * Current minimum click interval.
     */
    private var minimumIntervalMillis: Long

    /**
     * Time of the last forwarded click.
     */
    private var mLastClickTime: Long = 0

    /**
     * Uses a default minimum time of 500ms between clicks.
     */
    constructor() {
        this.minimumIntervalMillis = 500L
    }

    constructor(minimumIntervalMillis: Long) {
        this.minimumIntervalMillis = minimumIntervalMillis
    }

    /**
     * Ignores clicks that come faster than the minimum interval.
     *
     * clickedView The view that was clicked.
     */
    override fun onClick(clickedView: View) {
        // elapsedRealtime is monotonic and ignores wall-clock changes. With 500 ms, clicks at
        // 1000, 1300 and 1600 ms forward only 1000 and 1600.
        if (SystemClock.elapsedRealtime() - mLastClickTime < minimumIntervalMillis) {
            return
        }
        // Only forwarded clicks reset the timer, so dropped clicks never extend the wait.
        mLastClickTime = SystemClock.elapsedRealtime()
        onThrottledClick(clickedView)
    }

    /**
     * Callback must be implemented to receive click events. Only one event per minimum interval is forwarded.
     *
     * clickedView The view that was clicked.
     */
    abstract fun onThrottledClick(clickedView: View)
}
