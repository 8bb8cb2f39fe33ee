/*
 * Runnable posted by DashboardFragmentCallback that passes the callback's bundle to its activity's
 * onDashboardAttached once the delay expires.
 */
package com.norlanex.smartret.ui.home;

class DashboardRunnable implements Runnable {
    final DashboardFragmentCallback callback;

    DashboardRunnable(DashboardFragmentCallback dashboardFragmentCallback) {
        this.callback = dashboardFragmentCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.callback.activity.onDashboardAttached(this.callback.bundle);
    }
}
