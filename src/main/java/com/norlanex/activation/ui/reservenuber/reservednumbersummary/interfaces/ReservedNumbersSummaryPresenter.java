/*
 * Presenter contract: fetch a reserved-numbers summary by search type for a bound view.
 */
package com.norlanex.activation.ui.reservenuber.reservednumbersummary.interfaces;

import com.norlanex.core.base.MvpPresenter;

public interface ReservedNumbersSummaryPresenter<V extends ReservedNumbersSummaryView> extends MvpPresenter<V> {
    void fetchReservedNumbersSummary(String searchType);
}
