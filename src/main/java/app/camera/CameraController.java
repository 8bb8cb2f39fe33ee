/*
 * Contract for a camera back end: open, close, release and preview lifecycle calls, capture, focus
 * and camera switching, flash, torch, white balance and zoom controls, plus getters for camera id,
 * timestamp, exposure and context.
 */
package app.camera;

import android.content.Context;

public interface CameraController {
    String getFlashMode(int mFacing);

    int getCameraId();

    long getTimestamp();

    void setFlashMode(String flashMode);

    void setOutputPath(String outputPath);

    boolean isFlashAvailable();

    void setTorch(boolean needsTorch);

    void open();

    void close();

    void release();

    void WhiteBalance();

    void switchCamera();

    void focus();

    void capture();

    void resetZoom();

    Context getContext();

    float getMinZoom();

    float getMaxZoom();

    float getZoom();

    float getExposure();

    void startPreview();
}
