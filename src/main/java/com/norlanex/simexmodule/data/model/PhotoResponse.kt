/*
 * Gson response model with two nullable poi fields and a customer image string.
 */
package com.norlanex.simexmodule.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

/**
 * The custImage key maps to customerImage, and every field is var, so it can be reassigned.
 */
@Keep
data class PhotoResponse(
    @SerializedName("poi_no") var poiNo: String? = null,
    @SerializedName("poi_type") var poiType: String? = null,
    @SerializedName("custImage") var customerImage: String
) : BaseResponseModel()
