/*
 * Obtains one location fix and publishes it as LocationData through locationLiveData, which
 * callers observe via getLocationLiveData after calling initLocationApi. When Play services are
 * available it connects a GoogleApiClient, and onConnected then requests a single high-accuracy
 * fused update. A 6-second timeout is kept on the shared handler, and GpsLocationTracker serves as
 * the fallback for a timeout, a connection failure, a suspension or missing Play services.
 * stopLocationUpdates both ends the fused request and cancels that timeout, so whichever path
 * finishes first stops the other.
 */
package com.norlanex.core.utils

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.norlanex.core.model.LocationData
import com.norlanex.core.model.SmartUser
import org.apache.log4j.Logger

class LocationTracker(private val context: Context) : LocationCallback(),
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private val logger = Logger.getLogger(LocationTracker::class.java)
    /**
     * Assigned only in initLocationApi when Play services are available; the connection callbacks
     * and stopLocationUpdates rely on that branch having run.
     */
    private lateinit var apiClient: GoogleApiClient
    /**
     * Set in onConnected, so onConnectionSuspended and stopLocationUpdates assume a connection was
     * made first.
     */
    private lateinit var fusedLocationProvider: FusedLocationProviderClient
    private var lastLocation: Location? = null
    private val locationLiveData = ApiResponseLiveData<LocationData>()
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this tracker and
     * carries only the fallback timeout.
     */
    private val handler = Handler()

    /**
     * Every fix posted here carries the status "1000"; the mock flag is checked only when
     * SmartUser enables mock detection and is false otherwise.
     */
    private fun handleLocation(location: Location) {
        val locData =
            if (SmartUser.getInstance().isMockDetectionEnabled) {
                LocationData(
                    location.latitude,
                    location.longitude,
                    "1000",
                    CommonUtils.isMockLocation(location, context)
                )
            } else {
                LocationData(location.latitude, location.longitude, "1000", false)
            }
        locationLiveData.postValue(locData)
    }

    private fun startLocationUpdates() {
        logger.info("#:: startLocationUpdates")
        val request = LocationRequest.create()
        request.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        // One update ends the request after the first fix; the 2000 ms interval only paces
        // attempts until then.
        request.numUpdates = 1
        request.interval = 2000
        val fineLoc = ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION)
        val coarseLoc = ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION)
        // Without either permission no request is made and no timeout is scheduled, so nothing is
        // posted and the client is disconnected.
        if (fineLoc == PackageManager.PERMISSION_GRANTED || coarseLoc == PackageManager.PERMISSION_GRANTED) {
            // Looper.myLooper() delivers onLocationResult on the looper of the thread running
            // onConnected.
            fusedLocationProvider.requestLocationUpdates(request, this, Looper.myLooper())
            //if no callback in 6sec, stop location updates and try the GPS tracker
            handler.postDelayed({
                stopLocationUpdates()
                tryGspTracker()
            }, 6000)
        } else {
            stopLocationUpdates()
        }
    }

    private fun stopLocationUpdates() {
        logger.info("#:: stopUpdateLocation")
        // A second call after disconnect skips this block and only clears the handler, so calling
        // it twice is harmless.
        if (apiClient.isConnected) {
            fusedLocationProvider.removeLocationUpdates(this)
            apiClient.disconnect()
            logger.info("#:: stopUpdateLocation done")
        }
        // Clearing all callbacks cancels the pending 6-second timeout, so a fix arriving at 3 s
        // prevents the GPS fallback.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Synchronous one-shot read; with location disabled only a log line is written and no value is
     * posted.
     */
    private fun tryGspTracker() {
        // google service unavailable or failed, then try gps
        logger.info("#::tryWithGSPTracker")
        val gspTracker = GpsLocationTracker(context)
        if (gspTracker.isLocationEnabled()) {
            logger.info("#::Can get Location Yes")
            val location: Location? =
                gspTracker.updateLocation()
            // A coordinate of exactly 0.0 on either axis is treated as no fix, so the failure
            // status "1003" with zero coordinates is posted.
            if (location != null && location.longitude != 0.0 && location.latitude != 0.0) {
                logger.info("#:: GSPTracker Loc " + location.latitude + "::" + location.longitude + "::" + location.accuracy)
                handleLocation(location)
            } else {
                logger.info("#::Failed to get Location")
                locationLiveData.postValue(LocationData(0.0, 0.0, "1003"))
            }
        } else {
            logger.info("#::Can get Location No")
        }
    }

    /**
     * Entry point; results always arrive later through the live data, either from the connection
     * callbacks or from the GPS fallback.
     */
    fun initLocationApi() {
        if (isPlayServicesAvailable()) {
            logger.info("#:: initLocationApi Play service available")
            apiClient = GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build()
            logger.info("#:: initLocationApi start connecting to api client")
            apiClient.connect()
        } else {
            tryGspTracker()
        }
    }

    override fun onConnected(connectionHint: Bundle?) {
        logger.info("#:: onConnected")
        fusedLocationProvider = LocationServices.getFusedLocationProviderClient(context)
        startLocationUpdates()
    }

    override fun onConnectionFailed(result: ConnectionResult) {
        logger.info("#:: onConnectionFailed")
        tryGspTracker()
    }

    override fun onConnectionSuspended(cause: Int) {
        logger.info("#:: onConnectionSuspended")
        // Suspension drops the pending request and goes straight to the GPS fallback, as a failed
        // connection does.
        fusedLocationProvider.removeLocationUpdates(this)
        apiClient.disconnect()
        handler.removeCallbacksAndMessages(null)
        tryGspTracker()
    }

    /**
     * A result without lastLocation is ignored, so the pending timeout still fires and runs the
     * GPS fallback.
     */
    override fun onLocationResult(locationResult: LocationResult) {
        val location = locationResult.lastLocation
        if (location != null) {
            lastLocation = location
            logger.info("#:: onLocationResult " + location.latitude + "::" + location.longitude + "::" + location.accuracy)
            handleLocation(location)
            stopLocationUpdates()
        }
    }

    /**
     * Only SUCCESS counts; any other status, such as a required update, sends initLocationApi
     * straight to the GPS fallback.
     */
    private fun isPlayServicesAvailable(): Boolean {
        return GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    fun getLocationLiveData(): ApiResponseLiveData<LocationData> = locationLiveData
}
