package com.norlanex.activation.reservenum

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The result tabs of the reserve-number screen, both ReserveNumberTabFragment: premium lists the
 * numbers the search posts to the view model's searchResult, free those it posts to
 * filteredSearchResult.
 */
class ReserveNumberPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment = ReserveNumberTabFragment().apply { arguments = bundleOf("isPremium" to (position == 0)) }

    override fun getCount(): Int = 2

    override fun getPageTitle(position: Int): CharSequence = if (position == 0) "premium" else "free"
}
