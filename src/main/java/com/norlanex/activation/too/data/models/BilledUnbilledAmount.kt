/*
 * Gson model holding billed and unbilled amounts as nullable strings read from the billedAmount
 * and unBilledAmount keys.
 */
package com.norlanex.activation.too.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
data class BilledUnbilledAmount(
    @SerializedName("billedAmount")
    var billedAmount:String?=null,

    @SerializedName("unBilledAmount")
    var unBilledAmount:String?=null
): BaseResponseModel()
