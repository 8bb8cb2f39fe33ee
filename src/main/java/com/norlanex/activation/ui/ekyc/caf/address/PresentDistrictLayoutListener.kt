package com.norlanex.activation.ui.ekyc.caf.address

import android.view.ViewTreeObserver
import com.norlanex.activation.ui.common.SpinnerItemAdapter

class PresentDistrictLayoutListener(private val outer: AddressDetailsFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (outer.activity == null) return
        // Once laid out, the spinner's width is known and the adapter can be attached
        outer.districtSpinner!!.run {
            // Unregister first so this runs only once; a global layout callback fires on every
            // layout pass and would rebuild the adapter each time.
            viewTreeObserver.removeOnGlobalLayoutListener(this@PresentDistrictLayoutListener)
            outer.adapterLayout = width
            adapter = SpinnerItemAdapter(outer.activity, outer.selectedState!!.districtList, outer.adapterLayout)
        }
    }
}
