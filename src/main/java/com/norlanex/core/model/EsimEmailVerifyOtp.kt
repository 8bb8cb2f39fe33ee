/*
 * Gson model of an email OTP verify reply whose attempt string defaults to "1".
 */
package com.norlanex.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EsimEmailVerifyOtp(
    @SerializedName("attempt") val attempt: String? = "1"
) : BaseResponseModel()
