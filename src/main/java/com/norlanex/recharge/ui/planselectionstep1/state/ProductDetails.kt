package com.norlanex.recharge.ui.planselectionstep1.state

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One international roaming pack of a destination.
 */
@Keep
data class ProductDetails(
    @SerializedName("readMore")
    var readMore: String? = null,
    @SerializedName("oneLineBenefit")
    var oneLineBenefit: String? = null,
    @SerializedName("priceInr")
    var priceInr: String? = null,
    @SerializedName("validity")
    var validity: String? = null
)
