/*
 * Declares what the set-password screen must do: show one of five alert kinds, submit a chosen
 * password, and move to login.
 */
package com.norlanex.login.ui.idea.setpassword;

import com.norlanex.core.base.MvpView;

public interface IContractSetPassword$IView extends MvpView {

    public static enum AlertType {
        PERMISSION,
        NUMBER_LENGTH,
        VALIDATE_PASSWORD,
        ERROR_MESSAGE,
        PASSWORD_MATCH
    }

    void showAlert(AlertType alertType, String message);

    void requestSetPassword(String password);

    void navigateToLogin();
}
