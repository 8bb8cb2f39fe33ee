/*
 * Presenter contract for a post-to-pre flow bound to an OTP view: showing move details, the final
 * status, and errors.
 */
package com.norlanex.activation.ui.common.mobileconnection.posttopre;

import com.norlanex.core.base.MvpPresenter;

public interface PostToPrePresenterView<V extends PostToPreOtpView> extends MvpPresenter<V> {
    public void showPostToPreDetails(String number, String customerType, String cocpStatus, boolean isRetentionSr15Days);

    public void showPostToPreStatus(String message, boolean isPostToPreSuccess);

    void showPostToPreError(String message);
}
