package com.norlanex.smartret.common;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {
	  
    /*
     * Store an additional variable for scroll speed ratio
     */
    private double scrollFactor = 1;
  
    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
  
    /**
     * A factor above 1 slows scrolling and a factor below 1 speeds it up. For example, a factor of
     * 2 turns a 250 ms scroll into 500 ms, and the product is truncated to an int.
     */
    public void setScrollFactor(double factor) {
        scrollFactor = factor;
    }
  
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        /*
         * Modify the incoming duration to the desired proportions.
         * This will affect the animation duration and therefore the scroll speed.
         */
        super.startScroll(startX, startY, dx, dy, (int)(duration * scrollFactor)); 
    }
}
