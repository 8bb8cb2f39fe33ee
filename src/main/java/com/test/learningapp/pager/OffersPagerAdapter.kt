/*
 * Supplies the offer tabs for one customer to a view pager. Page titles come from a string array
 * read once, and the page count is that array's length. Each position gets a new fragment tied to
 * the same parent and customer number. Titles and pages are matched only by index, so reordering
 * either side changes which list sits under which title.
 */
package com.test.learningapp.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.norlanex.smartret.R
import com.norlanex.smartret.ui.home.vtopup.idea.RechargeOffersFragment
import com.norlanex.smartret.ui.home.vtopup.idea.pager.FragmentOne2OneIdea
import com.norlanex.smartret.ui.internationalroaming.fragment.FragmentInternationalRoaming

class OffersPagerAdapter(
    manager: FragmentManager,
    private val fragment: RechargeOffersFragment,
    private val customerNo: String
) :
    FragmentStatePagerAdapter(manager) {
    override fun getPageTitle(position: Int): CharSequence {
        // Title for each position comes from the idea_offer array.
        return when (position) {
            0 -> titles[0]
            1 -> titles[1]
            2 -> titles[2]
            3 -> titles[3]
            4 -> titles[4]
            5 -> titles[5]
            6 -> titles[6]
            7 -> titles[7]
            else -> titles[8]
        }
    }

    /**
     * FragmentStatePagerAdapter calls this whenever it needs a page it holds no fragment for, so
     * each call builds a new instance.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> FragmentOne2OneIdea.newInstance(fragment, customerNo)
            1 -> UnlimitedPackFragment.newInstance(fragment, customerNo)
            2 -> AppRounderOffersFragment.newInstance(
                fragment,
                customerNo
            )
            3 -> InternetOffersFragment.newInstance(
                fragment,
                customerNo
            )
            4 -> TalktimePackFragment.newInstance(fragment, customerNo)
            // This page alone gets no parent fragment; it receives the customer number and two
            // fixed text values instead.
            5 -> FragmentInternationalRoaming.newInstance(customerNo, "INTERNATIONAL ROAMING", "IDEA")
            6 -> FirstRechargeOffersFragment.newInstance(
                fragment,
                customerNo
            )
            7 -> PlanVoucherOffersFragment.newInstance(
                fragment,
                customerNo
            )
            else -> SmsOffersFragment.newInstance(fragment, customerNo)

        }
    }

    /**
     * Fragment.resources needs a context, so the parent fragment must already be attached when
     * this adapter is constructed.
     */
    private var titles: Array<String> =
        fragment.resources.getStringArray(R.array.idea_offer)

    override fun getCount(): Int {
        return titles.size
    }
}
