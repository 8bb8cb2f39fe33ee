/*
 * Backs a view pager with a list of fragments and their tab titles, which are filled through
 * addFragment and then read back by position.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class SecondaryTransactionPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager) {

    private val mFragmentList = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    /**
     * Appends to both lists together so each position maps to its matching fragment and title; add
     * pages before the pager first asks for getCount.
     */
    fun addFragment(fragment: Fragment, title: String) {
        this.mFragmentList.add(fragment)
        this.titles.add(title)
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }
}
