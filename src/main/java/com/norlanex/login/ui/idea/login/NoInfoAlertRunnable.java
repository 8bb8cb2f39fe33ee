/*
 * Runnable that shows the two-button no-info alert on the given activity; its
 * RegistrationRedirectListener reads the fragment and activity fields back through this object to
 * reset data and open registration.
 */
package com.norlanex.login.ui.idea.login;

import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.login.R;

class NoInfoAlertRunnable
implements Runnable {
    final LoginFragment fragment;
     final BaseActivity activity;

    @Override
    public void run() {
        CommonUtils.showTwoButtonDialog(this.activity, "Alert",
                this.activity.getString(R.string.message_login_no_info),
                this.activity.getString(R.string.btn_yes), this.activity.getString(R.string.btn_no),
                new RegistrationRedirectListener(this));
    }

    NoInfoAlertRunnable(LoginFragment fragment, BaseActivity baseActivity) {
        this.fragment = fragment;
        this.activity = baseActivity;
    }
}
