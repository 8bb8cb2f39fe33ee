/*
 * Compares search-result rows for a list diff: rows match by msisdn alone.
 */
package com.norlanex.activation.reservenum

import androidx.recyclerview.widget.DiffUtil

internal class ReserveNumberDiffCallback : DiffUtil.ItemCallback<VILMSISDNSearchResultAdapterItem>() {
    override fun areItemsTheSame(
        oldItem: VILMSISDNSearchResultAdapterItem,
        newItem: VILMSISDNSearchResultAdapterItem
    ): Boolean {
        return oldItem.data.msisdn == newItem.data.msisdn
    }

    override fun areContentsTheSame(
        oldItem: VILMSISDNSearchResultAdapterItem,
        newItem: VILMSISDNSearchResultAdapterItem
    ): Boolean {
        // A change in the selected flag alone counts as a content change, so the row rebinds even
        // when its data is equal.
        return oldItem.data == newItem.data && oldItem.selected == newItem.selected
    }
}
