/*
 * Hosts the premium and free reserved-number tabs in a ViewPager with a TabLayout. initViews
 * connects the pager adapter and the tabs, and onInitialize sets the action bar title with a back
 * icon.
 */
package com.norlanex.activation.ui.reservenuber.showreservednumbers.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.norlanex.activation.R
import com.norlanex.activation.ui.reservenuber.showreservednumbers.adapter.ReservedNumbersPagerAdapter
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.utils.ActionBarIcon

class ReservedNumbersFragment : BaseFragment() {
    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null

    override fun initViews(view: View?) {
        tabLayout = view?.findViewById(R.id.tab_layout)
        viewPager = view?.findViewById(R.id.view_pager)

        // Uses the child fragment manager so the tab fragments belong to this fragment rather than
        // to the activity.
        val adapter = ReservedNumbersPagerAdapter(childFragmentManager)

        viewPager?.adapter = adapter
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to follow
        // setting the adapter.
        tabLayout?.setupWithViewPager(viewPager)
    }

    override fun onInitialize() {
        baseActivity.setActionBarTitle("reserved numbers", ActionBarIcon.BACK)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_show_reserved_numbers, container, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(): ReservedNumbersFragment {
            return ReservedNumbersFragment()
        }
    }
}
