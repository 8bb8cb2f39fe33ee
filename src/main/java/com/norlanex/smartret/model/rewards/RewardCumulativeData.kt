/*
 * Carries reward totals as strings; only totalEarnedAmount has an explicit JSON name, the rest
 * bind by their property names as written.
 */
package com.norlanex.smartret.model.rewards

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RewardCumulativeData(

    @SerializedName("totalEarnedAmount")
    val totalEarnedAmount: String?,
    val totalExpiredAmout: String?,
    val mtd: String?,
    val ytd:String?,
    val d1:String?,
    val lmtd:String?,
    val qtd:String?

)
