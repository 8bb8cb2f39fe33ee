/*
 * Orders spinner items by display name using natural String order, with null items or null names
 * sorted first and equal to each other.
 */
package com.norlanex.core.model;

import java.util.Comparator;

public class SortListByName implements Comparator<ISpinnerItem> {
    @Override
    public int compare(ISpinnerItem a, ISpinnerItem b) {
        boolean aNull = a == null || a.getDisplayName() == null;
        boolean bNull = b == null || b.getDisplayName() == null;
        if (aNull) return bNull ? 0 : -1;
        if (bNull) return 1;
        return a.getDisplayName().compareTo(b.getDisplayName());
    }
}
