/*
 * Shows one liveness step as a row with an icon and an image. setMode switches the row between
 * inactive, active and finished looks. setBitmap shows the step image with a grow-in animation.
 * setIcon, setBitmap and setMode all use the two image views that the Context-only constructor
 * finds after inflating the layout.
 */
package com.ralnonex.tvsdk.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnonex.tvsdk.R;

/**
 * Demonstrate liveness settings' gesture
 */
public class LivenessStepView extends RelativeLayout {
    ImageView iconView;
    ImageView livenessView;

    public LivenessStepView(Context context) {
        super(context);
        RelativeLayout.inflate(getContext(), R.layout.liveness_gesture_step_view, this);
        iconView = (ImageView) findViewById(R.id.icon_view);
        livenessView = (ImageView) findViewById(R.id.iv_liveness);
    }

    public LivenessStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivenessStepView(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
    }

    void setBitmap(Bitmap bitmap) {
        livenessView.setImageBitmap(bitmap);
        // The image grows from zero to full size in both axes around its center (pivot 0.5
        // relative to itself) over 300 ms. fillAfter keeps the full-size end state once the
        // animation stops.
        ScaleAnimation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        anim.setDuration(300);
        anim.setFillAfter(true);
        livenessView.startAnimation(anim);
    }

    void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    /**
     * ACTIVE shows the icon fully opaque and INACTIVE at half opacity, and both clear the
     * background. A row moved out of FINISH therefore loses its white border. FINISH hides the
     * icon entirely and draws the border instead.
     */
    void setMode(Mode mode) {
        switch (mode) {
            case ACTIVE:
                iconView.setAlpha(1);
                setBackground(null);
                break;
            case INACTIVE:
                iconView.setAlpha(.5f);
                setBackground(null);
                break;
            case FINISH:
                iconView.setAlpha(0f);
                setBackground(getResources().getDrawable(R.drawable.white_border));
                break;
        }
    }

    enum Mode {
        INACTIVE, ACTIVE, FINISH
    }
}
