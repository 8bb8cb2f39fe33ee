/*
 * The calls a presenter may make on its screen: translation, errors, toasts, alerts, the loading
 * indicator and preferences. The base activity and the base fragments implement them.
 */
package com.norlanex.core.base;

import com.norlanex.core.prefs.PreferenceStore;

public interface MvpView {
    String translate(String text);

    void onError(String errorMessage);

    void showToastResource(int messageId);

    PreferenceStore getPrefs();

    void hideLoading();

    void showToast(String message);

    void showAlert(String title, String message);

    void showLoading();

}
