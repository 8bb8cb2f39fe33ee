/*
 * Feeds every touch on the list to a GestureDetector registered as an item-touch interceptor. On a
 * single tap it asks the decoration which header lies under the tap's y. When there is one and a
 * listener is set, it passes that cached header view, its position and its header id to the
 * listener. Returning true for a handled tap makes the list intercept that event.
 */
package com.norlanex.core.stickyheaderrecylerview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps on the headers that a {@link StickyHeaderDecoration} draws over a list.
 */
public class StickyItemClickHelper {
    public interface OnHeaderClickListener {
        void onHeaderClick(View header, int position, long headerId);
    }

    private final StickyHeaderDecoration decoration;
    /**
     * May stay null; taps then return false and are left to the list.
     */
    private OnHeaderClickListener listener;

    public StickyItemClickHelper(final RecyclerView recyclerView, StickyHeaderDecoration decoration) {
        this.decoration = decoration;
        final GestureDetector detector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        int position = StickyItemClickHelper.this.decoration.headerPositionAt(recyclerView, e.getY());
                        // -1 is the no-header result of headerPositionAt.
                        if (position == -1 || listener == null) return false;
                        // Gets the cached view, which is the same object the decoration draws.
                        View header = StickyItemClickHelper.this.decoration.getHeader(recyclerView, position);
                        listener.onHeaderClick(header, position, StickyItemClickHelper.this.decoration.getHeaderId(position));
                        return true;
                    }
                });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return detector.onTouchEvent(e);
            }
        });
    }

    public void setOnItemClickListener(OnHeaderClickListener listener) {
        this.listener = listener;
    }
}
