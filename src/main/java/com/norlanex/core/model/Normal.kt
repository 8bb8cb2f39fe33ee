/*
 * Gson-mapped settings block holding an enable flag, a list of circle strings, and a message with
 * its title.
 */
package com.norlanex.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Normal(
    @SerializedName("isEnable") var isEnable: Boolean,
    @SerializedName("circle") var circle: ArrayList<String>,
    @SerializedName("msg") var msg: String,
    @SerializedName("title") var title: String
)
