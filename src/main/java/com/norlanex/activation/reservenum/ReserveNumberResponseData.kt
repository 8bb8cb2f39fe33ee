/*
 * Response body for a number reservation, carrying errorCode and errorDesc on top of
 * BaseResponseModel.
 */
package com.norlanex.activation.reservenum

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
data class ReserveNumberResponseData (
        @Expose
        @SerializedName("errorCode") val errorCode: String,
        @Expose
        @SerializedName("errorDesc") val errorDesc: String
) : BaseResponseModel() {

}
