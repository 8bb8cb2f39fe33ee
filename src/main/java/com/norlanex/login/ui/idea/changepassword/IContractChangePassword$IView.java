/*
 * View contract for the change-password form: the alert kinds it can show, submit-button toggling,
 * and callbacks for the validated request and its success.
 */
package com.norlanex.login.ui.idea.changepassword;

import com.norlanex.core.base.MvpView;

public interface IContractChangePassword$IView extends MvpView {

    enum AlertType {

        PERMISSION, NUMBER_LENGTH, VALIDATE_PASSWORD,
        ERROR_MESSAGE, PASSWORD_MATCH, PASSWORD_MIS_MATCH

    }

    void onPasswordChanged();

    void showAlert(AlertType type, String message);

    void enableSubmit();

    void disableSubmit();

    void submitPasswordChange(String currentPassword, String newPassword);
}
