/*
 * Keeps fragments and titles in two parallel lists that addFragment appends together, so one index
 * names one page; the overrides read from these lists by position, and a position never added
 * throws IndexOutOfBoundsException.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.v

class TransactionTabsAdapter(fm: FragmentManager) : v(fm) {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    // Page count
    override fun e(): Int = fragments.size

    // Fragment for a page
    override fun v(position: Int): Fragment = fragments[position]

    // Title for a page
    override fun g(position: Int): CharSequence = titles[position]
}
