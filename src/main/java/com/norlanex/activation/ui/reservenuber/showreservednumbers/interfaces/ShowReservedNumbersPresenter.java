/*
 * Presenter contract with a single operation that submits an UpdateBlockRequest for its bound
 * view.
 */
package com.norlanex.activation.ui.reservenuber.showreservednumbers.interfaces;

import com.norlanex.activation.model.UpdateBlockRequest;
import com.norlanex.core.base.MvpPresenter;

public interface ShowReservedNumbersPresenter<V extends ShowReservedNumbersView> extends MvpPresenter<V> {
    void updateBlock(UpdateBlockRequest updateBlockRequest);
}
