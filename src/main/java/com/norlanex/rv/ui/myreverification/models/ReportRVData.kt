/*
 * One report row parsed by Gson, with each field read from the JSON key of the same name. @Keep
 * stops shrinking from removing or renaming it.
 */
package com.norlanex.rv.ui.myreverification.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ReportRVData(
        @SerializedName("rvMsisdn")
        var rvMsisdn: String,
        @SerializedName("rvStatus")
        var rvStatus: String,
        @SerializedName("rejectionReason")
        var rejectionReason: String,
        @SerializedName("requestDate")
        var requestDate: String
)
