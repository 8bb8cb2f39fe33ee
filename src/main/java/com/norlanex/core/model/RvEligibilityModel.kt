/*
 * Eligibility response that extends BaseResponseModel; JSON keys errorDesc and cafNo fill
 * errorDescription and cafNumber, and any absent key leaves its field null.
 */
package com.norlanex.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RvEligibilityModel(
    @SerializedName("errorCode") val errorCode: String? = null,
    @SerializedName("errorDesc") val errorDescription: String? = null,
    @SerializedName("rvAllow") var rvAllow: String? = null,
    @SerializedName("cafNo") val cafNumber: String? = null,
) : BaseResponseModel()
