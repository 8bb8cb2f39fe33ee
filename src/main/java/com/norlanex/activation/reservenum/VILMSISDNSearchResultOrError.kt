/*
 * Bundles adapter items with an error string; both are non-null.
 */
package com.norlanex.activation.reservenum

import androidx.annotation.Keep

@Keep
data class VILMSISDNSearchResultOrError(val list: List<VILMSISDNSearchResultAdapterItem>, val error: String)
