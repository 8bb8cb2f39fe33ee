/*
 * Gson model of an email OTP send reply with nullable uuid and otp strings.
 */
package com.norlanex.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EsimEmailSendOtp(
    @SerializedName("uuid") val uuid: String? = "",
    @SerializedName("otp") val otp: String? = "") : BaseResponseModel()
