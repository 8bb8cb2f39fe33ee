/*
 * Stand-in for the camera view of the CameraView library (no served artifact): there is no
 * camera here, so a picture is a plain frame (a grey JPEG of the view's size) handed to the
 * callbacks when takePicture is called.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CustomCameraView extends FrameLayout {

    public abstract static class Callback {
        public void onCameraOpened(CustomCameraView cameraView) {
        }

        public void onCameraClosed(CustomCameraView cameraView) {
        }

        public void onPictureTaken(CustomCameraView cameraView, byte[] data) {
        }
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private int facing;
    private int flash;
    private boolean autoFocus;
    private boolean opened;

    public CustomCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void start() {
        opened = true;
        for (Callback c : callbacks) c.onCameraOpened(this);
    }

    public void stop() {
        opened = false;
        for (Callback c : callbacks) c.onCameraClosed(this);
    }

    /**
     * No camera is read: the picture is a grey JPEG, at least 64 by 64 pixels, unaffected by
     * facing, flash or auto-focus; before start() or after stop() no callback runs.
     */
    public void takePicture() {
        if (!opened) return;
        Bitmap frame = Bitmap.createBitmap(Math.max(getWidth(), 64), Math.max(getHeight(), 64), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        for (Callback c : callbacks) c.onPictureTaken(this, out.toByteArray());
    }
}
