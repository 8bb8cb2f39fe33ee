/*
 * Validates PIN change input and sends the change request through the adapter from
 * PinResetAdapterProvider, reporting back through the attached view. Field lengths are checked on
 * every edit to gate the submit button. Equality rules are checked only on submit, and a failing
 * check shows an alert and sends nothing. The user's MSISDN, circle and POS code come from the
 * SmartUser singleton at submit time.
 */
package com.norlanex.common.view.ui.home.pinchange;

import android.text.TextUtils;

import com.norlanex.common.view.mfp.PinResetAdapterProvider;
import com.norlanex.common.view.model.PinChangeResetResponseVoda;
import com.norlanex.core.R;
import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;
import com.worklight.utils.WLBase64;

import org.apache.log4j.Logger;

public class PinChangePresenterImpl<V extends IPinChangeView> extends BasePresenter<V> implements PinChangePresenter<V> {
    private SmartUser smartUser = SmartUser.getInstance();

    public PinChangePresenterImpl() {
        this.logger = Logger.getLogger(getClass());
    }

    /**
     * Order matters: a new PIN equal to the current one is reported first, even if confirm also
     * differs. Example: "1234","1234","9999" gives OLD_NEW_PIN_SAME; "1111","2222","2223" gives
     * CONFIRM_PIN_MISMATCH.
     */
    private boolean validatePins(String currentPin, String newPin, String confirmPin) {
        if (currentPin.equals(newPin)) {
            getView().showAlert(IPinChangeView.AlertType.OLD_NEW_PIN_SAME, null);
            return false;
        } else if (newPin.equals(confirmPin)) {
            return true;
        } else {
            getView().showAlert(IPinChangeView.AlertType.CONFIRM_PIN_MISMATCH, null);
            return false;
        }
    }

    @Override
    public void submitPinChange(String currentPin, String newPin, String confirmPin, String imei) {
        String msisdn = this.smartUser.getLoginMsisdnNumber();
        String circle = this.smartUser.getUserCircle();
        String dsmId = this.smartUser.getPosCode();
        if (validatePins(currentPin, newPin, confirmPin)) {
            getView().showLoading();
            String newPin2;
            String confirmPin2;
            String epin;
            // Only the current PIN is Base64-encoded, from its default-charset bytes; the new and
            // confirm PINs go as typed. If encoding throws, the request still goes out with a null
            // encoded PIN and empty new and confirm values.
            try {
                epin = WLBase64.encode(currentPin.getBytes(), "UTF-8");
                newPin2 = newPin;
                confirmPin2 = confirmPin;
            } catch (Exception e) {
                e.printStackTrace();
                newPin2 = "";
                confirmPin2 = "";
                epin = null;
            }
            // The login MSISDN fills both of the first two arguments.
            PinResetAdapterProvider.getInstance().createAdapter().changePin(msisdn, msisdn, epin, newPin2, confirmPin2, circle, imei, dsmId, "RET", new ApiCallback<PinChangeResetResponseVoda>() {
                @Override
                public void onError(String errorMessage) {
                    PinChangePresenterImpl.this.logger.error("Failed to Pin changed " + errorMessage);
                    // Callbacks can arrive after the view is detached, so every view call is
                    // guarded.
                    if (PinChangePresenterImpl.this.getView() != null) {
                        PinChangePresenterImpl.this.getView().hideLoading();
                        PinChangePresenterImpl.this.getView().showToastResource(R.string.message_data_validation);
                    }
                }

                @Override
                public void onSuccess(PinChangeResetResponseVoda pinChangeResetResponse) {
                    if (PinChangePresenterImpl.this.getView() != null) {
                        PinChangePresenterImpl.this.getView().hideLoading();
                        if (pinChangeResetResponse != null) {
                            PinChangePresenterImpl.this.getView().showResetResult(pinChangeResetResponse);
                        } else {
                            // A null response reuses onError, which logs and shows the data
                            // validation toast.
                            onError("Failed to Pin changed");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void validateInputs(String currentPin, String newPin, String confirmPin) {
        // Each field needs at least three characters, and TextUtils.isEmpty also covers null.
        // Example: "12","123","123" disables submit.
        if (TextUtils.isEmpty(currentPin) || currentPin.length() < 3 || TextUtils.isEmpty(newPin) || newPin.length() < 3 || TextUtils.isEmpty(confirmPin) || confirmPin.length() < 3) {
            getView().disableSubmit();
        } else {
            getView().enableSubmit();
        }
    }
}
