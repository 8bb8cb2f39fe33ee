/*
 * Each setter stores its value and calls invalidate, so onDraw repaints with the new colour, text
 * or corner-glyph setting; the front-camera flag is fixed once at construction. Every position is
 * worked out from the view's current width and height inside onDraw, so nothing has to be
 * recomputed when the view is resized.
 */
package com.norlanex.ekyc.camera.faceDetection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the oval the face has to fit in, over the camera preview, with the scan instructions
 * under it.
 */
public class ScanGuideView extends View {

    private final boolean hasFrontCamera;
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hideLogo;
    private boolean showingResult;
    /**
     * Starts empty so onDraw skips the instruction text until setScanInstructions gives it a
     * value.
     */
    private String scanInstructions = "";

    public ScanGuideView(Context context, AttributeSet attrs, boolean hasFrontCamera) {
        super(context, attrs);
        this.hasFrontCamera = hasFrontCamera;
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(6f);
        guidePaint.setColor(Color.GREEN);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(40f);
    }

    public void setGuideColor(int color) {
        guidePaint.setColor(color);
        invalidate();
    }

    public void setHideLogo(boolean hideLogo) {
        this.hideLogo = hideLogo;
        invalidate();
    }

    public void setScanInstructions(String scanInstructions) {
        this.scanInstructions = scanInstructions;
        invalidate();
    }

    /** True while a captured frame is shown instead of the live preview. */
    public boolean isShowingResult() {
        return showingResult;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // The oval spans 60% of the width and half the height: on a 1000x2000 view it runs from
        // (200, 300) to (800, 1300).
        RectF oval = new RectF(width * 0.2f, height * 0.15f, width * 0.8f, height * 0.65f);
        canvas.drawOval(oval, guidePaint);
        if (scanInstructions != null && !scanInstructions.isEmpty()) {
            // x is the text's centre because textPaint aligns CENTER, and the baseline sits 60 px
            // below the oval; a null or empty string draws nothing.
            canvas.drawText(scanInstructions, width / 2, oval.bottom + 60f, textPaint);
        }
        // The corner glyph is drawn only when a front camera exists and the logo is not hidden.
        if (!hideLogo && hasFrontCamera) {
            canvas.drawText("\u21C4", width - 60f, 60f, textPaint);
        }
    }
}
