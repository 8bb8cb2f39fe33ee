/*
 * After the permanent district spinner's first layout, this listener detaches itself and gives the
 * spinner an adapter sized to the spinner's measured width, holding only the district from poa.
 */
package com.norlanex.activation.ui.ekyc.caf.address

import android.view.ViewTreeObserver
import com.norlanex.activation.ui.common.SpinnerItemAdapter

class PermanentDistrictLayoutListener(private val outer: AddressDetailsFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (outer.activity == null) return

        outer.spPermDist.run {
            viewTreeObserver.removeOnGlobalLayoutListener(this@PermanentDistrictLayoutListener)
            outer.adapterLayout = width
            // Because the list holds that single district, the spinner offers no other choice.
            val list = listOf(outer.poa.dist)
            adapter = SpinnerItemAdapter(outer.activity, list, outer.adapterLayout)
        }
    }
}
