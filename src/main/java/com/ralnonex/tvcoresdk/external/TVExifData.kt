/*
 * Gathers device info, timestamped sensor samples, per-step action durations and alert lists into
 * one Gson-serializable record, with every field starting non-null at an empty default.
 */
package com.ralnonex.tvcoresdk.external

import com.google.gson.annotations.SerializedName

class TVExifData(
    @SerializedName("device_info")
    var exifDeviceInfo: TVExifDeviceInfo = TVExifDeviceInfo(),
    @SerializedName("sensor_data")
    var exifSensorData: MutableList<TVExifMultipleSensorsData> = mutableListOf(),
    @SerializedName("user_action")
    var exifUserAction: TVExifUserAction = TVExifUserAction(),
    @SerializedName("ui_alert")
    var exifAlert: TVExifAlertData = TVExifAlertData()
)
