/*
 * Supplies the two pages of the reserved-numbers pager: position 0 is the premium list and
 * position 1 the free list, with matching titles. Because getCount returns 2, the else branches
 * are reached only for other positions.
 */
package com.norlanex.activation.ui.reservenuber.showreservednumbers.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.norlanex.activation.reservenum.ReserveNumberTabFragment
import com.norlanex.activation.ui.reservenuber.showreservednumbers.fragment.FreeReservedNumbersFragment
import com.norlanex.activation.ui.reservenuber.showreservednumbers.fragment.PremiumReservedNumbersFragment

class ReservedNumbersPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so each
     * call returns a new instance.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> PremiumReservedNumbersFragment()
            1 -> FreeReservedNumbersFragment()
            else -> ReserveNumberTabFragment()
        }
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> "premium"
            1 -> "free"
            else -> "premium"
        }
    }
}
