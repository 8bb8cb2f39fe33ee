package com.norlanex.core.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

/**
 * While the user's screenshot setting is on, keeps a journey's window secure (no screenshots or
 * screen recordings) from the first step registered until release.
 */
public class ScreenCaptureManager {

    private final Activity activity;
    private final boolean enabled;

    public ScreenCaptureManager(Activity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    /**
     * Called for each step as it is scrolled to; the step's view must be laid out in the
     * container.
     */
    public void register(Fragment fragment, View container) {
        if (enabled && activity != null && fragment.getView() != null && container != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public void release() {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
