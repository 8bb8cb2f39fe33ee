/*
 * Switches the text appearance of tabs between a selected style and a deselected style as the
 * TabLayout reports selection changes. Reselecting a tab reapplies the selected style. The class
 * is abstract, so a subclass supplies it to the TabLayout and inherits this styling.
 */
package com.norlanex.core.utils

import android.widget.TextView
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import com.google.android.material.tabs.TabLayout
import com.norlanex.core.R

abstract class TabTextStyleListener : TabLayout.OnTabSelectedListener {

    private fun TabLayout.Tab.setTabTextAppearance(textAppearance: Int) {
        // Only the first TextView among the tab view's direct children is styled; a tab without
        // one is left unchanged.
        view
            .children
            .filterIsInstance<TextView>()
            .firstOrNull()
            ?.let { TextViewCompat.setTextAppearance(it, textAppearance) }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // Routed through onTabSelected, so a subclass override of that method also runs on
        // reselection.
        onTabSelected(tab)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.setTabTextAppearance(R.style.VI_TabTextAppearance_Selected)
    }

    override  fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.setTabTextAppearance(R.style.VI_TabTextAppearance_Deselected)
    }
}
