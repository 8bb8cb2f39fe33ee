/*
 * Shows the logged-in user's reserved-number transactions as a list, or a text view when there are
 * none or the load fails. onCreateView creates the presenter and attaches this fragment as its
 * view; initViews then wires the list and asks the presenter for the summary of the login MSISDN.
 * The presenter answers through showReservedNumbersSummary or showError, which switch to the UI
 * thread and toggle whether the list or the text is visible. initViews must run after
 * onCreateView, because it uses the lateinit presenter.
 */
package com.norlanex.activation.ui.reservenuber.reservednumbersummary.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.activation.R
import com.norlanex.activation.ui.reservenuber.reservednumbersummary.adapter.ReservedNumbersReportAdapter
import com.norlanex.activation.ui.reservenuber.reservednumbersummary.interfaces.ReservedNumbersSummaryPresenter
import com.norlanex.activation.ui.reservenuber.reservednumbersummary.interfaces.ReservedNumbersSummaryView
import com.norlanex.activation.ui.reservenuber.reservednumbersummary.model.ReservedNumbersSummary
import com.norlanex.activation.ui.reservenuber.reservednumbersummary.presenter.ReservedNumbersSummaryPresenter as ReservedNumbersSummaryPresenterImpl
import com.norlanex.core.base.BaseFragment
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.ActionBarIcon

class ReservedNumbersReportFragment : BaseFragment(), ReservedNumbersSummaryView {

    /**
     * Set only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter: ReservedNumbersSummaryPresenter<ReservedNumbersSummaryView>
    private var recyclerView: RecyclerView? = null
    private var emptyView: TextView? = null
    /**
     * Replaced by a new adapter each time a non-empty summary arrives.
     */
    private var adapter: ReservedNumbersReportAdapter? = null

    override fun initViews(view: View?) {
        // If view is null, both lookups stay null and every later safe call on them does nothing.
        emptyView = view?.findViewById(R.id.tv_no_transactions_available)
        recyclerView = view?.findViewById(R.id.rv_reserved_number_report)
        recyclerView?.layoutManager = LinearLayoutManager(getBaseActivity())
        mPresenter.fetchReservedNumbersSummary(SmartUser.getInstance().getLoginMsisdnNumber())
    }

    override fun showReservedNumbersSummary(summary: ReservedNumbersSummary?) {
        // A result is dropped when there is no activity or it is finishing, so a late response
        // does not touch views of a screen being closed.
        getBaseActivity()?.let {
            if (!it.isFinishing) {
                it.runOnUiThread {
                    showSummary(summary, this)
                }
            }
        }
    }

    override fun showError(s: String?) {
        getBaseActivity()?.let {
            if (!it.isFinishing) {
                it.runOnUiThread {
                    showErrorMessage(this, s)
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): ReservedNumbersReportFragment = ReservedNumbersReportFragment()

        /**
         * Runs inside runOnUiThread, so it is the only place the visibility switch and adapter
         * swap happen.
         */
        private fun showSummary(summary: ReservedNumbersSummary?, fragment: ReservedNumbersReportFragment) {
            // A null summary, or a list that is null or empty, falls through to the empty view.
            if (summary != null && !summary.reservedNumbersList.isNullOrEmpty()) {
                fragment.emptyView?.visibility = View.GONE
                fragment.recyclerView?.visibility = View.VISIBLE
                // Gives the adapter its own mutable copy of the list.
                fragment.adapter = ReservedNumbersReportAdapter(summary.reservedNumbersList.toMutableList())
                fragment.recyclerView?.adapter = fragment.adapter
            } else {
                fragment.recyclerView?.visibility = View.GONE
                fragment.emptyView?.visibility = View.VISIBLE
            }
        }

        private fun showErrorMessage(fragment: ReservedNumbersReportFragment, message: String?) {
            fragment.recyclerView?.visibility = View.GONE
            fragment.emptyView?.visibility = View.VISIBLE
            // A null message becomes an empty string, so showError(null) hides the list and shows
            // a blank text view.
            fragment.emptyView?.text = message ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_reserved_numbers_report, container, false)
        mPresenter = ReservedNumbersSummaryPresenterImpl()
        mPresenter.attachView(this)
        return view
    }

    override fun setupActionBar() {
        getBaseActivity().setActionBarTitle("reserved no. transactions", ActionBarIcon.BACK)
    }
}
