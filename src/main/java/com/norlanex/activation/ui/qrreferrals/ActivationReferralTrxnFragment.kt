package com.norlanex.activation.ui.qrreferrals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.norlanex.activation.R
import com.norlanex.activation.ui.qrreferrals.ReferralEvent.ReferralMsisdnEvent
import com.norlanex.activation.ui.qrreferrals.ReferralState.ReferralFlagState
import com.norlanex.activation.ui.qrreferrals.ReferralState.ReferralIdleState
import com.norlanex.activation.ui.qrreferrals.ReferralState.ReferralListState
import com.norlanex.core.model.SmartUser
import com.norlanex.core.refer.data.model.QRReferralItem
import com.norlanex.core.utils.EntityUtils
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The QR referrals of the POS (the number its referral QR carries), one tab per status filter
 * (all, processed, failed, pending) over one list.
 */
class ActivationReferralTrxnFragment : ReferralTrxnHiltFragment() {
    companion object {
        fun newInstance() = ActivationReferralTrxnFragment()
    }

    private val viewModel: QrReferralViewModel by viewModels()
    private val adapter = QrReferralAdapter()
    private val filters = listOf(
        ReferralStatusFilter.AllReferralsFilter, ReferralStatusFilter.ProcessedReferralsFilter,
        ReferralStatusFilter.FailedReferralsFilter, ReferralStatusFilter.PendingReferralsFilter
    )
    private var referrals: List<QRReferralItem> = emptyList()
    private lateinit var tabs: TabLayout
    private lateinit var tvNoReferrals: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_qr_referral_trxn, container, false)

    override fun initViews7(view: View) {
        tabs = view.findViewById(R.id.tabsReferralFilter)
        tvNoReferrals = view.findViewById(R.id.tvNoReferrals)
        view.findViewById<RecyclerView>(R.id.rvQrReferrals).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        filters.forEach { tabs.addTab(tabs.newTab().setText(it.label)) }
        tabs.addOnTabSelectedListener(object : TabTextAppearanceListener() {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                super.onTabSelected(tab)
                showReferrals()
            }
        })
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateChannel.receiveAsFlow().collect { state ->
                when (state) {
                    is ReferralFlagState -> if (state.flag) showLoading() else hideLoading()
                    is ReferralListState -> {
                        referrals = state.result
                        showReferrals()
                    }
                    ReferralIdleState -> {
                        referrals = emptyList()
                        showReferrals()
                    }
                }
            }
        }
        val user = SmartUser.getInstance()
        viewModel.processUserIntent(
            ReferralMsisdnEvent(if (user.userType.equals("SBA")) user.retailerMsisdn else EntityUtils.getEtopNo())
        )
    }

    private fun showReferrals() {
        val filter = filters[tabs.selectedTabPosition.coerceAtLeast(0)]
        val shown = if (filter == ReferralStatusFilter.AllReferralsFilter) referrals
        else referrals.filter { it.status == filter.label }
        adapter.setItems(shown)
        tvNoReferrals.isVisible = shown.isEmpty()
    }
}
