package com.norlanex.core.model;

import java.util.Comparator;

public class SortListByName implements Comparator<ISpinnerItem> {
    @Override
    public int compare(ISpinnerItem a, ISpinnerItem b) {
        // Null items and items with no display name sort before all others.
        if (a == null || a.getDisplayName() == null) return -1;
        if (b == null || b.getDisplayName() == null) return 1;
        return a.getDisplayName().compareTo(b.getDisplayName());
    }
}
