/*
 * Maps a refer-and-earn payload holding a retailer MSISDN, a customer MSISDN, a circle and a list
 * of app strings. The Expose annotations keep these fields in Gson output even when Gson is
 * configured to exclude unexposed fields.
 */
package com.norlanex.recharge.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class RefereandEarnModel(
        @Expose
        @SerializedName("RET_MSISDN")
        var retMsisdn: String? = null,
        @Expose
        @SerializedName("CUST_MSISDN")
        var custMsisdn: String? = null,
        @Expose
        @SerializedName("CIRCLE")
        var circle: String? = null,
        @Expose
        @SerializedName("APP")
        var appList: List<String>? = null
)
