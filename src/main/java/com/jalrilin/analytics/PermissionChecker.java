/*
 * Checks a runtime permission through AndroidX ContextCompat, and requirePermission turns a
 * missing grant into AnalyticsPermissionsNotSatisfied naming the permission.
 */
package com.jalrilin.analytics;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jalrilin.analytics.exception.AnalyticsPermissionsNotSatisfied;

class PermissionChecker {

    public static void requirePermission(Context context, String permission) throws AnalyticsPermissionsNotSatisfied {
        if (!hasPermission(context, permission)) {
            throw new AnalyticsPermissionsNotSatisfied("Permission required: " + permission);
        }
    }

    static boolean hasPermission(Context context, String permission) {
        boolean result = false;
        // Any Throwable, such as a missing AndroidX class, counts as not granted.
        try {
            int permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(context,
                    permission);

            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
               result = true;
            }
        }catch (Throwable ignored){

        }

        return result;
    }
}
