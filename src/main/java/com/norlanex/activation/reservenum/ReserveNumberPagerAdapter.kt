package com.norlanex.activation.reservenum

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The result tab of the reserve-number screen: ReserveNumberFragment2 lists the numbers the
 * search posts to the view model's searchResult.
 */
class ReserveNumberPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment = ReserveNumberFragment2()

    override fun getCount(): Int = 1

    override fun getPageTitle(position: Int): CharSequence = "premium"
}
