/*
 * Function object that passes the GPS flag to onResult, which ignores it.
 */
package com.norlanex.core.utils

internal object GpsUtilsTurnGPSOnCallback : (Boolean) -> Unit {

    override fun invoke(gpsEnabled: Boolean) = onResult(gpsEnabled)

    fun onResult(gpsEnabled: Boolean) {}
}
