/*
 * Gson model of an eSIM reply adding nullable ICCID, IMSI and profile type strings to
 * BaseResponseModel.
 */
package com.norlanex.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ESIMResponse(
    @SerializedName("ICCID") val iccid: String? = "",
    @SerializedName("IMSI") val imsi: String? = "",
    @SerializedName("ProfileType") val profileType: String? = "",
) : BaseResponseModel()
