/*
 * When the retry action fires, it dispatches selfie capture for its activity.
 */
package com.norlanex.ekyc.ts

class RvActionCallbackGammaEight(private val activity: FaceMatchTSActivityRV) :
    FaceMatchTSActivityRV.RetryCallback {
    override fun onAction() = FaceMatchTSActivityRV.dispatchSelfieCapture(activity)

}
