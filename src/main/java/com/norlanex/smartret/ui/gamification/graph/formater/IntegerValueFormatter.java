/*
 * Chart value formatter that truncates toward zero, so 12.9 shows as 12 and -3.7 as -3.
 */
package com.norlanex.smartret.ui.gamification.graph.formater;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class IntegerValueFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return String.valueOf((int) value);
    }
}
