/*
 * Reads the device position from the GPS and network location providers and keeps the chosen fix
 * in lastLocation. The constructor runs updateLocation at once, so the getters have a value as
 * soon as the object exists. Each updateLocation call refreshes the provider flags and asks every
 * enabled provider for a single update. It then reads each provider's last known fix and prefers
 * GPS over network. A location stored in CleverTap replaces that choice when both of its
 * coordinates are positive. The listener methods are empty, so the position only ever comes from
 * these last-known reads, and the mock check and distance helper work on the same stored fix.
 */
package com.norlanex.core.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import com.clevertap.android.sdk.CleverTapAPI;
import com.norlanex.core.model.SmartUser;

public final class GpsLocationTracker implements LocationListener
{
    /**
     * Fetched again from the context on every updateLocation call.
     */
    protected LocationManager locationManager;
    // flag for GPS status
    public boolean gpsEnabled = false;

    // flag for network status
    boolean networkEnabled = false;

    // flag for any location provider being enabled
    boolean locationEnabled = false;

    Location networkLocation;// location
    Location gpsLocation;

    /**
     * Cached coordinates: written from provider fixes in updateLocation and from lastLocation in
     * the getters, and left at 0.0 if no fix was ever found.
     */
    double latitude; // latitude
    double longitude; // longitude

    /**
     * The fix handed out by updateLocation and read by the getters and the mock check; it is null
     * when no provider and no CleverTap location gave one.
     */
    Location lastLocation;// location

    private final Context context;

    public GpsLocationTracker(final Context context)
    {
        this.context = context;
        updateLocation();
    }

    /**
     * Returns lastLocation's latitude when there is one, otherwise the cached value, which is the
     * latest provider fix or 0.0.
     */
    public double getLatitude()
    {
        if (lastLocation != null)
            latitude = lastLocation.getLatitude();

        return latitude;
    }

    /**
     * Missing permissions surface as exceptions inside the try block and are caught, so the
     * selection steps below still run and may return null.
     */
    @SuppressLint("MissingPermission")
    public Location updateLocation()
    {
        try
        {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            locationEnabled = gpsEnabled || networkEnabled;
            if (gpsEnabled || networkEnabled)
            {
                locationEnabled = true;
                // The network fix is read first, so when both providers have fixes the GPS values
                // written afterwards win in latitude and longitude.
                if (networkEnabled)
                {
                    networkLocation = null;
                    // The single-update result goes to this listener's empty onLocationChanged, so
                    // the value actually used is the last known location read next.
                    locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, null);
                    if (locationManager != null)
                    {
                        networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (networkLocation != null)
                        {
                            latitude = networkLocation.getLatitude();
                            longitude = networkLocation.getLongitude();
                        }
                    }
                }
                if (gpsEnabled)
                {
                    gpsLocation = null;
                    if (locationManager != null)
                    {
                        locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, null);
                        gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (gpsLocation != null)
                        {
                            latitude = gpsLocation.getLatitude();
                            longitude = gpsLocation.getLongitude();
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Only printed; whatever fixes were read before the failure are still used below.
            e.printStackTrace();
        }
        // GPS is preferred; with neither fix, lastLocation becomes null.
        if (gpsLocation!=null){
            lastLocation = gpsLocation;
        }
        else
        {
            lastLocation=networkLocation;
        }
        if (context != null)
        {
            // The CleverTap location is used only when both coordinates are above zero: latitude
            // 12.9 with longitude 77.6 replaces the provider fix, while latitude -33.9, or a value
            // of exactly 0, leaves it in place.
            Location location = CleverTapAPI.getDefaultInstance(context).getLocation();
            if (location != null && location.getLatitude() > 0d && location.getLongitude() > 0d)
            {
                lastLocation = location;
            }
        }
        return lastLocation;
    }

    public double getLongitude()
    {
        if (lastLocation != null)
            longitude = lastLocation.getLongitude();

        return longitude;
    }


    /**
     * The check runs only when SmartUser turns mock detection on, and it is given the stored fix,
     * which may be null; otherwise the answer is false.
     */
    public boolean isMockLocation()
    {
        if(SmartUser.getInstance().isMockDetectionEnabled())
        {
            return CommonUtils.isMockLocation(lastLocation,context);
        }
        else return false;
    }

    /**
     * Does nothing without a context; "Settings" opens the system location-source screen and
     * "Cancel" just closes the dialog.
     */
    public void showGpsSettingsDialog()
    {
        if (context != null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("GPS settings");
            builder.setMessage("GPS is not enabled. Do you want to go to settings menu?");
            builder.setPositiveButton("Settings", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    context.startActivity(intent);
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.cancel();
                }
            });

            builder.show();
        }
    }

    /**
     * Reflects the provider state as of the last updateLocation call, not a live reading.
     */
    public boolean isLocationEnabled()
    {
        return locationEnabled;
    }

    /**
     * The providers' callbacks land here and are dropped.
     */
    @Override
    public void onLocationChanged(Location location)
    {

    }

    @Override
    public void onProviderDisabled(String provider)
    {

    }

    @Override
    public void onProviderEnabled(String provider)
    {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle)
    {

    }

    /**
     * Returns the distance in metres from Location.distanceTo, or -1 when either location is null;
     * real distances are never negative, so -1 marks missing input.
     */
    public double distanceBetween(Location fromLocation, Location toLocation)
    {
        if (fromLocation != null && toLocation != null)
            return fromLocation.distanceTo(toLocation);
        else return -1d;
    }
}
