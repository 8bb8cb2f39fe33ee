/*
 * Watches the list's touches without taking them. Each event over a row is fed to a
 * GestureDetector that handles only single tap up. When the detector reports that tap, the
 * callback receives the row view and its adapter position. Interception always returns false, so
 * scrolling and the rows' own clicks carry on.
 */
package com.norlanex.core.stickyheaderrecylerview.callback;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps on a list's rows with the tapped row view and its adapter position.
 */
public class StickyItemTouchListener implements RecyclerView.OnItemTouchListener {
    public interface ItemTouchCallback {
        void onItemTouch(View view, int position);
    }

    private final GestureDetector detector;
    private final ItemTouchCallback callback;

    public StickyItemTouchListener(Context context, ItemTouchCallback callback) {
        this.callback = callback;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes detector.onTouchEvent return true for the up event of
                // a tap; the other callbacks keep their default of false.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector is fed only events that lie over a row, so touches in empty space never
        // reach it.
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && detector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION (-1) for a row being removed, and it is
            // passed on unchanged.
            callback.onItemTouch(child, rv.getChildAdapterPosition(child));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
