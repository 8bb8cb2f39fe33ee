/*
 * Groups three Normal blocks, read by Gson from the JSON keys normal, mnp and recharge of one
 * object.
 */
package com.norlanex.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PreConsolidation(
    @SerializedName("normal") var normal: Normal,
    @SerializedName("mnp") var mnp: Normal,
    @SerializedName("recharge") var recharge: Normal,
)
