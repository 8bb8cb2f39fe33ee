/*
 * Builds Gson JsonObjects of device facts: the app version, a device and model string, and the API
 * level. getOsInfo adds an OS name looked up by API level in JSON text that the caller supplies.
 * Each call reads the values again and returns a new object.
 */
package com.norlanex.core.utils

import android.os.Build
import com.google.gson.JsonObject
import com.norlanex.core.constant.AppConstants
import org.json.JSONObject

object DeviceInfo {

    @JvmStatic
    fun getBaseInfo(): JsonObject {
        val baseInfo = JsonObject()
        baseInfo.addProperty("appVersion", appVersion)
        baseInfo.addProperty("deviceDetails", deviceDetails)
        baseInfo.addProperty("sdkVersion", sdkVersion)

        return baseInfo
    }

    @JvmStatic
    fun getOsInfo(localJsonFromAsset: String): JsonObject {
        // The JSON is an object keyed by API level as text, e.g. "33"; a missing key gives
        // "UNKNOWN". Malformed JSON throws JSONException.
        val osNameArray = JSONObject(localJsonFromAsset)
        val jsonOs = osNameArray.opt(sdkVersion.toString())
        // A value that is not text, such as a number, is kept as its text. For example, {"33":
        // "Android 13"} on API 33 gives "Android 13".
        val osName = jsonOs?.toString() ?: "UNKNOWN"

        // A fresh base object, so the OS name never appears in results of getBaseInfo.
        val metaInfo = getBaseInfo()
        metaInfo.addProperty("AndroidOsName", osName)
        return metaInfo
    }

    private val appVersion: String
        get() = AppConstants.appVersion

    @JvmStatic
    val sdkVersion: Int
        get() = Build.VERSION.SDK_INT

    /**
     * Build.DEVICE and Build.MODEL joined by a hyphen.
     */
    @JvmStatic
    val deviceDetails: String
        get() = Build.DEVICE + "-" + Build.MODEL
}
