/*
 * View contract that receives either a reserved-numbers summary to display or an error message,
 * alongside the base MVP view operations.
 */
package com.norlanex.activation.ui.reservenuber.reservednumbersummary.interfaces;

import com.norlanex.activation.ui.reservenuber.reservednumbersummary.model.ReservedNumbersSummary;
import com.norlanex.core.base.MvpView;

public interface ReservedNumbersSummaryView extends MvpView {
    void showReservedNumbersSummary(ReservedNumbersSummary reservedNumbersSummary);

    void showError(String message);
}
