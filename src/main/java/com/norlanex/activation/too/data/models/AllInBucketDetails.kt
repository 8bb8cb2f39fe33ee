/*
 * Gson model for an all-in bucket: each field binds to the JSON key in its @SerializedName. Every
 * field has a default, so absent keys leave null or false. @Keep keeps the class through code
 * shrinking.
 */
package com.norlanex.activation.too.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
data class AllInBucketDetails(
    @SerializedName("expiryDate")
    var expiryDate: String?=null,

    @SerializedName("isOGValidityExpired")
    var isOGValidityExpired: String?=null,

    @SerializedName("balanceValue")
    var balanceValue: String? = null,

    @SerializedName("textColor")
    var textColor: String?=null,

    @SerializedName("isBold")
    var isBold:Boolean = false,

    @SerializedName("popupMsg")
    var popupMsg: String?=null,

    @SerializedName("incomingValidity")
    var incomingValidity: String? = null
):BaseResponseModel()
