/*
 * A ViewGroup with one SurfaceView child. It takes the size its parent gives it and lays the
 * surface out centred, at the largest size that keeps the preview's ratio. Width and height are
 * swapped for portrait. The preview size is fixed at construction.
 */
package com.norlanex.ekyc.camera.faceDetection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * Holds the camera's preview surface and keeps the preview's aspect ratio inside the space it is
 * given (centred).
 */
public class CameraPreview extends ViewGroup {

    private final int previewWidth;
    private final int previewHeight;
    private final SurfaceView surfaceView;

    public CameraPreview(Context context, AttributeSet attrs, int previewWidth, int previewHeight) {
        super(context, attrs);
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        surfaceView = new SurfaceView(context);
        addView(surfaceView);
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceView.getHolder();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Exact specs are taken as given; otherwise the size comes from the suggested minimum,
        // limited by any at-most bound.
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // The preview is portrait, so the camera's width and height swap.
        int childWidth = width;
        // Example: a 1080-wide view with a 1280x720 preview gets a height of 1080*1280/720 = 1920.
        int childHeight = previewWidth == 0 ? height : width * previewWidth / previewHeight;
        // When that is too tall, height fills the view and width shrinks; in a 1080x1600 view the
        // width becomes 1600*720/1280 = 900.
        if (childHeight > height && previewHeight != 0) {
            childHeight = height;
            childWidth = height * previewHeight / previewWidth;
        }
        // The leftover space is split evenly, for example (1080-900)/2 = 90 px on each side in the
        // case above.
        int left = (width - childWidth) / 2;
        int top = (height - childHeight) / 2;
        surfaceView.layout(left, top, left + childWidth, top + childHeight);
    }
}
