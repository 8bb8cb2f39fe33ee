/*
 * Gson-mapped response body extending BaseResponseModel: a list of CategoryDtl entries plus circle
 * id, error code, error description and request id, each read from the JSON key named in its
 * SerializedName annotation; categoryDtl is a var, so the list may be replaced after parsing.
 */
package com.norlanex.activation.ui.common.mobileconnection.choiceNumber

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
data class Category(
        @SerializedName("categoryDtl")
        @Keep
        @Expose
        var categoryDtl: ArrayList<CategoryDtl>,
        @SerializedName("circleId")
        @Expose
        val circleId: String,
        @SerializedName("errorCode")
        @Expose
        val errorCode: String,
        @SerializedName("errorDesc")
        @Expose
        val errorDesc: String,
        @SerializedName("requestID")
        @Expose
        val requestID: String
): BaseResponseModel()
