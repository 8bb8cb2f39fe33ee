package com.norlanex.activation.ui.qrreferrals

import android.widget.TextView
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import com.google.android.material.tabs.TabLayout
import com.norlanex.activation.R

/**[TabLayout.OnTabSelectedListener] implementation that specify
the text appearance of a [TabLayout.Tab] in the [TabLayout].*/
abstract class TabTextAppearanceListener : TabLayout.OnTabSelectedListener {

    /**
     * Reselecting a tab reapplies the selected appearance.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        onTabSelected(tab)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.applyTabTextAppearance(R.style.VI_TabTextAppearance_Selected)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.applyTabTextAppearance(R.style.VI_TabTextAppearance_Deselected)
    }

    /**
     * Use to apply a predefined text appearance to a [TabLayout.Tab]
     * @param[textAppearance] The ID of a style resource that supplies
     * default values for the Tab’s text.*/
    private fun TabLayout.Tab.applyTabTextAppearance(textAppearance: Int) {
        // Styles the first TextView child of the tab view; a tab without one is left unchanged.
        val textView = view.children.filterIsInstance<TextView>().firstOrNull()
        textView?.run {
            // TextViewCompat covers the platform's differing setTextAppearance signatures.
            TextViewCompat.setTextAppearance(this, textAppearance)
        }
    }
}
