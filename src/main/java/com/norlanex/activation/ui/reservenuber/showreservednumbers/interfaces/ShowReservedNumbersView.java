/*
 * View contract that receives either an error message or a CposBaseResponse to display.
 */
package com.norlanex.activation.ui.reservenuber.showreservednumbers.interfaces;

import com.norlanex.activation.model.CposBaseResponse;
import com.norlanex.core.base.MvpView;

public interface ShowReservedNumbersView extends MvpView {
    void showError(String message);

    void showBlockResponse(CposBaseResponse cposBaseResponse);
}
