/*
 * Gson model of a reply with error code, error text and a data string; the errorDesc key maps to
 * errorDescription.
 */
package com.norlanex.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GarreViaModel(
    @SerializedName("errorCode") val errorCode: String = "",
    @SerializedName("errorDesc") val errorDescription: String = "",
    @SerializedName("data") var data: String = "",

    ) : BaseResponseModel()
