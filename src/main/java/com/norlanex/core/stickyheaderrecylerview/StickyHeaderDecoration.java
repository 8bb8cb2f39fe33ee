/*
 * Caches one measured header view holder per header id, built from the adapter the first time that
 * id is needed. getItemOffsets reserves the header's height above each row that starts a group.
 * onDrawOver then paints headers over the rows: each group's header sits in its reserved space,
 * and the first visible row's header is clamped to the top and pushed up as the next group
 * arrives. headerPositionAt repeats the drawing geometry so a tap can be mapped back to a
 * position. Call refresh after header data changes, because the cache is keyed by id alone.
 */
package com.norlanex.core.stickyheaderrecylerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the group headers of a {@link StickyHeaderAdapter}: room above each group's first row, and
 * the header of the group at the top kept pinned there.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeaderAdapter adapter;
    /**
     * A holder is bound once, with the first position seen for its id, so it shows stale content
     * until refresh clears it.
     */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    /** Forgets the built headers, so they are made again from the adapter's current data. */
    public void refresh() {
        headers.clear();
    }

    long getHeaderId(int position) {
        return adapter.getHeaderId(position);
    }

    /**
     * Position 0 always starts a group; otherwise a change of id from the row above does. For
     * example, ids 1, 1, 2 start groups at positions 0 and 2.
     */
    private boolean startsGroup(int position) {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    /**
     * The header is never attached to the list, so it is measured here: width exactly the list
     * width minus horizontal padding (or its own layout width), height wrap content.
     */
    @SuppressWarnings("unchecked")
    View getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            header.measure(ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(),
                            header.getLayoutParams() == null ? ViewGroup.LayoutParams.MATCH_PARENT : header.getLayoutParams().width),
                    ViewGroup.getChildMeasureSpec(heightSpec, 0, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Laid out at the origin because drawing moves the canvas instead. Without layout,
            // getHeight would be 0 and no space would be reserved.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headers.put(id, holder);
        }
        return holder.itemView;
    }

    /** The position whose header is drawn at the given y, or -1. */
    int headerPositionAt(RecyclerView parent, float y) {
        // Walks the visible children in layout order; child 0 counts even in mid-group because it
        // carries the pinned header.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            View header = getHeader(parent, position);
            // Uses the same top as onDrawOver, so a tap hits exactly the header area that is
            // drawn.
            if ((i == 0 || startsGroup(position)) && y >= headerTop(parent, child, header, position, i)
                    && y < headerTop(parent, child, header, position, i) + header.getHeight()) {
                return position;
            }
        }
        return -1;
    }

    private int headerTop(RecyclerView parent, View child, View header, int position, int layoutPosition) {
        // Normally the header sits just above its row but never above 0, and that clamp is what
        // keeps the first row's header pinned while the row scrolls under it.
        int top = Math.max(0, child.getTop() - header.getHeight());
        // When the first visible row ends its group, the pinned header rides up with the next row.
        // With height 40 and the next row's top at 60, top = min(0, 60 - 80) = -20: its bottom at
        // 20 meets the next header, which is drawn at 60 - 40 = 20.
        if (layoutPosition == 0 && position + 1 < parent.getAdapter().getItemCount() && startsGroup(position + 1)) {
            View next = parent.getChildAt(1);
            if (next != null) {
                top = Math.min(top, next.getTop() - 2 * header.getHeight());
            }
        }
        return top;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the top inset is set, and rows inside a group get none, so they sit flush.
        outRect.set(0, position != RecyclerView.NO_POSITION && startsGroup(position)
                ? getHeader(parent, position).getHeight() : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skips rows in the middle of a group, except the first visible one, whose header is
            // the pinned one.
            if (position == RecyclerView.NO_POSITION || (i != 0 && !startsGroup(position))) continue;
            View header = getHeader(parent, position);
            canvas.save();
            // The header was laid out at x 0, so the left padding is added here to line it up with
            // the rows.
            canvas.translate(parent.getPaddingLeft(), headerTop(parent, child, header, position, i));
            header.draw(canvas);
            canvas.restore();
        }
    }
}
