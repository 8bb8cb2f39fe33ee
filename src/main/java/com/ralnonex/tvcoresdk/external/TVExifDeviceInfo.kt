/*
 * Describes the capturing device for Gson output; every string defaults to empty except os, which
 * has no annotation and so is serialized under its own field name.
 */
package com.ralnonex.tvcoresdk.external

import com.google.gson.annotations.SerializedName

class TVExifDeviceInfo(
    @SerializedName("device_id")
    var deviceId: String = "",
    @SerializedName("device_model")
    var deviceModel: String = "",
    var os: String = "Android",
    @SerializedName("os_version")
    var osVersion: String = "",
    @SerializedName("sdk_version")
    var sdkVersion: String = "",
    @SerializedName("ip_address")
    var ipAddress: String = ""
)
