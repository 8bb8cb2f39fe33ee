/*
 * Shows a list of other transactions in a RecyclerView, and switches to a no-data text when the
 * list is empty. setUp creates the list and its adapter. setTransactions refills that same list
 * instance, toggles which view is visible and refreshes the adapter. It has no effect until setUp
 * has run.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.norlanex.core.base.BaseFragment
import com.norlanex.smartret.R
import com.norlanex.smartret.databinding.RecyclerTextBinding
import com.norlanex.smartret.model.OtherTrans

class FragmentOtherTrans : BaseFragment() {

    companion object {
        fun newInstance(): FragmentOtherTrans = FragmentOtherTrans()
    }

    private lateinit var binding: RecyclerTextBinding
    private lateinit var otherTransactionList: ArrayList<OtherTrans>
    private lateinit var otherTransactionsAdapter: OtherTransactionsAdapter

    override fun onInitialize() {}

    override fun setUp(view: View) {
        otherTransactionList = ArrayList()
        otherTransactionsAdapter = OtherTransactionsAdapter(otherTransactionList)
        val recyclerView = binding.transactionsList
        // The anonymous subclass overrides nothing, so it lays items out like a plain vertical
        // LinearLayoutManager.
        recyclerView.layoutManager = object : LinearLayoutManager(requireContext()) {}
        recyclerView.adapter = otherTransactionsAdapter
    }

    fun setTransactions(transactionList: ArrayList<OtherTrans>) {
        // Calls made before setUp are dropped, so the list starts empty until the next call.
        if (this::otherTransactionList.isInitialized) {
            otherTransactionList.clear()
            otherTransactionList.addAll(transactionList)

            // An empty list hides the RecyclerView and shows noDataText; otherwise the reverse.
            if (otherTransactionList.isEmpty()) {
                binding.transactionsList.visibility = View.GONE
                binding.noDataText.visibility = View.VISIBLE
            } else {
                binding.noDataText.visibility = View.GONE
                binding.transactionsList.visibility = View.VISIBLE
            }

            otherTransactionsAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before setUp reads binding.transactionsList.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_other_trans, container, false)
        return binding.root
    }

}
