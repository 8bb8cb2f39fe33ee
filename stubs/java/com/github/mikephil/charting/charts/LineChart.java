// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the registry): only the
// members the gamification graph calls. Charts draw their entries plainly (a polyline or bars) and a
// tap selects the nearest entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import java.util.List;

public class LineChart extends Chart<LineData> {
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawEntries(Canvas canvas, List<Entry> entries) {
        paint.setColor(getData().getDataSets().get(0).getColor());
        paint.setStrokeWidth(4f);
        float sx = getWidth() / maxX(entries), sy = getHeight() / maxY(entries);
        for (int i = 1; i < entries.size(); i++) {
            Entry a = entries.get(i - 1), b = entries.get(i);
            canvas.drawLine(a.getX() * sx, getHeight() - a.getY() * sy, b.getX() * sx, getHeight() - b.getY() * sy, paint);
        }
    }
}
