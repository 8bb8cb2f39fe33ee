/*
 * Shows report rows in a RecyclerView, each with a mobile number, status, rejection reason and
 * date. replaceItems swaps in a whole new list. onCreateViewHolder inflates a row and caches its
 * four TextViews in ReportViewHolder. onBindViewHolder fills those views and writes "-" for any
 * field where CommonUtils.isValidString returns false. A row with a valid rejection reason gets
 * one text colour on both its reason and status, and every other row gets a second colour.
 */
package com.norlanex.rv.ui.myreverification.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norlanex.core.utils.CommonUtils
import com.norlanex.rv.R
import com.norlanex.rv.ui.myreverification.models.ReportRVData

internal class ReportRVAdapter : RecyclerView.Adapter<ReportRVAdapter.ReportViewHolder>() {
    private val reportItems = ArrayList<ReportRVData>()
    private lateinit var context: Context

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        reportItems[position].run {
            if (CommonUtils.isValidString(rvMsisdn))
                holder.mobileNoView.text = rvMsisdn
            else
                holder.mobileNoView.text = "-"

            // Both branches set the status colour, so a recycled row never keeps the colour of the
            // item it showed before.
            if (CommonUtils.isValidString(rejectionReason)) {
                holder.rejectionReasonView.text = rejectionReason
                holder.rejectionReasonView.setTextColor(Color.parseColor("#b30e0e"))
                holder.statusView.setTextColor(Color.parseColor("#b30e0e"))
            } else {
                holder.rejectionReasonView.text = "-"
                holder.rejectionReasonView.setTextColor(Color.parseColor("#2f3043"))
                holder.statusView.setTextColor(Color.parseColor("#2f3043"))
            }

            if (CommonUtils.isValidString(rvStatus))
                holder.statusView.text = rvStatus
            else
                holder.statusView.text = "-"

            if (CommonUtils.isValidString(requestDate))
                holder.dateView.text = requestDate
            else
                holder.dateView.text = "-"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ReportViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_reverification_report_list, parent, false)
    ).apply {
        context = parent.context
    }

    fun replaceItems(newItems: MutableList<ReportRVData>) {
        // The removal is announced with the old size before clearing, and then the insertion is
        // announced with the new size. For example, 3 old rows and 5 new rows give remove(0, 3)
        // and then insert(0, 5). An empty old list skips the removal.
        if (reportItems.isNotEmpty()) {
            notifyItemRangeRemoved(0, reportItems.size)
            reportItems.clear()
        }
        reportItems.addAll(newItems)
        notifyItemRangeInserted(0, reportItems.size)
    }

    override fun getItemCount() = reportItems.size

    /**
     * Each view is looked up once per inflated row, so binding a row does not repeat findViewById.
     */
    class ReportViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val mobileNoView: TextView = rootView.findViewById(R.id.tvMobileNo)
        val rejectionReasonView: TextView = rootView.findViewById(R.id.tvRejectionReason)
        val statusView: TextView = rootView.findViewById(R.id.tvStatus)
        val dateView: TextView = rootView.findViewById(R.id.tvDate)
    }
}
