/*
 * Confirm handler for the no-info alert that wipes local state and moves the user to registration.
 * Confirming clears the user_registered and login_status flags, the app data and every local
 * database table, then pops the back stack and adds RegistrationFragment; cancelling does nothing.
 */
package com.norlanex.login.ui.idea.login;

import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.dbhelper.sqlite.SmartDbManager;
import com.norlanex.login.R;
import com.norlanex.login.ui.idea.registration.RegistrationFragment;

class RegistrationRedirectListener
implements ConfirmListener {
    final NoInfoAlertRunnable runnable;

    @Override
    public void onConfirm() {

        // Stops before any reset if the runnable holds no activity.
        if (this.runnable.activity == null) return;
        this.runnable.fragment.getPrefs().putBoolean("user_registered", false);
        this.runnable.fragment.getPrefs().putBoolean("login_status", false);
        CommonUtils.clearAppData(this.runnable.activity.getApplication());
        SmartDbManager.getInstance(this.runnable.activity).getHelper().clearAll();
        this.runnable.fragment.popFragmentBackStack();
        this.runnable.fragment.addFragment(R.id.fl_main_container, RegistrationFragment.newInstance(), false, "registration");
    }

    RegistrationRedirectListener(NoInfoAlertRunnable noInfoAlertRunnable) {
        this.runnable = noInfoAlertRunnable;
    }

    @Override
    public void onCancel() {

    }
}
