/*
 * Holds a parsed rewards reply: the retailer number, a block of cumulative totals and a list of
 * scratch-card entries, any of which may be null.
 */
package com.norlanex.smartret.model.rewards

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

/**
 * All fields default to null, so a key absent from the reply leaves its field null.
 */
@Keep
data class MyRewardResponse(

    @SerializedName("retailerMisdn")
    val retailerMisdn: String? = null,

    @SerializedName("cumulativeData")
    val cumulativeData: RewardCumulativeData? = null,

    @SerializedName("details")
    val details: List<RewardScratchCardDetail?>? = null
) : BaseResponseModel()
