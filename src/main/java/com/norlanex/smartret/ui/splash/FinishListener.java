package com.norlanex.smartret.ui.splash;

import com.norlanex.core.listener.ConfirmListener;

/**
 * A Listener for the confirm call after the rooted device is found.
 */
class FinishListener implements ConfirmListener {

    /**
     * The Activity.
     */
    final SplashActivity activity;

    /**
     * Instantiates a new Finish listener.
     *
     * @param activity the activity
     */
    FinishListener(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * On confirm.
     */
    @Override
    public void onConfirm() {
        // Confirming closes the splash so the app goes no further; cancelling leaves it open.
        activity.finish();
    }

    /**
     * On cancel.
     */
    @Override
    public void onCancel() {

    }
}
