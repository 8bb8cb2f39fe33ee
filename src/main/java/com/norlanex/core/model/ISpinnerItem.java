/*
 * Supplies the text a spinner shows for an item; DistrictModel returns its name.
 */
package com.norlanex.core.model;

public interface ISpinnerItem {
    String getDisplayName();
}
