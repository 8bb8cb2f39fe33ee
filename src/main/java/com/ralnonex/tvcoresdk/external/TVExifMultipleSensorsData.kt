/*
 * Bundles one timestamp with accelerometer, gyroscope and magnetometer readings; the fields have
 * no annotations, so Gson uses their Kotlin names as keys.
 */
package com.ralnonex.tvcoresdk.external

class TVExifMultipleSensorsData(
    var timestamp: Long = 0,
    var accelerometer: TVExifSensorData = TVExifSensorData(), // Measure acceleration
    var gyroscope: TVExifSensorData = TVExifSensorData(), // Measure rotation
    var magnetometer: TVExifSensorData = TVExifSensorData()
) {

    companion object {
        const val SENSOR_INTERVAL_TIME_MS = 100L
    }
}
