/*
 * Shows deactivated customer numbers as cards and hands the tapped card's record to the
 * constructor callback when its proceed button is pressed. Items live in an internal list that
 * callers fill with addItem or replace with updateItems, and each change is reported to
 * RecyclerView with a matching notify call. Binding turns each record's quarantine, premium and
 * CPOS status strings into colors, icons, texts and whether the button can be pressed.
 */
package com.norlanex.activation.pdreactivation.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.activation.R
import com.norlanex.activation.databinding.ItemPdrNumberListBinding
import com.norlanex.activation.pdreactivation.data.model.DeactiveCustProfileData
import com.norlanex.core.utils.CommonUtils
import java.util.Locale

class DeactivatedNumbersAdapter(
    private val callBack: (DeactiveCustProfileData) -> Unit
) : RecyclerView.Adapter<DeactivatedNumbersAdapter.ViewHolder>() {

    /**
     * Owned by the adapter, and getItemCount and binding read only from it, so callers must change
     * it through addItem or updateItems to keep RecyclerView notified.
     */
    private val itemList = ArrayList<DeactiveCustProfileData>()

    fun addItem(item: DeactiveCustProfileData) {
        itemList.add(item)
        // The new item is last, so its position is size minus one; adding a fourth item reports an
        // insert at position 3.
        notifyItemInserted(itemList.size - 1)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (itemList.isNotEmpty()) {
            val item = itemList[position]
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPdrNumberListBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    fun updateItems(mItemList: List<DeactiveCustProfileData>) {
        // Removal must be reported with the old size before clear empties the list; replacing 3
        // rows with 5 reports removal of 0..2, then insertion of 0..4.
        notifyItemRangeRemoved(0, itemList.size)
        itemList.clear()
        itemList.addAll(mItemList)
        notifyItemRangeInserted(0, itemList.size)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class ViewHolder(private val binding: ItemPdrNumberListBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DeactiveCustProfileData) {
            binding.apply {
                // Colors and the click listener are set first on every bind because holders are
                // reused across rows, so a card painted green for an earlier row starts again from
                // the orange default.
                val context = root.context
                val colorDeepBlack = ContextCompat.getColor(context, R.color.colorDeepBlack)
                val colorLightOrange = ContextCompat.getColor(context, R.color.colorLightOrange)
                val colorDeepGreen = ContextCompat.getColor(context, R.color.colorDeepGreen)
                val whiteColor = ContextCompat.getColor(context, R.color.whiteColor)
                tvQuarantineText.setTextColor(colorDeepBlack)
                llQContainer.setBackgroundColor(colorLightOrange)
                btnProceed.setTextColor(whiteColor)
                btnProceed.setOnClickListener { onItemClick(item, it) }
                // Quarantine text is filled only when quarantineStatus is Y in any case, with the
                // remaining days as the format argument.
                if (item.quarantineStatus.equals("Y", true)) {
                    ivQuarantineAlert.setImageResource(R.drawable.ic_error_slate_pdr)
                    tvQuarantineText.text = tvQuarantineText.context.getString(
                        R.string.pdr_quarantine_period_ends_in_days,
                        item.quarantineDaysRemaining
                    )
                }

                // Blank values fall back to defaults: no premium flag counts as a free number and
                // a missing status counts as INPROGRESS, so a record without premiumStatus shows
                // the verifying state with the button disabled.
                val isPremium = if (CommonUtils.isValidString(item.isPremium)) item.isPremium else "N"
                val cposStatus =
                    if (CommonUtils.isValidString(item.cposStatus)) item.cposStatus else "INPROGRESS"
                val premiumStatus =
                    if (CommonUtils.isValidString(item.premiumStatus)) item.premiumStatus else "INPROGRESS"

                // Only APPROVED and INPROGRESS change the premium line and button label; any other
                // premiumStatus leaves them as they were.
                if (premiumStatus == "APPROVED") {
                    // An approved number whose CPOS status is TCAccepted has already been
                    // submitted, so the card turns green and the outlined button reads view my
                    // activations and is disabled.
                    if (cposStatus == "TCAccepted") {
                        llQContainer.setBackgroundColor(colorDeepGreen)
                        ivQuarantineAlert.setImageResource(R.drawable.ic_status_icon_success_pdr)
                        tvQuarantineText.setTextColor(whiteColor)
                        tvQuarantineText.text =
                            tvQuarantineText.context.getString(R.string.pdr_reactivation_submitted)
                        if (isPremium.equals("N", true)) {
                            ivPremiumNumberCheck.visibility = View.GONE
                            tvPremiumNumberCheck.text =
                                tvPremiumNumberCheck.context.getString(R.string.pdr_this_is_a_free_number)
                        } else {
                            ivPremiumNumberCheck.visibility = View.GONE
                            tvPremiumNumberCheck.text =
                                tvPremiumNumberCheck.context.getString(R.string.pdr_this_is_a_premium_number)
                        }
                        btnProceed.setTextColor(colorDeepBlack)
                        btnProceed.background = ContextCompat.getDrawable(
                            btnProceed.context,
                            R.drawable.primary_button_outlined_pdr
                        )
                        btnProceed.text =
                            btnProceed.context.getString(R.string.pdr_view_my_activations)
                        btnProceed.isEnabled = false
                    } else {
                        if (isPremium.equals("N", true)) {
                            ivPremiumNumberCheck.visibility = View.GONE
                            tvPremiumNumberCheck.text =
                                tvPremiumNumberCheck.context.getString(R.string.pdr_this_is_a_free_number)
                            btnProceed.text =
                                btnProceed.context.getString(R.string.pdr_reactivate_number)
                        } else {
                            ivPremiumNumberCheck.visibility = View.GONE
                            tvPremiumNumberCheck.text =
                                tvPremiumNumberCheck.context.getString(R.string.pdr_this_is_a_premium_number)
                            // A missing premium amount shows as 0 in the reactivate-for label.
                            val prAmount = item.premiumAmount ?: "0"
                            btnProceed.text = btnProceed.context.getString(
                                R.string.pdr_reactivate_number_for,
                                prAmount
                            )
                        }
                        // Approved numbers that are not yet accepted are the only case that
                        // enables the button.
                        btnProceed.isEnabled = true
                    }
                } else if (premiumStatus == "INPROGRESS") {
                    ivPremiumNumberCheck.visibility = View.VISIBLE
                    ivPremiumNumberCheck.setImageResource(R.drawable.ic_please_wait_pdr)
                    tvPremiumNumberCheck.text =
                        tvPremiumNumberCheck.context.getString(R.string.pdr_verifying_if_this_is_a_premium_number)
                    btnProceed.text = btnProceed.context.getString(R.string.pdr_reactivate_number)
                    btnProceed.isEnabled = false
                }
                tvMobileNumber.text = item.customerMsisdn
                // Segment is shown in lower case using the default locale; a null segment sets
                // null text.
                tvConnectionType.text = item.segment?.lowercase(Locale.getDefault())
            }
        }

        private fun onItemClick(item: DeactiveCustProfileData, view: View) {
            callBack.invoke(item)
        }
    }
}
