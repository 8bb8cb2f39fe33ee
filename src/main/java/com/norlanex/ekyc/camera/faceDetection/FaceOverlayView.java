package com.norlanex.ekyc.camera.faceDetection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * Receives every preview frame from FaceDetectionActivity and looks for faces in it. One face
 * seen in REQUIRED_FRAMES frames in a row takes the picture: the frame is saved to the capture
 * path and the activity moves on to cropping. More than one face raises the multiple-faces alert.
 */
public class FaceOverlayView extends View {

    /** Frames in a row with exactly one face so far; FaceDetectionActivity resets it to 0. */
    public static int faceFrameCount = 0;

    static final int REQUIRED_FRAMES = 3;
    private static final int MAX_FACES = 5;

    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private FaceDetector.Face[] faces = new FaceDetector.Face[0];
    private int faceCount;

    public FaceOverlayView(Context context) {
        super(context);
        facePaint.setStyle(Paint.Style.STROKE);
        facePaint.setStrokeWidth(4f);
        facePaint.setColor(Color.GREEN);
    }

    public void setBitmap(Bitmap frame) {
        this.bitmap = frame;
        if (faceFrameCount >= REQUIRED_FRAMES) {
            // The picture is already taken; frames are ignored until the counter is reset.
            return;
        }
        // FaceDetector needs an RGB_565 bitmap of even width.
        int width = frame.getWidth() - (frame.getWidth() % 2);
        Bitmap rgb = Bitmap.createBitmap(width, frame.getHeight(), Bitmap.Config.RGB_565);
        new Canvas(rgb).drawBitmap(frame, 0, 0, null);
        faces = new FaceDetector.Face[MAX_FACES];
        faceCount = new FaceDetector(width, frame.getHeight(), MAX_FACES).findFaces(rgb, faces);

        FaceDetectionActivity activity = getContext() instanceof FaceDetectionActivity ? (FaceDetectionActivity) getContext() : null;
        if (faceCount > 1) {
            faceFrameCount = 0;
            if (activity != null) {
                activity.showMultipleFacesAlert();
            }
        } else if (faceCount == 1) {
            faceFrameCount++;
            if (activity != null) {
                activity.setCountdown(REQUIRED_FRAMES - faceFrameCount);
            }
            if (faceFrameCount == REQUIRED_FRAMES) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                FaceDetectionActivity.saveImage(out.toByteArray());
                if (activity != null) {
                    activity.cancelAndCrop();
                }
            }
        } else {
            faceFrameCount = 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
        PointF mid = new PointF();
        for (int i = 0; i < faceCount; i++) {
            if (faces[i] == null) {
                continue;
            }
            faces[i].getMidPoint(mid);
            float r = faces[i].eyesDistance() * 1.5f;
            canvas.drawRect(mid.x - r, mid.y - r, mid.x + r, mid.y + r, facePaint);
        }
    }
}
