/*
 * Scroller that multiplies the duration passed to startScroll by an adjustable factor before
 * starting the scroll.
 */
package com.norlanex.recharge.ui.planselectionstep3;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScaledScroller extends Scroller {
    /**
     * The default 1.0 leaves durations as given until setDurationScale changes it.
     */
    private double durationScale = 1.0;

    public DurationScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDurationScale(double scale) {
        this.durationScale = scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Example: duration 250 with scale 2.5 gives 625, and scale 0.3 gives 75; the int cast
        // truncates, so scale 0.5 on 3 gives 1.
        int scaledDuration = (int) (((double) duration) * this.durationScale);
        super.startScroll(startX, startY, dx, dy, scaledDuration);
    }
}
