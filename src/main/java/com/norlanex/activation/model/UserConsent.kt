/*
 * Gson-mapped request carrying a number's consent value with its brand and channel.
 */
package com.norlanex.activation.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserConsent(

    @SerializedName("msisdn")
    var msisdn: String,

    @SerializedName("UserConsent")
    var consent: String,

    @SerializedName("brand")
    var brand: String,

    @SerializedName("channel")
    var channel: String

)
