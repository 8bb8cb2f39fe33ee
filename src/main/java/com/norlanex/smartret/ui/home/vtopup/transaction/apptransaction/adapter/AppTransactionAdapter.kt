/*
 * Shows app transaction rows in a RecyclerView and filters them by customer MSISDN or amount. The
 * full list, items, never changes; filteredItems starts equal to it and is what the rows and item
 * count read, replaced whenever the Filter publishes results. For the "success" type the row's WRR
 * button is enabled or dimmed from the user's WRR flag and the row's eligibility, and tapping it
 * hands that row to the listener.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.DateUtils
import com.norlanex.ekyc.util.disable
import com.norlanex.ekyc.util.enable
import com.norlanex.smartret.R
import com.norlanex.smartret.common.ViewVisibilityHelper
import com.norlanex.smartret.ui.home.vtopup.transaction.apptransaction.models.AppTransactionData

class AppTransactionAdapter(
    private val items: List<AppTransactionData>,
    private val transactionType: String,
    private val callback: OnTransactionActionListener
) :
    RecyclerView.Adapter<AppTransactionAdapter.AppTransactionViewHolder>(),Filterable {
    private var filteredItems: List<AppTransactionData> = items
    /**
     * Set in onCreateViewHolder, which RecyclerView always calls before the first bind, so
     * onBindViewHolder can read strings from it.
     */
    private lateinit var context: Context
    interface OnTransactionActionListener {
        fun onTransactionClick(data: AppTransactionData)
    }
    fun getTransactions(): List<AppTransactionData> {
        return items
    }
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AppTransactionViewHolder, position: Int) {
        val data = filteredItems[position]
        holder.txnIdView.text = data.txnId ?: "-"
        holder.dateView.text =
            DateUtils.reformatDate(DateUtils.dateTimeFormat, DateUtils.longDateTimeFormat,data.txnDate )
        holder.msisdnView.text = data.custMsisdn ?: "-"
        // A null amount shows as the rupee symbol followed by "-".
        holder.amountView.text = context.getString(R.string.rupee_symbol) + (data.amount ?: "-")

        // Three cases: WRR flag off enables every success row; flag on enables only rows whose
        // eligibility equals "Yes" in any case, so "yes" works too; any other transaction type
        // hides the button.
        if (transactionType == "success") {
            if (SmartUser.getInstance().isWrrDemandEnabled) {
                if (data.isEligibleForWRR.equals("Yes", ignoreCase = true)) {
                    holder.wrrButton.alpha = 1.0f
                    holder.wrrButton.enable()
                } else {
                    // Ineligible rows stay visible but are dimmed to 0.8 alpha and disabled.
                    holder.wrrButton.alpha = 0.8f
                    holder.wrrButton.disable()
                }

            } else {
                holder.wrrButton.alpha = 1.0f
                holder.wrrButton.enable()
            }
        } else {
            val wrrButton = holder.wrrButton
            ViewVisibilityHelper.hide(wrrButton)
            wrrButton.enable()
        }
        // Set on every bind so a recycled holder reports the row it now shows, not the one it
        // showed before.
        holder.wrrButton.setOnClickListener {
            onItemClick(this,data)
        }
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AppTransactionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_app_transaction, parent, false)
        context = parent.context
        return AppTransactionViewHolder(view)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterString = constraint.toString()
                // An empty constraint restores the full list.
                val resultList = if (filterString.isEmpty()) {
                    getTransactions()
                } else {
                    val filteredList = ArrayList<AppTransactionData>()
                    for (item in getTransactions()) {
                        // Both checks are substring matches, MSISDN case-insensitive and amount
                        // as-is; with constraint "98", a row with MSISDN "9876543210" or amount
                        // "980" is kept.
                        val matchesMsisdn = item.custMsisdn != null && item.custMsisdn!!.lowercase()
                            .contains(filterString.lowercase())

                        val matchesAmount = item.amount?.contains(filterString) == true

                        if (matchesMsisdn || matchesAmount) {
                            filteredList.add(item)
                        }
                    }
                    filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // publishResults runs on the main thread, and the whole list is redrawn because
                // the filtered set can change at any position.
                filteredItems = results?.values as MutableList<AppTransactionData>
                notifyDataSetChanged()
            }
        }
    }
    private fun onItemClick(adapter: AppTransactionAdapter, data: AppTransactionData) {
        callback.onTransactionClick(data)
    }
    override fun getItemCount(): Int = filteredItems.size
    class AppTransactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txnIdView: TextView = itemView.findViewById(R.id.tvTrxnId)
        /**
         * Looked up as an AppCompatButton but kept as a TextView, which is enough for the text,
         * alpha and enable calls used on it.
         */
        val wrrButton: TextView = itemView.findViewById<AppCompatButton>(R.id.btnRequestWRR)
        val dateView: TextView = itemView.findViewById(R.id.tvDate)
        val msisdnView: TextView = itemView.findViewById(R.id.tvSourceMsisdn)
        val amountView: TextView = itemView.findViewById(R.id.tvRechargeMRP)
    }
}
