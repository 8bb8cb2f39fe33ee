/*
 * Gson model of an app update notice: an enable flag, message, URL, updateOn number, title and a
 * circle string list, each bound to its JSON key.
 */
package com.norlanex.core.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppUpdate(
    @SerializedName("isEnable")
    var isEnable: Boolean,
    @SerializedName("msg")
    var msg: String,
    @SerializedName("url")
    var url: String,
    @SerializedName("updateOn")
    var updateOn: Long,
    @SerializedName("title")
    var title: String,
    @SerializedName("circle")
    var circle: ArrayList<String>
)
