package com.norlanex.activation.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * List that keeps every touch for itself and, once scrolled, stops its parent from taking the
 * gesture.
 */
public class BottomSheetListView extends ListView {
    public BottomSheetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // True when the list has items and is scrolled away from its top.
    public boolean isAtScrollEdge(AbsListView listView) {
        boolean edge = true;
        // A null or empty list returns false.
        if (listView != null && listView.getChildCount() > 0) {
            // The list counts as at its top only when position 0 is first and its top sits at 0;
            // any other offset counts as scrolled.
            boolean scrolledFromTop = listView.getFirstVisiblePosition() != 0 || listView.getChildAt(0).getTop() != 0;
            boolean atBottom = scrolledFromTop && getLastVisiblePosition() == listView.getChildCount();
            if (scrolledFromTop || atBottom) {
                return edge;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Always take touch events here instead of passing them to the list items.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isAtScrollEdge(this)) {
            // Keep the parent from intercepting while the list is scrolled away from its top.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
