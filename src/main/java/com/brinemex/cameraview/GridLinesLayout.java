/*
 * Draws a grid overlay of horizontal and vertical lines, spaced evenly or at the golden ratio,
 * according to the current Grid. setGrid stores the mode and schedules a redraw. onLayout sizes
 * the two shared white line drawables, and onDraw moves the canvas to each offset, draws both
 * lines there and moves it back. Each draw is reported to the tracker with the number of line
 * pairs drawn. setGrid needs to run before the first draw, because lineCount switches on the
 * field.
 */
package com.brinemex.cameraview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

@SuppressWarnings("WeakerAccess")
class GridLinesLayout extends View {

    Tracker<Integer> tracker = new Tracker<>();

    private Grid grid;
    private Drawable horizontalLine;
    private Drawable verticalLine;
    private final float lineThickness;

    public GridLinesLayout(Context context) {
        this(context, null);
    }

    public GridLinesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalLine = new ColorDrawable(Color.WHITE);
        // Alpha 160 of 255 keeps the white lines partly see-through.
        horizontalLine.setAlpha(160);
        verticalLine = new ColorDrawable(Color.WHITE);
        verticalLine.setAlpha(160);
        // Converts 0.9 dp to pixels for the display density, and onLayout truncates this to an int
        // for the line bounds.
        lineThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                0.9f, context.getResources().getDisplayMetrics());
    }

    private int lineCount() {
        switch (grid) {
            case DRAW_3X3: return 2;
            case DRAW_4X4: return 3;
            case DRAW_PHI:  return 2;
            case OFF: default: return 0;
        }
    }

    /**
     * Gives the fraction of the view's size at which line num sits. With n lines, line num is at
     * (num+1)/(n+1), so DRAW_4X4 gives 0.25, 0.5 and 0.75. DRAW_PHI places num 1 at about 0.382
     * and num 0 at about 0.618.
     */
    private float lineOffset(int num) {
        int count = lineCount();
        if (grid == Grid.DRAW_PHI) {
            return num == 1 ? (1f - 0.61803398874f) : 0.61803398874f;
        } else {
            return (1f / (count + 1)) * (num + 1);
        }
    }

    public Grid getGrid() {
        return grid;
    }

    public void setGrid(Grid grid) {
        this.grid = grid;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        tracker.start();
        int count = lineCount();
        for (int i = 0; i < count; i++) {
            float offset = lineOffset(i);
            // Translating, drawing and translating back leaves the canvas origin unchanged between
            // lines. For example, a height of 1000 and an offset of 0.5 draws the horizontal line
            // at y=500.
            canvas.translate(0, getHeight() * offset);
            horizontalLine.draw(canvas);
            canvas.translate(0, getHeight() * (-offset));
            canvas.translate(getWidth() * offset, 0);
            verticalLine.draw(canvas);
            canvas.translate(getWidth() * (-offset), 0);
        }
        tracker.end(count);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each line is placed at the origin along one edge, and onDraw moves it into position by
        // translating the canvas.
        horizontalLine.setBounds(left, 0, right, (int) lineThickness);
        verticalLine.setBounds(0, top, (int) lineThickness, bottom);
    }
}
