/*
 * Singleton that reports device details through IDeviceInfo: fixed platform and SDK strings,
 * values from android.os.Build, and a device id kept in memory that stays null until setDeviceId
 * is called.
 */
package com.ralnonex.tvcoresdk.internal

import android.os.Build
import com.ralnonex.apisdk.IDeviceInfo
import java.util.Locale

internal object DeviceInfoProvider : IDeviceInfo {
    private var deviceId: String? = null
    override fun getDeviceId(): String? {
        return deviceId
    }

    override fun getPlatform(): String {
        return "android"
    }

    override fun getSDKVersion(): String {
        return "3.0.1.7"
    }

    override fun getDeviceModel(): String {
        val manufacturer: String = Build.MANUFACTURER
        val model: String = Build.MODEL
        val isModelContainsManufacturer: Boolean = model.lowercase(Locale.getDefault())
            .contains(manufacturer.lowercase(Locale.getDefault()))
        // Avoids repeating the maker: manufacturer "abc" with model "ABC one" gives the model
        // alone, while "abc" with "x1" gives "Abc x1".
        return if (isModelContainsManufacturer) capitalize(model) else capitalize(manufacturer) + " " + model
    }

    override fun getOSVersion(): String {
        return Build.VERSION.RELEASE
    }

    private fun capitalize(value: String): String {
        if (value.isEmpty()) return ""
        val chars: CharArray = value.toCharArray()
        val first: Char = chars[0]
        return if (Character.isUpperCase(first)) {
            value
        } else {
            // Only the first character changes; the rest keeps its case.
            Character.toUpperCase(first).toString() + value.substring(1)
        }
    }

    fun setDeviceId(deviceId: String?) {
        this.deviceId = deviceId
    }
}
