/*
 * RecyclerView adapter that shows one row per OtherTrans, with transaction number, mobile number,
 * total and payable amounts and a reformatted date. Each field is written only when isValidString
 * accepts it, otherwise the view is blanked. The context is taken from the parent in
 * onCreateViewHolder and later used to read the rupee sign while binding. If a date cannot be
 * parsed, the raw text is shown instead.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction.secondarytransaction

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.core.utils.isValidString
import com.norlanex.smartret.R
import com.norlanex.smartret.model.OtherTrans
import org.apache.log4j.Logger
import java.text.SimpleDateFormat
import java.util.Date

class OtherTransactionsAdapter(itemList: List<OtherTrans>) :
	RecyclerView.Adapter<OtherTransactionsAdapter.ViewHolder>() {
	/**
	 * Assigned in the init block from the constructor argument, and getItemCount reads its size.
	 */
	private val transactions: List<OtherTrans>
	
	/* member variables */
	private lateinit var context: Context
	/**
	 * Holds the most recently parsed date; it is overwritten on each bind that has a valid date
	 * string.
	 */
	private lateinit var date: Date
	/**
	 * Created lazily with the default locale; input has a two-digit year and 24-hour time, output
	 * has the full month name and 12-hour time with a marker.
	 */
	private val inputDateFormat by lazy {
		SimpleDateFormat("dd/MM/yy HH:mm:ss")
	}
	private val outputDateFormat by lazy {
		SimpleDateFormat("dd MMMM, yyyy hh:mm a")
	}
	private val mLogger by lazy {
		Logger.getLogger(javaClass)
	}
	
	inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val transNoView = itemView.findViewById<TextView>(R.id.tvTransNo)
		val dateTimeView = itemView.findViewById<TextView>(R.id.tvDateTime)
		val mobileNoView = itemView.findViewById<TextView>(R.id.tvMobileNo)
		val totalAmountView = itemView.findViewById<TextView>(R.id.tvTotalAmt)
		val payableAmountView = itemView.findViewById<TextView>(R.id.tvPayableAmt)
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val view = LayoutInflater.from(parent.context)
			.inflate(R.layout.item_other_transaction, parent, false)
		// fetch context
		context = parent.context
		return ViewHolder(view)
	}
	
	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		val item = transactions[position]
		// If a field is invalid, the text in that TextView is cleared.
		if (item.trxnId.isValidString())
			holder.transNoView.text = item.trxnId
		else holder.transNoView.text = ""
		if (item.msisdn.isValidString())
			holder.mobileNoView.text = item.msisdn
		else holder.mobileNoView.text = ""
		if (item.totalAmount.isValidString())
			// The rupee sign string is prefixed to the raw value, so "150" is shown as the sign
			// followed by 150.
			holder.totalAmountView.text = context.getText(R.string.rupee_sign).toString() + item.totalAmount
		else holder.totalAmountView.text = ""
		if (item.payableAmount.isValidString())
			holder.payableAmountView.text = context.getText(R.string.rupee_sign).toString() + item.payableAmount
		else holder.payableAmountView.text = ""
		// A parse failure is logged and the unformatted date string is shown instead.
		try {
			if (item.dateTime.isValidString()) {
				date = inputDateFormat.parse(item.dateTime)
				holder.dateTimeView.text = outputDateFormat.format(date)
			} else holder.dateTimeView.text = ""
		} catch (e: Exception) {
			mLogger.error(e.toString())
			holder.dateTimeView.text = item.dateTime
		}
	}
	
	override fun getItemCount(): Int {
		return transactions.size
	}
	
	init {
		transactions = itemList
	}
}
