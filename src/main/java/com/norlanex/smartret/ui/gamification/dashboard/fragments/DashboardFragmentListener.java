package com.norlanex.smartret.ui.gamification.dashboard.fragments;

/**
 * Lets dashboard fragments ask their host to show messages, errors or retry.
 */
public interface DashboardFragmentListener {
    void showMessage(String message);

    void showError(String error);

    void onRetry();
}
