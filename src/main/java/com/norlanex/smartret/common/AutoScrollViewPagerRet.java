/*
 * Advances a ViewPager by itself. After startAutoScroll, a main-thread Runnable moves one page
 * forward every interval milliseconds and reposts itself. Detaching the view from its window
 * removes the pending run.
 */
package com.norlanex.smartret.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager that moves to its next page every interval, wrapping to the first after the last,
 * with the page change slowed by a ScaledScroller.
 */
public class AutoScrollViewPagerRet extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Delay in milliseconds between page moves, and also before the first one.
     */
    private long interval = 1500;
    private boolean autoScroll;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With no adapter or fewer than two pages the page stays put, but the task still
            // reposts itself.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // The modulo wraps from the last page back to the first. For example, with 3
                // pages, index 2 becomes 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPagerRet(Context context) {
        this(context, null);
    }

    public AutoScrollViewPagerRet(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ScaledScroller with factor 4 replaces ViewPager's private mScroller by reflection. If
        // the field lookup or assignment fails, the stack trace is printed and the default
        // scroller stays.
        ScaledScroller scroller = new ScaledScroller(context, new DecelerateInterpolator());
        scroller.setScrollFactor(4);
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
        // A new interval restarts the timer only while auto-scroll is on. Otherwise it is used by
        // the next startAutoScroll.
        if (autoScroll) {
            startAutoScroll();
        }
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing the pending run before posting keeps at most one run queued, so repeated calls
        // do not speed up scrolling.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the queued run is removed. autoScroll stays true, so a later setInterval call
        // restarts the timer.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
