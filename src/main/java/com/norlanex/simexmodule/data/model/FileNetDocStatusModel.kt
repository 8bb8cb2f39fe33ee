/*
 * Gson response model with an error code and description.
 */
package com.norlanex.simexmodule.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

/**
 * SerializedName maps the JSON key errorDesc to errorDescription, and both default to empty
 * strings.
 */
@Keep
data class FileNetDocStatusModel(
    @SerializedName(value = "errorCode") val errorCode: String = "",
    @SerializedName(value = "errorDesc") val errorDescription: String = ""
) : BaseResponseModel()
