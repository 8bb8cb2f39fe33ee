package com.ralnonex.tvcoresdk.external

import com.google.gson.annotations.SerializedName

/**
 * Each list stays null until alerts exist for that step; Gson skips null fields by default.
 */
class TVExifAlertData(
    @SerializedName("front_id")
    var frontIdAlerts: List<TVExifAlert>? = null,
    @SerializedName("back_id")
    var backIdAlerts: List<TVExifAlert>? = null,
    @SerializedName("qr_id")
    var qrIdAlerts: List<TVExifAlert>? = null,
    @SerializedName("selfie")
    var selfieAlerts: List<TVExifAlert>? = null
)
