/*
 * Makes sure the GPS provider is on before the caller continues. If the provider is off, it asks
 * the Play services settings client whether a high-accuracy location request can be met. When the
 * problem is resolvable, it launches the system dialog so the user can turn location on. The
 * caller's callback gets true when the provider is already on or the settings check succeeds, and
 * no failure path calls it. The dialog result reaches the activity's onActivityResult under
 * REQUEST_GPS_ENABLE. Both task listeners are scoped to the activity.
 */
package com.norlanex.core.utils

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.location.LocationManager
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient

class GpsEnabler(private val activity: Activity) {

    private val settingsClient: SettingsClient = LocationServices.getSettingsClient(activity)
    private val locationManager: LocationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * One request object per instance; it is reconfigured in place each time the provider is found
     * off.
     */
    private val locationRequest: LocationRequest = LocationRequest.create()

    fun checkGpsEnabled(onGpsListener: (Boolean)->Unit) {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            onGpsListener(true)
        } else {
            locationRequest.apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                interval = 10000
                fastestInterval = 2000
            }

            val locationSettingsRequest = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .apply { setAlwaysShow(true) }
                .build()

            settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(activity) { response: LocationSettingsResponse -> notifyGpsEnabled(onGpsListener, response) }
                .addOnFailureListener(activity) { exception: Exception -> resolveSettingsFailure(this, exception) }
        }
    }

    companion object {
        /**
         * Request code the activity receives with the result of the resolution dialog.
         */
        private const val REQUEST_GPS_ENABLE = 291

        private fun notifyGpsEnabled(onGpsListener: (Boolean)->Unit, locationSettingsResponse: LocationSettingsResponse) {
            // handle that gps is on state
            onGpsListener(true)
        }

        /**
         * Only RESOLUTION_REQUIRED leads to an action; every other status code ends silently, and
         * the caller's callback is not invoked.
         */
        private fun resolveSettingsFailure(gps: GpsEnabler, exception: Exception) {
            when ((exception as ApiException).statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                    try {
                        val resolvableApiException = exception as ResolvableApiException
                        // Starts the system dialog; if sending its intent fails, the exception is
                        // swallowed and nothing else happens.
                        resolvableApiException.startResolutionForResult(gps.activity, REQUEST_GPS_ENABLE)
                    } catch (sendIntentException: IntentSender.SendIntentException) {
                    } catch (classCastException: ClassCastException) {
                    }
                }
            }
        }
    }
}
