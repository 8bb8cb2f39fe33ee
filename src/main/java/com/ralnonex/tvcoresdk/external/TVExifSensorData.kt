package com.ralnonex.tvcoresdk.external

/** One sensor's reading on its three axes. */
data class TVExifSensorData(var x: Float = 0f, var y: Float = 0f, var z: Float = 0f)
