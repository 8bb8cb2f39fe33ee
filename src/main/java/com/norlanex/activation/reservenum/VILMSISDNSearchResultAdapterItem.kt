/*
 * Wraps one search result with a mutable selected flag for list display.
 */
package com.norlanex.activation.reservenum

import androidx.annotation.Keep

import com.norlanex.activation.model.VILMSISDNSearchResult

@Keep
data class VILMSISDNSearchResultAdapterItem(val data: VILMSISDNSearchResult, var selected: Boolean = false)
