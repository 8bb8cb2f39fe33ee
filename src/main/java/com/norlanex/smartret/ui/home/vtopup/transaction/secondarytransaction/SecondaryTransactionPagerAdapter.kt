package com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.v

class SecondaryTransactionPagerAdapter(fragmentManager: FragmentManager) :
    v(fragmentManager) {

    private val mFragmentList = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    /**
     * Fragment and title are always added together, so both lists share indices and each position
     * maps to one page and its title.
     */
    fun addFragment(fragment: Fragment, title: String) {
        this.mFragmentList.add(fragment)
        this.titles.add(title)
    }

    override fun e(): Int {
        return mFragmentList.size
    }

    override fun g(position: Int): CharSequence? {
        return titles[position]
    }

    override fun v(position: Int): Fragment {
        return mFragmentList[position]
    }
}
