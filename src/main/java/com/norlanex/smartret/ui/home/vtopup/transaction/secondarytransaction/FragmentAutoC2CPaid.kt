/*
 * Shows paid automatic C2C transactions in an expandable list and fetches each transaction's
 * details only when its group is first expanded. The host fills the list through setTransactions.
 * Expanding a group asks ViewModelAutoC2CPending for details, and the observers registered in
 * onCreate store the result on the matching AutoC2CTrans and refresh the adapter. pendingGroups
 * and expandedGroup are shared between the expand listener and those observers, so only awaited
 * answers are applied and a newly filled group closes the one filled before it. Errors show a
 * toast and collapse the requesting group.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.norlanex.smartret.R
import com.norlanex.smartret.databinding.PaidListBaseBinding
import com.norlanex.smartret.model.AutoC2CTrans

class FragmentAutoC2CPaid : Hilt_FragmentAutoC2CPaid() {
    private lateinit var binding: PaidListBaseBinding
    private lateinit var autoC2CPaidAdapter: AutoC2CPaidAdapter
    private lateinit var autoC2CPaidList: ArrayList<AutoC2CTrans>
    private val viewModel: ViewModelAutoC2CPending by viewModels()
    /**
     * Position of the group last recorded as open, or -1 when none has been recorded yet.
     */
    private var expandedGroup = -1
    /**
     * Positions whose detail request is still outstanding; a response is applied only if its
     * position can be removed from here.
     */
    private val pendingGroups = HashSet<Int>()

    companion object {
        fun newInstance() = FragmentAutoC2CPaid()
    }

    override fun onInitialize2() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.apply {
            loadingLiveData.observe(this@FragmentAutoC2CPaid) {
                if (it) showLoading() else hideLoading()
            }
            c2cTransactionDetailsLiveData.observe(this@FragmentAutoC2CPaid) {
                // The pair's second value is the group position sent with the request. Because
                // pendingGroups.remove acts as the guard, a response is dropped if it has null
                // details, is for a position not awaited, or arrives after setTransactions cleared
                // the set.
                it.first?.takeIf { _ -> pendingGroups.remove(it.second.toInt()) }?.let { c2cTransactionDetails ->
                    autoC2CPaidList[it.second.toInt()].c2cTransactionDetail =
                        c2cTransactionDetails
                    autoC2CPaidAdapter.notifyDataSetChanged()
                    updateExpandedGroup(it.second.toInt())
                }
            }
            c2cErrorLiveData.observe(this@FragmentAutoC2CPaid) {
                // The translated exception code is used when present, otherwise a fixed message;
                // in both cases the group at position second is collapsed.
                if (it.first.exceptionCode != null) {
                    showToast(translate(it.first.exceptionCode))
                } else {
                    showToast("Sorry! Due to a technical issue, we can\u2019t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time")
                }
                binding.expandableListView.collapseGroup(it.second.toInt())
            }
        }

    }

    /*
     *
     * Sets up the expandable list with its adapter, dividers and listeners
     * */
    override fun initViews7(view: View) {
        autoC2CPaidList = ArrayList()
        autoC2CPaidAdapter = AutoC2CPaidAdapter(getBaseActivity(), autoC2CPaidList)
        binding.expandableListView.setAdapter(autoC2CPaidAdapter)
        binding.expandableListView.setChildIndicator(null)
        binding.expandableListView.setGroupIndicator(null)
        binding.expandableListView.setChildDivider(
            ContextCompat.getDrawable(
                getBaseActivity(),
                R.color.secondary_report_bg
            )
        )
        binding.expandableListView.setDivider(
            ContextCompat.getDrawable(
                getBaseActivity(),
                R.color.transparent
            )
        )
        binding.expandableListView.setDividerHeight(24)
        binding.expandableListView.setOnGroupExpandListener {
            // Without trxnId no request can be made, so the group is closed again at once and an
            // error toast is shown.
            if (autoC2CPaidList[it].trxnId != null) {
                // Details already stored on the item are reused without a new request.
                if (autoC2CPaidList[it].c2cTransactionDetail == null) {
                    pendingGroups.add(it)
                    viewModel.getC2CTransactionDetails(autoC2CPaidList[it].trxnId!!, it)
                } else {
                    updateExpandedGroup(it)
                }
            } else {
                binding.expandableListView.collapseGroup(it)
                showToast(getString(R.string.message_unknown_error))
            }
        }
        // Tapping any child row collapses its group.
        binding.expandableListView.setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            binding.expandableListView.collapseGroup(groupPosition)
        }
    }

    /**
     * Example: with group 2 recorded as open, a cached expand of group 5 collapses 2 and sets
     * expandedGroup to 5; expanding 5 again changes nothing.
     */
    private fun updateExpandedGroup(it: Int) {
        if (expandedGroup != -1 && it != expandedGroup) {
            binding.expandableListView.collapseGroup(expandedGroup)
        }
        expandedGroup = it
    }

    fun setTransactions(itemList: ArrayList<AutoC2CTrans>) {
        // Before initViews7 has created the list and adapter, this call does nothing and the items
        // are not kept. Clearing pendingGroups makes late responses for the old positions get
        // ignored.
        if (this::autoC2CPaidList.isInitialized && this::autoC2CPaidAdapter.isInitialized) {
            pendingGroups.clear()
            autoC2CPaidList.clear()
            autoC2CPaidList.addAll(itemList)
            autoC2CPaidAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding set here is used later by initViews7 and by the error observer.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_autoc2c_paid,
            container, false
        )
        return binding.root
    }


}
