/*
 * Holds an alert code with start and end times under snake_case JSON keys; both times default to
 * 0.
 */
package com.ralnonex.tvcoresdk.external

import com.google.gson.annotations.SerializedName

class TVExifAlert(
    @SerializedName("alert_code")
    var code: String,
    @SerializedName("start_time")
    var startTime: Long = 0L,
    @SerializedName("end_time")
    var endTime: Long = 0L)
