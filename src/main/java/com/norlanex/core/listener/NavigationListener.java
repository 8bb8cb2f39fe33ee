/*
 * Contract for the host that carries out navigation for screens. It covers deep links, named
 * screens, fragment add and replace with back-stack names, going back and clearing the back stack,
 * plus toasts, messages, the keyboard, the loader and opening URLs. The nested
 * ScreenActionListener gathers per-screen actions such as back, search, next and refresh.
 */
package com.norlanex.core.listener;

import androidx.fragment.app.Fragment;

public interface NavigationListener {

    boolean handleDeepLink(String deepLink, String requestFrom);

    void openScreen(String screenName, String requestFrom);

    void clearBackStack();

    void showToast3(String message);

    void hideKeyboard();

    void replaceFragment(Fragment fragment, String backStackName);

    void goBack();

    void showMessage(String message);

    void openUrl(String url);

    void hideLoader();

    void addFragment(Fragment fragment, boolean addToBackStack, String backStackName);

    /**
     * Ends an activation journey by opening its order-status screen: "EKYC", "VODA" (DKYC) or
     * "VODA_FN" (DKYC, foreign national).
     */
    void loadCafStatus(String cafType);

    /**
     * Separate callback set for a screen's own actions, independent of the host navigation methods
     * above.
     */
    interface ScreenActionListener {
        void onBack();
        void onCancelAction();

        void onSearch();
        void onNext();
        void onPrevious();
        void onHome();
        void onRefresh();
        void onHelp();
    }
}
