/*
 * Hosts a two-tab pager of activation reports. initViews builds a TabPagerAdapter on the child
 * fragment manager and adds a transaction list and an MNP-failure list, both created from the
 * "param1" argument. It then attaches the adapter to the ViewPager and links the TabLayout to it.
 * onCreateView inflates the layout, and newInstance packs the arguments bundle that initViews
 * reads later.
 */
package com.norlanex.activation.ui.summary.myactivation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.norlanex.activation.R
import com.norlanex.core.base.BaseFragment

class AllActivationReportsFragment : BaseFragment() {
    override fun initViews(view: View) {
        // childFragmentManager is used because the page fragments are nested inside this fragment
        // rather than in the activity.
        val tabPagerAdapter = TabPagerAdapter(childFragmentManager)
        tabPagerAdapter?.addFragment(
            VodaTransactionFragment.newInstance(arguments?.getString("param1")),
            "All",
        )
        tabPagerAdapter?.addFragment(
            MnpTransactionFragment.newInstance(arguments?.getString("param1")),
            "MNP Failed",
        )
        // requireView throws if no view exists yet, so this must run after onCreateView has
        // returned the inflated layout.
        requireView().findViewById<ViewPager>(R.id.viewpager).adapter = tabPagerAdapter
        requireView().findViewById<TabLayout>(R.id.tabs).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewpager))
    }

    override fun onInitialize() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_all_activation_reports, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Pages and titles are kept in two parallel lists that addFragment appends to together, so one
     * position indexes both. Pages must be added before the adapter is set on the pager, because
     * getCount reports the list size. A position outside the list throws.
     */
    class TabPagerAdapter(supportFragmentManager: FragmentManager) : FragmentPagerAdapter(supportFragmentManager) {
        private val fragmentList = ArrayList<Fragment>()
        private val titleList = ArrayList<String>()
        fun addFragment(fragment: Fragment, title: String) {
            fragmentList.add(fragment)
            titleList.add(title)
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titleList[position]
        }
    }

    companion object {
        /**
         * Stores the arguments under "param1" and "param2". initViews reads "param1" back to
         * create both tab pages.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String): AllActivationReportsFragment {
            val fragment = AllActivationReportsFragment()
            val args = Bundle()
            args.putString("param1", param1)
            args.putString("param2", param2)
            fragment.arguments = args
            return fragment
        }
    }
}
