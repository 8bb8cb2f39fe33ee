/*
 * View side of the login MVP contract: the presenter toggles the login button and reports success,
 * session expiry, login results or an AlertType alert with a message.
 */
package com.norlanex.login.ui.idea.login;

import com.norlanex.core.base.MvpView;
import com.norlanex.login.model.LoginModel;

public interface IContractLogin$IView extends MvpView {

    void enableLoginButton();

    void disableLoginButton();

    void onLoginSuccess();

    void showLoginResult(boolean goToProfile, LoginModel user);

    void showAlert(AlertType type, String message);

    void onSessionExpired();

    public enum AlertType {PERMISSION, LOGIN_FAILED, INVALID_USERNAME, INVALID_PASSWORD, ERROR, ENTITY_SUSPEND,LOGIN_PIN_EXPIRED}
}
