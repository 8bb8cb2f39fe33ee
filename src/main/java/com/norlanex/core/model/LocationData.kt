/*
 * Location holder with latitude, longitude, a status string and a mock flag defaulting to false.
 */
package com.norlanex.core.model

import androidx.annotation.Keep

@Keep
data class LocationData(var lat: Double, var long: Double, var status: String, var isMock: Boolean = false)
