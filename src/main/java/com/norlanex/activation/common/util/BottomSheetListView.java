package com.norlanex.activation.common.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Class used on event of nested scrolling inside Bottom Sheet
 */
public class BottomSheetListView extends ListView{


    /**
     * Inflation from XML goes through this two-argument constructor, so it must stay for the view
     * to be usable in layouts.
     */
    public BottomSheetListView(Context context, AttributeSet attr) {
        super(context,attr);
    }

    /**
     * A null or childless view is never at an edge. Because foundBottom also requires
     * scrolledFromTop, the result equals scrolledFromTop: true whenever the list is not resting
     * with row 0 flush at the top.
     */
    public boolean isAtEdge(AbsListView view) {
        boolean foundBottom;
        boolean foundTop;
        if (view == null || view.getChildCount() <= 0) {
            foundBottom = false;
            foundTop = false;

        } else {
            boolean scrolledFromTop;
            if (view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() == 0) {
                scrolledFromTop = false;
            } else {
                scrolledFromTop = true;
            }
            if (scrolledFromTop && getLastVisiblePosition() == view.getChildCount()) {
                foundBottom = true;
            } else {
                foundBottom = false;
            }
            foundTop = scrolledFromTop;
        }
        return foundTop || foundBottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops the parent from intercepting the rest of this gesture so the list keeps scrolling;
        // Android resets the flag when the gesture ends.
        if (isAtEdge(this)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returning true routes every touch to this view's own onTouchEvent instead of its child rows.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }
}
