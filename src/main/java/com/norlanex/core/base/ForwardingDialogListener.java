/*
 * Wraps a caller's ConfirmListener for BaseActivity's alert dialogs and passes onConfirm and
 * onCancel straight through to it.
 */
package com.norlanex.core.base;

import com.norlanex.core.listener.ConfirmListener;

class ForwardingDialogListener implements ConfirmListener {
    final ConfirmListener listener;
    final BaseActivity activity;

    ForwardingDialogListener(BaseActivity activity, ConfirmListener confirmListener) {
        this.activity = activity;
        this.listener = confirmListener;
    }

    @Override
    public void onConfirm() {
        listener.onConfirm();
    }

    @Override
    public void onCancel() {
        listener.onCancel();
    }
}
