/*
 * Holds one android.hardware.Camera at a time for FaceDetectionActivity. Opening first releases
 * any camera already held, then opens the one facing the requested way. It attaches the preview to
 * the given SurfaceHolder and passes each frame to the activity's static onPreviewFrame. The
 * holder callbacks start the preview once the surface exists and stop it when the surface goes
 * away. pauseScanning releases the camera, and endScanning also drops the holder. previewEnabled
 * records whether frames are flowing, so setPreviewEnabled can stop and restart them without
 * releasing the camera.
 */
package com.norlanex.ekyc.camera.faceDetection;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

/**
 * Opens the back or front camera for FaceDetectionActivity, shows its preview on the preview
 * surface and hands every preview frame to FaceDetectionActivity.onPreviewFrame.
 */
public class CameraScanner implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final FaceDetectionActivity activity;
    private final int orientationMode;
    /**
     * Updated on each successful open so that setFlash can skip the front camera.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Null while no camera is held; the other methods check for null before using it.
     */
    private Camera camera;
    private SurfaceHolder holder;
    private boolean previewEnabled;

    public CameraScanner(FaceDetectionActivity activity, int orientationMode) {
        this.activity = activity;
        this.orientationMode = orientationMode;
    }

    public void setCameraFacing(int facing) {
        this.cameraFacing = facing;
    }

    /** The display's turn in degrees (0, 90, 180 or 270), added to the sensor's angle. */
    public int getRotationalOffset() {
        // The default display's rotation decides the offset; ROTATION_0 and any other value give
        // 0.
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    public boolean resumeScanning(SurfaceHolder surfaceHolder) {
        return open(Camera.CameraInfo.CAMERA_FACING_BACK, surfaceHolder);
    }

    public boolean resumeFrontScanning(SurfaceHolder surfaceHolder) {
        return open(Camera.CameraInfo.CAMERA_FACING_FRONT, surfaceHolder);
    }

    private boolean open(int facing, SurfaceHolder surfaceHolder) {
        // Releasing first means a second open never leaves the earlier camera held.
        pauseScanning();
        // A negative id from CameraUtils.findCamera is treated as no camera facing that way, and
        // nothing is opened.
        int id = CameraUtils.findCamera(facing);
        if (id < 0) {
            return false;
        }
        try {
            // Camera.open throws RuntimeException when the camera is busy or unavailable, and that
            // is reported as false.
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            camera = null;
            return false;
        }
        cameraFacing = facing;
        // The front preview turns 270 degrees and the back 90, the portrait angles used here.
        camera.setDisplayOrientation(facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
        holder = surfaceHolder;
        // If the surface is not ready yet, the callback starts the preview once it is created.
        holder.addCallback(this);
        // A surface that already exists would not report surfaceCreated to a newly added callback,
        // so the preview is started here.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            startPreview();
        }
        // Frames are delivered whether or not the surface is shown yet.
        camera.setPreviewCallback(this);
        previewEnabled = true;
        return true;
    }

    private void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            // If the surface cannot be attached, the preview does not start, but the camera stays
            // open.
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            return;
        }
        camera.startPreview();
    }

    public void pauseScanning() {
        if (holder != null) {
            // Removing the callback first stops surface events from reaching a released camera.
            holder.removeCallback(this);
        }
        if (camera != null) {
            // Frame delivery stops before release, so no frame arrives after the camera is gone.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        previewEnabled = false;
    }

    public void endScanning() {
        pauseScanning();
        // After this, startPreview has no holder until a resume call supplies a new one.
        holder = null;
    }

    public void setPreviewEnabled(boolean enabled) {
        // Nothing happens without a camera or when the state already matches, so repeated calls
        // change nothing.
        if (camera == null || enabled == previewEnabled) {
            return;
        }
        if (enabled) {
            camera.setPreviewCallback(this);
            camera.startPreview();
        } else {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
        previewEnabled = enabled;
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    public void setFlash(boolean on) {
        // The torch is set only on a camera that is not front-facing.
        if (camera == null || cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Torch mode keeps the light on steadily during the preview, rather than flashing only at
        // capture.
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        // Null frames are dropped.
        if (data != null) {
            FaceDetectionActivity.onPreviewFrame(data, frameCamera);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Runs when the surface appears after open, and again each time it is recreated while the
        // callback stays registered.
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only the preview stops here; the camera stays open, and surfaceCreated restarts the
        // preview.
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
