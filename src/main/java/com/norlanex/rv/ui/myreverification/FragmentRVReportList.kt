/*
 * Shows the retailer's reverification report as a list under two tabs: tab 0 asks the view model
 * for the eKYC report, and any other tab asks for the TAFCOP one. Both requests post to the same
 * live data, so the list shows whichever report answered last. An error empties the list and shows
 * the no-data text.
 */
package com.norlanex.rv.ui.myreverification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.norlanex.rv.R
import com.norlanex.rv.databinding.RvReportListBinding
import com.norlanex.rv.ui.myreverification.adapter.ReportRVAdapter
import com.norlanex.rv.ui.myreverification.viewmodel.ViewModelRVReportList

/**
 * My reverifications: the retailer's eKYC reverifications in the first tab, the document-photo
 * (TAFCOP) ones in the second.
 */
class FragmentRVReportList : ReportListRVFragmentBase() {
    private lateinit var binding: RvReportListBinding
    private val viewModel: ViewModelRVReportList by viewModels()
    /**
     * Created with the fragment rather than the view, so the same adapter is reattached if the
     * view is recreated. replaceItems swaps its whole list on each result.
     */
    private val adapter = ReportRVAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RvReportListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews7(view: View) {
        binding.recyclerView.layoutManager = LinearLayoutManager(baseActivity)
        binding.recyclerView.adapter = adapter
        binding.tab.addTab(binding.tab.newTab().setText(R.string.rv_report_ekyc))
        binding.tab.addTab(binding.tab.newTab().setText(R.string.rv_report_dkyc))
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Fires only when the selection changes; reselecting a tab does not reload it.
            override fun onTabSelected(tab: TabLayout.Tab) = loadReport(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { if (it) showLoading() else hideLoading() }
        viewModel.reportLiveData.observe(viewLifecycleOwner) { response ->
            val rows = response.list ?: arrayListOf()
            adapter.replaceItems(rows)
            binding.tvNoDataFound.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.getResponseLiveData().observe(viewLifecycleOwner) {
            adapter.replaceItems(mutableListOf())
            binding.tvNoDataFound.visibility = View.VISIBLE
        }
        // TabLayout selects the first tab as it is added, before the listener exists, so that
        // selection is never reported; the first report is therefore loaded here by hand.
        loadReport(0)
    }

    private fun loadReport(tab: Int) {
        if (tab == 0) viewModel.getEKycRV() else viewModel.getTafcopRV()
    }

    companion object {
        fun newInstance() = FragmentRVReportList()
    }
}
