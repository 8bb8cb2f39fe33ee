/*
 * View contract the presenter calls back with availability results, customer details, scanned
 * values and translated error messages.
 */
package com.norlanex.activation.ui.common.mobileconnection.mnp;

import com.norlanex.activation.model.CposBaseResponse;
import com.norlanex.core.base.MvpView;
import com.norlanex.simexmodule.data.model.VILCustInfoModel;

public interface MnpView extends MvpView {
    /**
     * Maps a server error code to display text; the presenter calls it only for code "9".
     */
    String getErrorMessage(String errorCode);

    void showCustomerInfo(VILCustInfoModel response);

    void showAvailability(CposBaseResponse baseResponse);

    void showScanResult(String msisdn, String seNumber, String deviceUpc, String simType);
}
