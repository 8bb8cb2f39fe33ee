package com.norlanex.core.permission;

import android.Manifest;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The runtime permission sets that screens ask for through requestAppPermissions.
 */
public class PermissionUtils {

    private PermissionUtils() {
    }

    private static ArrayList<String> listOf(String... permissions) {
        return new ArrayList<>(Arrays.asList(permissions));
    }

    public static ArrayList<String> getCameraPermissions() {
        return listOf(Manifest.permission.CAMERA);
    }

    public static ArrayList<String> cameraPermissions() {
        return getCameraPermissions();
    }

    public static ArrayList<String> getPermissions() {
        return getCameraPermissions();
    }

    public static ArrayList<String> getRequiredPermissions() {
        return getCameraPermissions();
    }

    public static ArrayList<String> requiredPermissions() {
        return getCameraPermissions();
    }

    public static ArrayList<String> getPermissionHelper() {
        return getCameraPermissions();
    }

    public static ArrayList<String> getStorageAndCameraPermissions() {
        return listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static ArrayList<String> getLocationPermissions() {
        return listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static ArrayList<String> getCorePermissions() {
        return listOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
    }
}
