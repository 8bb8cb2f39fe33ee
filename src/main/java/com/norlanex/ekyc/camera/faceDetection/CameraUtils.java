package com.norlanex.ekyc.camera.faceDetection;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;

/**
 * Camera checks used by FaceDetectionActivity: whether a camera can be used at all, whether a
 * front camera exists, and whether the activity is declared in the manifest.
 */
public final class CameraUtils {

    private static int cameraCount = -1;

    private CameraUtils() {
    }

    /**
     * Counts the cameras once per resume; the count is kept for the availability checks.
     */
    public static void initialize() {
        cameraCount = Camera.getNumberOfCameras();
    }

    /**
     * True when the device has at least one camera. A camera service that cannot be reached
     * throws CameraUnavailableException.
     */
    public static boolean isCameraAvailable() {
        try {
            if (cameraCount < 0) {
                initialize();
            }
            return cameraCount > 0;
        } catch (RuntimeException e) {
            throw new CameraUnavailableException();
        }
    }

    public static boolean hasFrontCamera(Context context) {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    /** Id of the first camera facing the given way, or -1. */
    static int findCamera(int facing) {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns an error text when the activity the intent resolved to is not the expected class
     * (missing manifest entry), or null when the entry is there.
     */
    public static String getManifestError(ResolveInfo resolveInfo, Class<?> activityClass) {
        if (resolveInfo == null || resolveInfo.activityInfo == null) {
            return "Didn't find " + activityClass.getName() + " in the AndroidManifest.xml file.";
        }
        if (!activityClass.getName().equals(resolveInfo.activityInfo.name)) {
            return "The intent resolved to " + resolveInfo.activityInfo.name + ", not " + activityClass.getName() + ".";
        }
        return null;
    }
}
