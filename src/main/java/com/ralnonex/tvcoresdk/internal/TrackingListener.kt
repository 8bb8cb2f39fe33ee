package com.ralnonex.tvcoresdk.internal

/** Told by ActiveLivenessDetector how well the face is tracked between gestures. */
interface TrackingListener {
    fun onStart()

    fun onScore(score: Double)

    fun onWarning()

    fun onFailed()

    fun onPassed()
}
