/*
 * Binds a fixed list of number search results into RecyclerView rows, one row per entry, each
 * showing only its MSISDN. The list is taken at construction and is not changed here, so new
 * results need a new adapter.
 */
package com.norlanex.activation.ui.reservenuber.showreservednumbers.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.norlanex.activation.R
import com.norlanex.activation.model.VILMSISDNSearchResult

class ReservedNumbersAdapter(private val reservedNumbers: List<VILMSISDNSearchResult>) :
    RecyclerView.Adapter<ReservedNumbersAdapter.ReservedNumberViewHolder>() {

    private var context: Context? = null

    override fun onBindViewHolder(holder: ReservedNumberViewHolder, position: Int) {
        val item = reservedNumbers[position]

        // A null MSISDN is shown as "--" rather than an empty row.
        holder.numberView.text = item.msisdn ?: "--"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReservedNumberViewHolder {
        context = parent.context
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_show_reserved_number, parent, false)
        return ReservedNumberViewHolder(v)
    }

    override fun getItemCount(): Int {
        return reservedNumbers.size
    }

    class ReservedNumberViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * Looked up once per holder so rebinding does not search the view tree again.
         */
        val numberView: TextView = v.findViewById(R.id.tv_mobile_number)

    }
}
