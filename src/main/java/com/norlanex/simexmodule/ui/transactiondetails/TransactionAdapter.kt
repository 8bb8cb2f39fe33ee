/*
 * Binds transaction summary rows, each with a "view more" toggle that shows or hides a details
 * section and a status card coloured by status. The expanded state is stored on the data item
 * itself. A click flips that flag and asks for the row to be rebound, so the flag outlives view
 * recycling. setDataList keeps the caller's list, which the fragment takes from its date map, so a
 * row's expanded state is still there when the user returns to that date.
 */
package com.norlanex.simexmodule.ui.transactiondetails

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.common.view.common.ViewVisibilityHelper
import com.norlanex.core.utils.CommonUtils
import com.norlanex.simexmodule.R
import com.norlanex.simexmodule.data.model.TransSummaryModel
import com.norlanex.simexmodule.databinding.SimexTrnxSummaryItemBinding
import java.util.Locale

class TransactionAdapter(private var dataList: ArrayList<TransSummaryModel.DataArray>?) :
    RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder>() {
    /**
     * Checked with contains, which matches case exactly, while "SimexCompleted" below is compared
     * ignoring case.
     */
    private val statusList: List<String> =
        listOf("Inprogress", "A1ScanAccepted", "A2ScanPending", "A2ScanAccepted", "A1ScanPending", "Open")

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        // A null list shows nothing here, which agrees with getItemCount returning 0.
        dataList?.let {
            // The holder keeps only the root view, so a binding is made from it on every bind.
            val itemBinding = SimexTrnxSummaryItemBinding.bind(holder.itemView)
            val item = it[position]

            if (item.isExpanded) {
                itemBinding.viewMoreText.text = itemBinding.viewMoreText.context.getString(R.string.view_less)
                itemBinding.contentLayout.visibility = View.VISIBLE
                val icUp = ContextCompat.getDrawable(itemBinding.viewMoreText.context, R.drawable.ic_view_up)
                // This call sets the icon's bounds to its intrinsic size. setCompoundDrawables on
                // the next line then uses those bounds.
                itemBinding.viewMoreText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    icUp,
                    null
                )
                itemBinding.viewMoreText.setCompoundDrawables(null, null, icUp, null)
            } else {
                itemBinding.viewMoreText.text = itemBinding.viewMoreText.context.getString(R.string.view_more)
                itemBinding.contentLayout.visibility = View.GONE
                val icDown = ContextCompat.getDrawable(itemBinding.viewMoreText.context, R.drawable.ic_view_down)
                itemBinding.viewMoreText.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    icDown,
                    null
                )
                itemBinding.viewMoreText.setCompoundDrawables(null, null, icDown, null)
            }

            // OR-ing in the flag keeps the text's existing paint flags and adds an underline.
            itemBinding.viewMoreText.paintFlags = itemBinding.viewMoreText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            val srList = item.parent

            itemBinding.numberConnectionTypeText.text = CommonUtils.nonEmptyOrDash(srList.msisdn)
            itemBinding.srDateText.text = CommonUtils.nonEmptyOrDash(srList.srdate)
            itemBinding.srNumberText.text = CommonUtils.nonEmptyOrDash(srList.srnumber)

            val child = item.child

            // Lowercasing with Locale.ROOT gives the same result whatever the device language is.
            val conType = CommonUtils.nonEmptyOrDash(child.connectionType).lowercase(Locale.ROOT)

            itemBinding.connectionTypeLabel.text = "($conType)"

            itemBinding.connectionTypeText.text = conType

            itemBinding.communicationIdText.text = CommonUtils.nonEmptyOrDash(child.communicationId)

            val status = CommonUtils.nonEmptyOrDash(child.status)
            // Each branch sets every status-dependent view, because a recycled row may still show
            // what an earlier status set.
            when {
                // A completed item is labelled "verified" in green, with the reject reason, SR
                // number and filenet rows hidden.
                status.equals("SimexCompleted", ignoreCase = true) -> {
                    itemBinding.statusLabel.text = "verified"
                    itemBinding.statusCard.setCardBackgroundColor(
                        itemBinding.statusCard.context.resources.getColor(
                            R.color.color_green_status_verified
                        )
                    )
                    itemBinding.rejectReasonLayout.visibility = View.GONE
                    ViewVisibilityHelper.hide(itemBinding.srNumberLayout)
                    ViewVisibilityHelper.hide(itemBinding.filenetStatusText)
                    ViewVisibilityHelper.hide(itemBinding.filenetStatusLabel)
                }

                // Known in-progress statuses show their raw text in orange, with SR number and
                // filenet rows visible.
                statusList.contains(status) -> {
                    itemBinding.statusLabel.text = status
                    itemBinding.statusCard.setCardBackgroundColor(
                        itemBinding.statusCard.context.resources.getColor(
                            R.color.color_orange_status_progress
                        )
                    )
                    itemBinding.rejectReasonLayout.visibility = View.GONE
                    ViewVisibilityHelper.show(itemBinding.filenetStatusText)
                    ViewVisibilityHelper.show(itemBinding.filenetStatusLabel)
                    ViewVisibilityHelper.show(itemBinding.srNumberLayout)
                }

                else -> {
                    // Any other status, such as "Rejected", falls here: red card, with the failure
                    // reason shown.
                    val reason = CommonUtils.nonEmptyOrDash(child.failedReason)
                    itemBinding.statusLabel.text = status
                    itemBinding.statusCard.setCardBackgroundColor(
                        itemBinding.statusCard.context.resources.getColor(
                            R.color.color_red_status_rejected
                        )
                    )
                    itemBinding.rejectReasonLayout.visibility = View.VISIBLE
                    itemBinding.rejectReasonText.text = reason
                    ViewVisibilityHelper.show(itemBinding.filenetStatusText)
                    ViewVisibilityHelper.show(itemBinding.filenetStatusLabel)
                    ViewVisibilityHelper.show(itemBinding.srNumberLayout)
                }

            }
            // The item and position are captured at bind time. Flipping the flag and then
            // notifying the change makes onBindViewHolder run again and draw the other state.
            itemBinding.viewMoreText.setOnClickListener {
                item.isExpanded = !item.isExpanded
                notifyItemChanged(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val binding = SimexTrnxSummaryItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TransactionViewHolder(binding.root)
    }

    /**
     * Replaces the whole list and redraws every row, since no per-item diff is done.
     */
    fun setDataList(dataList: ArrayList<TransSummaryModel.DataArray>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (dataList != null) dataList!!.size else 0
    }

    /**
     * Holds only the item view, and onBindViewHolder rebinds its children each time.
     */
    class TransactionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)
}
