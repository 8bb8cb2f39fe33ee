/*
 * A report reply whose rows come from the JSON key list, which may be null. It extends
 * BaseResponseModel.
 */
package com.norlanex.rv.ui.myreverification.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.norlanex.core.model.BaseResponseModel

@Keep
data class ReportRVResponse(
        @SerializedName("list")
        var list: ArrayList<ReportRVData>?
):BaseResponseModel()
