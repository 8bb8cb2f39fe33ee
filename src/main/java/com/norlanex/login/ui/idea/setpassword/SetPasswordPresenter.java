package com.norlanex.login.ui.idea.setpassword;

import com.norlanex.core.base.MvpPresenter;

public interface SetPasswordPresenter<V extends IContractSetPassword$IView> extends MvpPresenter<V> {

    void validatePassword(String password, String confirmPassword);

    /**
     * Argument order matters: password, IMEI, MSISDN, DSM id, circle.
     */
    void setPassword(String password, String imei, String mobileNo, String dsmId, String circle);
}
