/*
 * Presenter contract for login, bound to an IContractLogin$IView; it takes username and password,
 * or msisdn, pin and imei.
 */
package com.norlanex.login.ui.idea.login;

import com.norlanex.core.base.MvpPresenter;

public interface LoginPresenter<V extends IContractLogin$IView> extends MvpPresenter<V> {
    void login(String username, String password);
    void submitCredentials(String msisdn, String pin, String imei);

}
