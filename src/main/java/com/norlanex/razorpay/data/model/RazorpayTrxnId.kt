/*
 * Holds the appTrxId parsed from the createOrder response, defaulting to an empty string.
 */
package com.norlanex.razorpay.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
data class RazorpayTrxnId(
    @SerializedName("appTrxId")
    val appTrxId: String? = ""
) : BaseResponseModel()
