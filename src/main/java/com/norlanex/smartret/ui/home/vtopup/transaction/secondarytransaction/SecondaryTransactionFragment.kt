/*
 * Hosts a two-tab pager of AutoC2CTrans records and lets its owner push fresh lists into the
 * pages. setupViewPager builds the pending and paid child fragments, registers them with a pager
 * adapter under those titles, and links the tab strip to the pager. updateLists then hands each
 * list to the matching page.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.norlanex.core.base.BaseFragment
import com.norlanex.smartret.R
import com.norlanex.smartret.databinding.TabbedViewPagerBinding
import com.norlanex.smartret.model.AutoC2CTrans

class SecondaryTransactionFragment : BaseFragment() {

    private lateinit var fragmentAutoC2CPending: FragmentAutoC2CPending
    private lateinit var fragmentAutoC2CPaid: FragmentAutoC2CPaid

    private lateinit var binding: TabbedViewPagerBinding

    companion object {
        fun newInstance(): SecondaryTransactionFragment {
            return SecondaryTransactionFragment()
        }
    }

    override fun onInitialize2() {

    }

    override fun initViews7(view: View) {
        setupViewPager()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is kept for setupViewPager, which reads its viewPager and tabLayout, so this
        // must run before setupViewPager.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_auto_c2c_trans, container, false)
        return binding.root
    }

    private fun setupViewPager() {
        // The pages are held by childFragmentManager, so they belong to this fragment rather than
        // to the activity.
        val adapter = SecondaryTransactionPagerAdapter(childFragmentManager)

        fragmentAutoC2CPending = FragmentAutoC2CPending.newInstance()
        fragmentAutoC2CPaid = FragmentAutoC2CPaid.newInstance()

        // The order of the addFragment calls sets the page order: pending is tab 0 and paid is tab
        // 1.
        adapter.addFragment(fragmentAutoC2CPending, "pending")
        adapter.addFragment(fragmentAutoC2CPaid, "paid")

        binding.viewPager.adapter = adapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    /**
     * Lists passed in before setupViewPager runs are dropped, not queued, so the caller has to
     * call again once the pager exists. The two pages take their lists through differently named
     * setters.
     */
    fun updateLists(pendingList: ArrayList<AutoC2CTrans>, paidList: ArrayList<AutoC2CTrans>) {
        // The pager may not have been set up yet
        if (::fragmentAutoC2CPending.isInitialized) {
            fragmentAutoC2CPending.setItems(pendingList)
        }
        if (::fragmentAutoC2CPaid.isInitialized) {
            fragmentAutoC2CPaid.setTransactions(paidList)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
