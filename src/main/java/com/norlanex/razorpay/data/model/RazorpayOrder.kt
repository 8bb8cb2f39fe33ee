/*
 * Order-status reply parsed by Gson from the orderStatusCheck response; @SerializedName ties each
 * field to its JSON key, and each is nullable.
 */
package com.norlanex.razorpay.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
data class RazorpayOrder(
    @SerializedName("id")
    val id : String?,

    @SerializedName("status")
    val status : String?,

    @SerializedName("attempts")
    val attempts : String?
) : BaseResponseModel()
