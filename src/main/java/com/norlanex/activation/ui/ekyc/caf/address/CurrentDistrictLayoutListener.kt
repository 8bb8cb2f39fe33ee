/*
 * After the local district spinner's first layout, this listener detaches itself and gives the
 * spinner an adapter of the local state's districts, sized to the spinner's measured width.
 */
package com.norlanex.activation.ui.ekyc.caf.address

import android.view.ViewTreeObserver
import com.norlanex.activation.ui.common.SpinnerItemAdapter

class CurrentDistrictLayoutListener(private val outer: AddressDetailsFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (outer.activity == null) return
        outer.localDistSpinner!!.run {
            // Removing the listener first means later layout passes never rebuild the adapter.
            viewTreeObserver.removeOnGlobalLayoutListener(this@CurrentDistrictLayoutListener)
            outer.adapterLayout = width
            adapter = SpinnerItemAdapter(outer.activity, outer.localState!!.districtList, outer.adapterLayout)
        }
    }
}
