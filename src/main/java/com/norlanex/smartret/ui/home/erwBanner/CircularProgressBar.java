/*
 * A custom View that draws a progress ring: a track circle, an arc whose sweep is value/100 of a
 * full turn, a second overflow arc for values above 100, a centred percentage and a fixed
 * "Achievement" label. onSizeChanged computes the ring bounds, stroke and text size that onDraw
 * uses. On Honeycomb and later, setValue animates from the current value to the target over 800
 * ms. If a ColorSupplier is set, the arc colour animates alongside the value. Once the value
 * animation ends above 100, setAnotherValue fills in the overflow arc; below Honeycomb, values and
 * colours are applied at once.
 */
package com.norlanex.smartret.ui.home.erwBanner;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.norlanex.smartret.R;

public class CircularProgressBar extends View {

    private static final int DEFAULT_TRACK_COLOR = Color.parseColor("#ACACAC");

    /**
     * Maps a progress value to an ARGB colour; it is called with the target value each time the
     * value changes.
     */
    public interface ColorSupplier {
        int colorForValue(float value);
    }

    /**
     * -1 marks "no value yet"; onDraw then shows "--" in place of a percentage.
     */
    private float value = -1;

    private int textColor;
    private int backgroundColor;
    private int progressColor;
    /**
     * -1 means no supplier colour has been computed yet; animateToValue then starts the colour
     * animation from progressColor.
     */
    private int currentColor=-1;

    private ValueAnimator valueAnimator;
    private ValueAnimator colorAnimator;

    private float strokeWidth;
    private float textSize;

    private RectF oval = new RectF();
    private Rect textBounds = new Rect();
    private ColorSupplier colorSupplier;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * overflowColor stays -1 until setAnotherValue runs; an overflowAngle of 0 gives the overflow
     * arc no sweep.
     */
    private int overflowColor=-1;
    private float overflowAngle=0;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setupColorAnimator(final ColorSupplier supplier) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The start and end colours set here are replaced by setIntValues in each
            // animateToValue call.
            colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), progressColor, supplier.colorForValue(value));
            colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Only stores the colour without invalidating; the redraw comes from the value
                    // animator's per-frame invalidate, which runs alongside it.
                    currentColor = (Integer) animation.getAnimatedValue();
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setupValueAnimator() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Built while value is still -1; the real range is set by setFloatValues in every
            // animateToValue call.
            valueAnimator = ValueAnimator.ofFloat(0, value);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.setDuration(800);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Writing value on each frame and invalidating makes onDraw show every
                    // intermediate value, not just the final one.
                    value = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
    }

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextAlign(Paint.Align.CENTER);
        readAttributes(context, attrs);
        setupValueAnimator();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // With no attributes, for example when built from code, the three colours keep the int
        // default 0, which is fully transparent.
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = null;
        try {
            // The colours are read by position within R.styleable.CircularProgressBar, so they
            // depend on the attribute order declared there.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar);

            textColor = typedArray.getColor(0, Color.GREEN);
            backgroundColor = typedArray.getColor(1, DEFAULT_TRACK_COLOR);
            progressColor = typedArray.getColor(2, 0xff6a8afe);
        } finally {
            if (typedArray != null) {
                // Recycled in finally so the TypedArray is returned even if reading a colour
                // throws.
                typedArray.recycle();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void animateToValue(final float targetValue) {

        // Removing listeners before cancel matters because cancel also fires onAnimationEnd, which
        // would otherwise apply an earlier target's overflow; the per-frame update listener is
        // separate and stays attached.
        valueAnimator.removeAllListeners();
        // Hides any previous overflow arc while the ring animates again.
        overflowAngle = 0;
        if (valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }

        if (colorAnimator != null && colorAnimator.isRunning()) {
            colorAnimator.cancel();
        }

        // Starts from the current, possibly mid-animation, value; if setValue has never run, that
        // is -1, so setValue(50) animates from -1 to 50.
        valueAnimator.setFloatValues(value, targetValue);
        valueAnimator.start();
        if (colorSupplier != null) {
            // Continues from the colour currently shown, or from progressColor on the first call,
            // so a change in mid-animation does not jump.
            int currentColorLocal = this.currentColor == -1 ? progressColor : this.currentColor;
            int targetColor = colorSupplier.colorForValue(targetValue);
            colorAnimator.setIntValues(currentColorLocal, targetColor);
            colorAnimator.start();
        }

        // Drop end listeners of earlier calls so a stale target is not applied
        valueAnimator.removeAllListeners();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Example: a target of 150 animates the main arc to a full ring, and at the end
                // the overflow arc gets (150-100)/100*360 = 180 degrees.
                if(targetValue>100){
                    setAnotherValue(targetValue);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void setAnotherValue(float targetValue) {
           value=targetValue;
            overflowColor =Color.parseColor("#003B82");
           // Each 100 above 100 adds a full turn, so 130 gives 108 degrees; at 200 or more the
           // sweep reaches 360 and draws a full circle.
           overflowAngle=((value-100)/100)*360;
           invalidate();
    }


    public float getValue() {
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the background circle
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(backgroundColor);

        canvas.drawOval(oval, paint);

        // Draw the value arc
        paint.setColor(colorSupplier == null ? progressColor : currentColor);

        // Angle 270 is twelve o'clock and the sweep runs clockwise, so a value of 25 draws a
        // 90-degree quarter from the top; values of 100 or more sweep a full circle.
        canvas.drawArc(oval, 270, value / 100 * 360, false, paint);
        paint.setColor(colorSupplier == null ? overflowColor : overflowColor);
        // Drawn after the main arc, from the same start angle, so it covers the first
        // overflowAngle degrees of it.
        canvas.drawArc(oval, 270, overflowAngle, false, paint);

        // Draw the value text
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);

        // The cast truncates, so 49.9 shows as "49%"; only exactly -1 shows "--".
        String text = value == -1 ? "--" : (int) value + "%";
        paint.getTextBounds(text, 0, text.length(), textBounds);
        int textHeight = textBounds.height();
        // Moving the baseline down by half the measured text height centres the glyphs vertically
        // on the ring's centre.
        canvas.drawText(text, oval.centerX(), oval.centerY()+textHeight/2, paint);

        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);

        // Draw the top text
        String topText = "Achievement";
        // The label size (60) and the offset (150 above centre plus its own height) are fixed
        // pixel values that do not scale with the view, unlike textSize.
        paint.setTextSize(60);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        paint.getTextBounds(topText, 0, topText.length(), textBounds);
        int texHeight = textBounds.height();
        canvas.drawText(topText, oval.centerX(), oval.centerY() -150+ texHeight, paint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example for a 600x600 view: stroke 45, radius (600-45)/3+70 = 255, ring from 45 to 555
        // on both axes, and textSize 120.
        strokeWidth = Math.min(w,h) * 0.075f;
        int x = w / 2;
        int y = h / 2;
        float radius = ((Math.min(w,h) - strokeWidth)/3)+70;

        oval.left = x - radius;
        oval.top = y - radius;
        oval.right = x + radius;
        oval.bottom = y + radius;

        textSize = Math.min(w,h) * 0.20f;
    }

    public void setColorSupplier(ColorSupplier colorSupplier) {
        this.colorSupplier = colorSupplier;
        // Creates the colour animator only once; a later supplier reuses it, which is enough
        // because animateToValue sets its colours on every call.
        if (colorSupplier != null && this.colorAnimator == null) {
            setupColorAnimator(colorSupplier);
        }
    }

    public void setValue(float value) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Negative values are ignored on this path, so -1 cannot be set back here to show
            // "--"; the other branch accepts any value.
            if (value >= 0) animateToValue(value);
        } else {
            this.value = value;
            overflowAngle = 0;
            // Without animation the colour jumps straight to the supplier's colour for the new
            // value, or keeps the old colour when no supplier is set.
            currentColor =colorSupplier == null ? currentColor : colorSupplier.colorForValue(value);
            invalidate();
            // The overflow arc is applied at once here, where the animated path applies it only
            // when the animation ends.
            if(value>100){
                setAnotherValue(value);
            }
        }

    }

}
