/*
 * A Gson model holding a nullable list of key strings for each fingerprint-scanner vendor.
 */
package com.norlanex.ekyc.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BiometricPassCodeData(
    @SerializedName("startekKey")
    val startekKey: ArrayList<String>?,
    @SerializedName("secugenKey")
    val secugenKey: ArrayList<String>?,
    @SerializedName("morphoKey")
    val morphoKey: ArrayList<String>?,
    @SerializedName("mantraKey")
    val mantraKey: ArrayList<String>?,
    @SerializedName("precisionKey")
    val precisionKey: ArrayList<String>?
)
