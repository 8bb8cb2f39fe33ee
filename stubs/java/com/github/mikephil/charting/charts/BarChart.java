// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the registry): only the
// members the gamification graph calls. Charts draw their entries plainly (a polyline or bars) and a
// tap selects the nearest entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class BarChart extends Chart<BarData> {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    @Override
    protected void drawEntries(Canvas canvas, List<Entry> entries) {
        paint.setColor(getData().getDataSets().get(0).getColor());
        float slot = getWidth() / (maxX(entries) + 1), sy = getHeight() / maxY(entries);
        float half = slot * getData().getBarWidth() / 2;
        for (Entry e : entries) {
            float cx = (e.getX() + 0.5f) * slot;
            canvas.drawRect(cx - half, getHeight() - e.getY() * sy, cx + half, getHeight(), paint);
        }
    }
}
