/*
 * Shows QR referral records in a RecyclerView, one card per QRReferralItem. setItems replaces the
 * whole backing list and notifies removal, then insertion, and onBindViewHolder passes the item at
 * each position to the holder's bind. bind fills each text field through bindField, which hides a
 * field's container when its value is not a valid string. It then colours the status card and
 * shows or hides the reason card by matching the item's status against the ReferralStatusFilter
 * labels.
 */
package com.norlanex.activation.ui.qrreferrals

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.norlanex.activation.R
import com.norlanex.activation.databinding.ItemQrReferralActivationBinding
import com.norlanex.activation.ui.qrreferrals.ReferralStatusFilter.FailedReferralsFilter
import com.norlanex.activation.ui.qrreferrals.ReferralStatusFilter.PendingReferralsFilter
import com.norlanex.activation.ui.qrreferrals.ReferralStatusFilter.ProcessedReferralsFilter
import com.norlanex.core.refer.data.model.QRReferralItem
import com.norlanex.core.utils.CommonUtils

class QrReferralAdapter : RecyclerView.Adapter<QrReferralAdapter.QrReferralViewHolder>() {

    /**
     * The adapter owns this list and changes it only through setItems, which keeps it in step with
     * the notifications RecyclerView receives.
     */
    private val items = mutableListOf<QRReferralItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QrReferralViewHolder {
        val binding = ItemQrReferralActivationBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return QrReferralViewHolder(binding)
    }

    override fun onBindViewHolder(holder: QrReferralViewHolder, position: Int) {
        // The empty check skips binding when there are no items, but a position past the end still
        // throws.
        items.takeIf { it.isNotEmpty() }?.let {
            holder.bind(it[position])
        }
    }

    /**
     * For example, 3 old rows and 5 new ones give a removal of range (0, 3) and then an insertion
     * of range (0, 5). An empty newItems gives an insertion of zero rows.
     */
    fun setItems(newItems: List<QRReferralItem>) {
        // Removal is notified while items still holds the old rows, so the reported count is the
        // size before clearing.
        if (items.isNotEmpty()) {
            notifyItemRangeRemoved(0, items.size)
            items.clear()
        }
        items.addAll(newItems)
        // The new rows are then reported as inserted from 0 to the new size.
        notifyItemRangeInserted(0, items.size)
    }

    // Shows the value in the pair's text view, or hides the pair's container when the value is not valid.
    private infix fun Pair<TextView, ViewGroup>.bindField(value: String?) {
        if (CommonUtils.isValidString(value)) {
            second.isVisible = true
            first.text = value
        } else {
            second.isVisible = false
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The class is inner, so each holder keeps a reference to its adapter, whose bindField bind
     * calls.
     */
    inner class QrReferralViewHolder(
        private val binding: ItemQrReferralActivationBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: QRReferralItem) {
            this@QrReferralAdapter.apply {
                // Infix calls group left to right, so each line builds the (text view, container)
                // pair first and then passes that pair and the value to bindField.
                binding.msisdnText to binding.msisdnLayout bindField item.msisdn
                binding.dateTimeText to binding.refDateTimeLayout bindField item.referralDateTime
                binding.statusText to binding.statusLayout bindField item.status
            }
            // The amount goes into the qr_referral_comm_amount string through String.format.
            // Without a valid amount, the whole amount row is gone.
            if (CommonUtils.isValidString(item.commAmount))
                with(binding) {
                    commAmountLayout.visibility = View.VISIBLE
                    amountText.text =
                        String.format(root.context.getString(R.string.qr_referral_comm_amount), item.commAmount)
                }
            else
                binding.commAmountLayout.visibility = View.GONE

            // Status is compared with the exact filter labels. Any other string, including one in
            // different letter case, changes neither the reason card nor the status card colour.
            when(item.status) {
                FailedReferralsFilter.label -> {
                    // The card is made visible first, and bindField then hides it again when
                    // remark is not valid. So for failed and pending rows, the card shows only
                    // when there is a remark.
                    binding.cvReason.visibility = View.VISIBLE
                    binding.reasonText to binding.cvReason bindField item.remark
                    binding.cvStatus.setCardBackgroundColor(ContextCompat.getColor(binding.root.context,
                        R.color.colorDeepRed))

                }
                PendingReferralsFilter.label -> {
                    binding.cvReason.visibility = View.VISIBLE
                    binding.reasonText to binding.cvReason bindField item.remark
                    binding.cvStatus.setCardBackgroundColor(ContextCompat.getColor(binding.root.context,
                        R.color.colorDeepOrange))
                }

                ProcessedReferralsFilter.label -> {
                    binding.cvReason.visibility = View.GONE
                    binding.cvStatus.setCardBackgroundColor(ContextCompat.getColor(binding.root.context,
                        R.color.colorDeepGreen))
                }
            }

        }
    }
}
