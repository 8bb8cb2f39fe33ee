/*
 * Listener for the PIN-expiry warning: confirming continues login through proceedWithLogin with
 * the stored eKYC flag (kept as isSuccess) and model, and cancelling opens the OTP screen.
 */
package com.norlanex.login.ui.idea.login;

import com.norlanex.login.model.LoginModel;

class PinResetConfirmListener implements com.norlanex.core.listener.ConfirmListener {
    final LoginFragment fragment;
    final boolean isSuccess;
    final LoginModel model;

    @Override
    public void onConfirm() {

        fragment.proceedWithLogin(isSuccess, model);
    }

    @Override
    public void onCancel() {

        fragment.openOtpScreen();
    }

    PinResetConfirmListener(LoginFragment fragment, boolean isSuccess, LoginModel loginModel) {
        this.fragment = fragment;
        this.isSuccess = isSuccess;
        this.model = loginModel;
    }
}
