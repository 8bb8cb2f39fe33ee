package com.norlanex.activation.ui.ekyc.caf.address

import android.view.ViewTreeObserver
import com.norlanex.activation.ui.common.SpinnerItemAdapter

class CurrentDistrictLayoutListener(private val outer: AddressDetailsFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Returning before the removal below keeps this listener registered, so it tries again on
        // the next layout pass.
        if (outer.baseActivity == null) return
        outer.currentDistrictSpinner!!.run {
            viewTreeObserver.removeOnGlobalLayoutListener(this@CurrentDistrictLayoutListener)
            outer.spinnerWidth = width
            adapter = SpinnerItemAdapter(outer.baseActivity, outer.currentStateModel!!.districtList, outer.etRefAdd1)
        }
    }
}
