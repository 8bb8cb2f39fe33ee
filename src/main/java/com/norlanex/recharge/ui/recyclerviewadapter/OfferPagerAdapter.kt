/*
 * Supplies the pages of the recharge plan tabs. Each position maps to a plan-list fragment built
 * for the parent FragmentRechargePlanStepOne, with a category string telling that page which
 * offers to show. The page count comes from the recharge_voda_recharge_offer string array, so
 * positions beyond its length are never created.
 */
package com.norlanex.recharge.ui.recyclerviewadapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norlanex.recharge.R
import com.norlanex.recharge.ui.planselectionstep1.FragmentOne2One
import com.norlanex.recharge.ui.planselectionstep1.FragmentRechargePlanStepOne
import com.norlanex.recharge.ui.planselectionstep1.FragmentWcsVodafone
import com.norlanex.recharge.ui.planselectionstep1.state.FragmentInternationalRoamingRecharge

class OfferPagerAdapter(
    private val activity: FragmentActivity,
    private val fragment: FragmentRechargePlanStepOne
) : FragmentStateAdapter(activity) {

    private var offerTitles: Array<String> = fragment.resources.getStringArray(R.array.recharge_voda_recharge_offer)

    override fun createFragment(position: Int): Fragment {
        // Positions 0 to 8 have fixed pages. Any position from 9 upward gets the OTHERS category,
        // so the array's length decides whether that page exists.
        return when (position) {
            0 -> FragmentOne2One.create(fragment)
            1 -> FragmentWcsVodafone.newInstance(fragment, "UNLIMITED")
            2 -> FragmentWcsVodafone.newInstance(fragment, "ALL_ROUNDER")
            3 -> FragmentWcsVodafone.newInstance(fragment, "INTERNET")
            4 -> FragmentWcsVodafone.newInstance(fragment, "TALKTIME")
            5 -> FragmentInternationalRoamingRecharge.newInstance(fragment, "INTERNATIONAL ROAMING")
            6 -> FragmentWcsVodafone.newInstance(fragment, "FRC")
            7 -> FragmentWcsVodafone.newInstance(fragment, "PLAN_VOUCHER")
            8 -> FragmentWcsVodafone.newInstance(fragment, "SMS")
            else -> FragmentWcsVodafone.newInstance(fragment, "OTHERS")
        }
    }

    override fun getItemCount(): Int {
        return offerTitles.size
    }

    override fun getItemId(position: Int): Long {
        // Each page's id is its position, so a fragment stays tied to its slot index.
        return position.toLong()
    }

}
