package com.norlanex.smartret.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.norlanex.core.prefs.PreferenceStore;
import com.norlanex.core.utils.CommonUtils;

/**
 * Device helpers of the retailer screens: the device id, the location kept in the settings
 * ("latitude", "longitude") and time windows.
 */
public class SmartUtils {

    public static String getDeviceId(Context context) {
        return CommonUtils.getImei(context);
    }

    /** Location permission granted and a location provider on. */
    public static boolean checkLocationAccess(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** Keeps the device's last known location in the settings, when there is one. */
    public static void updateLocation(Activity activity, PreferenceStore prefs) {
        if (activity == null || !checkLocationAccess(activity)) {
            return;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        } catch (SecurityException e) {
            return;
        }
        if (location != null) {
            prefs.putString("latitude", String.valueOf(location.getLatitude()));
            prefs.putString("longitude", String.valueOf(location.getLongitude()));
        }
    }

    /** Whether the given amount of "min", "hour" or "sec" has passed since the time (ms). */
    public static boolean isTimeElapsed(long since, int amount, String unit) {
        long unitMillis = "hour".equals(unit) ? 3600000L : "sec".equals(unit) ? 1000L : 60000L;
        return System.currentTimeMillis() - since >= amount * unitMillis;
    }
}
