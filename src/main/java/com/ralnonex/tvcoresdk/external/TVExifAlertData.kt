/*
 * Groups alert lists by capture step; each list is nullable and is serialized by Gson under the
 * snake_case key in its annotation.
 */
package com.ralnonex.tvcoresdk.external

import com.google.gson.annotations.SerializedName

class TVExifAlertData(
    @SerializedName("front_id")
    var frontIdAlerts: MutableList<TVExifAlert>? = null,
    @SerializedName("back_id")
    var backIdAlerts: MutableList<TVExifAlert>? = null,
    @SerializedName("qr_id")
    var qrIdAlerts: MutableList<TVExifAlert>? = null,
    @SerializedName("selfie")
    var selfieAlerts: MutableList<TVExifAlert>? = null
)
