/*
 * Presenter contract for the change-password form: submit-state checks on edit, validation on
 * submit, and the server request that follows validation.
 */
package com.norlanex.login.ui.idea.changepassword;

import com.norlanex.core.base.MvpPresenter;

public interface IChangePasswordPresenter<V extends IContractChangePassword$IView> extends MvpPresenter<V> {

    void updateSubmitState(String currentPassword, String newPassword, String retypePassword);

    void validateAndSubmit(String currentPassword, String newPassword, String retypePassword);

    void changePassword(String currentPassword, String newPassword, String imei);
}
