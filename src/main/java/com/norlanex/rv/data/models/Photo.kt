/*
 * Gson maps the three JSON fields custImage, poiType and poiNumber onto this response model, and
 * each field stays null when its key is absent.
 */
package com.norlanex.rv.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
data class Photo(
    @SerializedName("custImage")
    var custImage: String? = null,
    @SerializedName("poiType")
    var poiType: String? = null,
    @SerializedName("poiNumber")
    var poiNumber: String? = null
) : BaseResponseModel()
