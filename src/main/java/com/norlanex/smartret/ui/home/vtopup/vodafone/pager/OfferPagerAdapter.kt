/*
 * Supplies the pages of the offers pager. Page 0 is the best-offer page, page 5 is international
 * roaming, and the rest are offer lists keyed by offer type and category. The page count and
 * titles both come from the idea_offer string array. Because getItemPosition answers
 * POSITION_NONE, refreshOffers makes the pager drop every page and rebuild it through getItem.
 */
package com.norlanex.smartret.ui.home.vtopup.vodafone.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.norlanex.smartret.R
import com.norlanex.smartret.ui.home.vtopup.vodafone.VodafoneOffersFragment
import com.norlanex.smartret.ui.internationalroaming.fragment.FragmentInternationalRoaming

class OfferPagerAdapter(manager: FragmentManager,
                        private val fragment: VodafoneOffersFragment,
                        private val customerNo: String) : FragmentStatePagerAdapter(manager) {
    /**
     * getPageTitle indexes up to 8 while getCount uses the array's size, so every page from 8 up
     * is titled with entry 8.
     */
    private var offerNames: Array<String> = fragment.resources.getStringArray(R.array.idea_offer)

    override fun getItem(position: Int): Fragment {
        // The local name shadows the constructor property, so the parent is passed as
        // this.fragment. Any position past 7 becomes the sms list; for example, position 8 gives
        // type "sms" and category "SMS".
        val fragment: Fragment = when (position) {
            // Each newInstance call also rewrites the shared companion fields of that fragment
            // class, here with the same parent and customer number every time.
            0 -> FragmentOne2One.newInstance(this.fragment, customerNo)
            1 -> OfferListFragment.newInstance(this.fragment, customerNo, "unlimited", "UNLIMITED")
            2 -> OfferListFragment.newInstance(this.fragment, customerNo, "all_rounder", "ALL_ROUNDER")
            3 -> OfferListFragment.newInstance(this.fragment, customerNo, "internet", "INTERNET")
            4 -> OfferListFragment.newInstance(this.fragment, customerNo, "talktime", "TALKTIME")
            5 -> FragmentInternationalRoaming.newInstance(customerNo,"INTERNATIONAL ROAMING", "VODAFONE")
            6 -> OfferListFragment.newInstance(this.fragment, customerNo, "first_recharge", "FRC")
            7 -> OfferListFragment.newInstance(this.fragment, customerNo, "plan_voucher", "PLAN_VOUCHER")
            else -> OfferListFragment.newInstance(this.fragment, customerNo, "sms", "SMS")
        }

        return fragment
    }

    /**
     * Position 3 returns offerNames[3], matching the internet page.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return when(position) {
            0->offerNames[0]
            1->offerNames[1]
            2->offerNames[2]
            3->offerNames[3]
            4->offerNames[4]
            5->offerNames[5]
            6->offerNames[6]
            7->offerNames[7]
            else->offerNames[8]
        }
    }

    // Rebuilds the pages once the offers they list have changed.
    fun refreshOffers() {
        notifyDataSetChanged()
    }

    /**
     * Marks every existing page as no longer valid, so each notifyDataSetChanged recreates all
     * pages.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun getCount(): Int {
        return offerNames.size
    }

}
