// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the registry): only the
// members the gamification graph calls. Charts draw their entries plainly (a polyline or bars) and a
// tap selects the nearest entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private T data;
    private OnChartValueSelectedListener listener;
    private String noDataText = "";
    private int noDataTextColor = 0xFF000000;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    /**
     * This is empty in this stub, so touch cannot be turned off and onTouchEvent still reports
     * taps. In MPAndroidChart, setTouchEnabled(false) stops all chart gestures and selection.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coefficient) {
    }

    /**
     * Dragging, scaling and pinch zoom are ignored in this stub. MPAndroidChart turns those
     * gestures on or off with these setters.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    /**
     * This stub has no visible window: every entry is drawn across the full width. MPAndroidChart
     * limits the shown x range and can scroll the view to a given x.
     */
    public void setVisibleXRangeMaximum(float range) {
    }

    public void moveViewToX(float x) {
    }

    protected float maxX(List<Entry> entries) {
        float max = 1f;
        for (Entry e : entries) max = Math.max(max, e.getX());
        return max;
    }

    protected float maxY(List<Entry> entries) {
        float max = 1f;
        for (Entry e : entries) max = Math.max(max, e.getY());
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntries().isEmpty()) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(32f);
            canvas.drawText(noDataText, 16f, getHeight() / 2f, paint);
            return;
        }
        drawEntries(canvas, data.getEntries());
    }

    protected abstract void drawEntries(Canvas canvas, List<Entry> entries);

    /** A tap selects the entry whose x is nearest to it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || data == null || listener == null) return true;
        List<Entry> entries = data.getEntries();
        if (entries.isEmpty()) {
            listener.onNothingSelected();
            return true;
        }
        float x = event.getX() / Math.max(1, getWidth()) * maxX(entries);
        Entry nearest = entries.get(0);
        for (Entry e : entries) if (Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) nearest = e;
        listener.onValueSelected(nearest, new Highlight(nearest.getX()));
        return true;
    }
}
