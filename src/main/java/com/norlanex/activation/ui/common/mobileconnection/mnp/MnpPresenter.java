/*
 * Presenter for the number-porting screen. It turns scanned QR codes into form values and runs two
 * activation-service calls, the SIM availability check and the subscriber lookup. Both calls show
 * loading first and hide it in every callback path. They then pass the result to the view or raise
 * an alert.
 */
package com.norlanex.activation.ui.common.mobileconnection.mnp;

import com.google.zxing.Result;
import com.norlanex.activation.mfp.CustomerServiceProvider;
import com.norlanex.activation.model.CposBaseResponse;
import com.norlanex.activation.model.DigitalCellSimAvailabilityRequest;
import com.norlanex.common.view.util.QrCodeParser;
import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.simexmodule.data.model.VILCustInfoModel;

import org.apache.log4j.Logger;

public class MnpPresenter<V extends MnpView> extends BasePresenter<V> {

    public MnpPresenter() {
        logger = Logger.getLogger(this.getClass());
    }

    public void onBarcodeScanned(Result rawResult) {
        // Only the first two parsed fields are used, as number and SE number; the UPC and SIM type
        // are passed empty.
        String[] ans = QrCodeParser.parseQrCode(rawResult.getText());
        getView().showScanResult(ans[0], ans[1], "", "");
    }

    public void checkSimAvailability(DigitalCellSimAvailabilityRequest digitalCellSimAvailabilityRequest) {
        getView().showLoading();
        CustomerServiceProvider.getInstance().getActivationService().requestDigitalCellSimAvailability(digitalCellSimAvailabilityRequest, new ApiCallback<CposBaseResponse>() {
            @Override
            public void onError(String errorMessage) {
                getView().hideLoading();
                getView().showAlert("Alert", errorMessage);
            }

            @Override
            public void onSuccess(CposBaseResponse response) {
                getView().hideLoading();
                // Success only when the response and its error code exist and the code equals "0",
                // ignoring case.
                if (response != null && response.getErrorCode() != null && response.getErrorCode().equalsIgnoreCase("0")) {
                    getView().showAvailability(response);
                } else {
                    if (response != null) {
                        String errorCode = response.getErrorCode();
                        // Code "9" gets its text from the view's getErrorMessage instead of the
                        // server's description.
                        if (CommonUtils.isValidString(errorCode) && errorCode.equalsIgnoreCase("9")) {
                            getView().showAlert("Error", getView().getErrorMessage(errorCode));
                        } else {
                            // For any other code, the alert shows the description followed by the
                            // code, e.g. "Invalid SIM 4".
                            getView().showAlert("Error", response.getErrorDesc() + " " + response.getErrorCode());
                        }
                    } else {
                        // A null response is routed through onError, so it gets the same "Alert"
                        // dialog as a transport failure; hideLoading runs a second time there.
                        this.onError("Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time.");
                    }
                }
            }
        });
    }

    public void fetchCustomerInfo(String msisdn) {
        getView().showLoading();
        // The callback passes the lookup result to the view unchecked, even when it is null.
        CustomerServiceProvider.getInstance().getActivationService().lookupKeySubscriber(msisdn, new ApiCallback<VILCustInfoModel>() {
            @Override
            public void onError(String errorMessage) {
                getView().hideLoading();
                getView().showAlert("Alert", errorMessage);
            }

            @Override
            public void onSuccess(VILCustInfoModel response) {
                getView().hideLoading();
                getView().showCustomerInfo(response);
            }
        });
    }
}
