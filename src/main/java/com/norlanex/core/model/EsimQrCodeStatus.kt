/*
 * Gson model of an eSIM QR status reply holding one nullable qr string.
 */
package com.norlanex.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EsimQrCodeStatus(
    @SerializedName("qr") val qr: String? = ""
) : BaseResponseModel()
