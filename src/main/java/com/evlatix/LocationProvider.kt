package com.evlatix

import android.location.Location

/**
 * Host of the e-verification screens that reads the device location: the first of the pair is
 * "success" or why it failed, the second the location when it was read.
 */
interface LocationProvider {
    fun getLocation(): Pair<String, Location?>
}
