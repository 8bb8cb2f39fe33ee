/*
 * Fragment-attach listener that waits for a VodaDashboardFragment to attach. Through
 * DashboardRunnable, it then passes the stored bundle to HomeActivity.onDashboardAttached one
 * second later on the main thread.
 */
package com.norlanex.smartret.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

import com.norlanex.smartret.ui.home.vodaDashboard.VodaDashboardFragment;

class DashboardFragmentCallback implements FragmentOnAttachListener {
    final HomeActivity activity;
    final Bundle bundle;

    DashboardFragmentCallback(HomeActivity homeActivity, Bundle bundle) {
        this.activity = homeActivity;
        this.bundle = bundle;
    }

    // Once the dashboard fragment is attached, hands the bundle to the activity after a delay and stops listening.
    @Override // androidx.fragment.app.FragmentOnAttachListener
    public void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
        // Fragments of other types are ignored, and the listener stays registered until a
        // dashboard fragment arrives.
        if (fragment instanceof VodaDashboardFragment) {
            new Handler(Looper.getMainLooper()).postDelayed(new DashboardRunnable(this), 1000);
            this.activity.getSupportFragmentManager().removeFragmentOnAttachListener(this);
        }
    }
}
