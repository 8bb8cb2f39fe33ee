package com.norlanex.activation.reservenum

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.activation.R

/**
 * The numbers of a reserve-number search, two a row; a tap hands the row (with its old selection
 * state) to the listener, which marks it and asks for the reservation.
 */
class ChooseNumberAdapter :
    ListAdapter<VILMSISDNSearchResultAdapterItem, ChooseNumberAdapter.NumberHolder>(ReserveNumberDiffCallback()) {

    private var clickListener: OnNumberClickListener? = null

    interface OnNumberClickListener {
        fun onNumberSelected(data: VILMSISDNSearchResultAdapterItem)
    }

    fun setClickListener(listener: OnNumberClickListener) {
        clickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NumberHolder =
        NumberHolder(LayoutInflater.from(parent.context).inflate(R.layout.msisdn_list_row, parent, false))

    override fun onBindViewHolder(holder: NumberHolder, position: Int) {
        val item = getItem(position)
        holder.number.text = item.data.msisdn
        holder.price.text = item.data.price
        holder.itemView.isActivated = item.selected
        holder.itemView.setOnClickListener { clickListener?.onNumberSelected(item) }
    }

    class NumberHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.tvMSISDN)
        val price: TextView = view.findViewById(R.id.tvPrice)
    }
}
