/*
 * Sealed set of events for the Aadhaar input flow, so a when over them can be exhaustive; objects
 * are signals that carry no data, while classes carry the data each event needs.
 */
package com.norlanex.simexmodule.ui.ekyc.customer.aadhaarinput

import android.app.Activity
import com.ai.data.models.AIRequestData
import com.norlanex.core.base.BaseActivity

sealed class AadhaarInputAction {
    class PidDataReceived(val pidXml: String) : AadhaarInputAction()
    object CancelAction : AadhaarInputAction()
    /**
     * Pairs the entered Aadhaar number with a checksum flag.
     */
    class AadhaarSubmit(
        val aadhaarNo: String,
        val checkSum: Boolean
    ) : AadhaarInputAction()

    class ActivityLaunch(
        val activity: Activity?
    ) : AadhaarInputAction()

    object DismissAction : AadhaarInputAction()
    class ScanRequest(
        val baseActivity: BaseActivity,
        val aiRequestData: AIRequestData
    ) : AadhaarInputAction()

    object StartAction : AadhaarInputAction()
}
